package es.gob.ad.registros.sir.interService.operacion;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interService.ContextoPruebas;
import es.gob.ad.registros.sir.interService.operacion.asiento.AsientoFactory;
import es.gob.ad.registros.sir.interService.operacion.mc.McFactory;
import es.gob.ad.registros.sir.interService.operacion.mc.McTipo;
import es.gob.ad.registros.sir.interService.scheduled.TareaTipoEnum;
import es.gob.ad.registros.sir.interService.scheduled.operacion.TareaFactory;
import es.gob.ad.registros.sir.interService.scheduled.operacion.TareaFactoryDIR3;
import es.gob.ad.registros.sir.interService.utils.enums.TipoRegistroEnum;

/** Cada factoría entrega el bean de cada tipo y rechaza un tipo nulo. */
class FactoriasTest {

	private static Object bean(String nombre) {
		return ContextoPruebas.contexto().getBean(nombre);
	}

	@Test
	void tareas() {
		TareaFactory tareas = ContextoPruebas.bean("tareaFactory", TareaFactory.class);
		assertSame(bean("tareaEnviarAsientos"), tareas.getInstance(TareaTipoEnum.ENVIAR_ASIENTOS));
		assertSame(bean("tareaDescargarContenido"), tareas.getInstance(TareaTipoEnum.DESCARGAR_CONTENIDO));
		assertSame(bean("tareaEenviarMC"), tareas.getInstance(TareaTipoEnum.ENVIAR_MC));
		assertSame(bean("tareaReencolarPendientes"), tareas.getInstance(TareaTipoEnum.REENCOLAR_PENDIENTES));
		assertSame(bean("tareaReencolarMCPendientes"), tareas.getInstance(TareaTipoEnum.REECOLAR_MC_PENDIENTES));
		assertThrows(IllegalArgumentException.class, () -> tareas.getInstance(null));

		TareaFactoryDIR3 tareasDir3 = ContextoPruebas.bean("tareaFactoryDIR3", TareaFactoryDIR3.class);
		assertSame(bean("tareaActualizarCatalogo"), tareasDir3.getInstance(TareaTipoEnum.ACTUALIZAR_CATALOGO));
		assertSame(bean("tareaActualizarUnidades"), tareasDir3.getInstance(TareaTipoEnum.ACTUALIZAR_UNIDADES));
		assertSame(bean("tareaActualizarOficinas"), tareasDir3.getInstance(TareaTipoEnum.ACTUALIZAR_OFICINAS));
		assertThrows(IllegalArgumentException.class, () -> tareasDir3.getInstance(null));
	}

	@Test
	void asientos() throws Exception {
		AsientoFactory asientos = ContextoPruebas.bean("operacionAsientoFactory", AsientoFactory.class);
		assertSame(bean("asientoRecepcion"), asientos.getInstance(TipoRegistroEnum.ENTRADA, true));
		assertSame(bean("asientoEmision"), asientos.getInstance(TipoRegistroEnum.ENTRADA, false));
		assertThrows(IllegalArgumentException.class, () -> asientos.getInstance(null, false));
	}

	@Test
	void mensajesDeControl() {
		McFactory mensajes = ContextoPruebas.bean("operacionMensajeControlFactory", McFactory.class);
		assertSame(bean("ack"), mensajes.getInstance(McTipo.ACK));
		assertSame(bean("confirmacion"), mensajes.getInstance(McTipo.CONFIRMACION));
		assertSame(bean("error"), mensajes.getInstance(McTipo.ERROR));
		assertSame(bean("rechazo"), mensajes.getInstance(McTipo.RECHAZO));
		assertSame(bean("ackConfirmacion"), mensajes.getInstance(McTipo.ACK_CONFIRMACION));
		assertSame(bean("ackRechazo"), mensajes.getInstance(McTipo.ACK_RECHAZO));
		assertThrows(IllegalArgumentException.class, () -> mensajes.getInstance(null));
	}
}
