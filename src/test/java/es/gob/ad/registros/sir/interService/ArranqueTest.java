/*
 * Smoke tests of the shared test context. They check that every bean name the code injects is
 * registered and that an error code builds its message from arguments.
 */
package es.gob.ad.registros.sir.interService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;

class ArranqueTest {

	@Test
	void elContextoArrancaConTodosLosBeansQueElCodigoInyecta() {
		for (String nombre : Arrays.asList("interSirSalidaService", "interSirEntradaService", "interSirConsultaService",
				"interSirTareaProgramadaService", "interSirClienteService", "referenciaUnicaService", "interSirServiciosOfiService",
				"interSirBloqueoAsientoService", "interSirEnviarService", "interSirRechazarService", "interSirRecibidoService",
				"operacionAsientoFactory", "operacionMensajeControlFactory", "tareaFactory", "tareaFactoryDIR3", "transactionManagerInter")) {
			// containsBean only checks that the name is registered. The name is the failure
			// message, so a missing bean is reported by name.
			assertTrue(ContextoPruebas.contexto().containsBean(nombre), nombre);
		}
	}

	@Test
	void unCodigoDeErrorDaSuMensajeConLosArgumentos() {
		// The office code passed as argument must appear inside the E0039 text.
		assertEquals("La oficina O00000001 no existe.", CatErrorAppEnum.E0039.getDescripcion(new String[] { "O00000001" }));
	}
}
