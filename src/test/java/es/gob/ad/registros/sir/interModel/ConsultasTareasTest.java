package es.gob.ad.registros.sir.interModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import es.gob.ad.registros.sir.interModel.dao.IAnexoDao;
import es.gob.ad.registros.sir.interModel.dao.IAsientoDao;
import es.gob.ad.registros.sir.interModel.dao.IMensajeControlDao;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEnvioEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IAuditoriaSincroDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.AuditoriaSincro;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interService.ContextoPruebas;

/** Las consultas de los DAO en que descansan las tareas programadas. */
class ConsultasTareasTest {

	private static final long DIA = TimeUnit.DAYS.toMillis(1);

	private final IAsientoDao asientoDao = ContextoPruebas.bean("asientoDao", IAsientoDao.class);
	private final IAnexoDao anexoDao = ContextoPruebas.bean("anexoDao", IAnexoDao.class);
	private final IMensajeControlDao mensajeControlDao = ContextoPruebas.bean("mensajeControlDao", IMensajeControlDao.class);
	private final IAuditoriaSincroDao auditoriaSincroDao = ContextoPruebas.bean("auditoriaSincroDao", IAuditoriaSincroDao.class);
	private final TransactionTemplate transaccion = new TransactionTemplate(
			ContextoPruebas.bean("transactionManagerInter", HibernateTransactionManager.class));

	private <T> T enTransaccion(Supplier<T> accion) {
		return transaccion.execute(estado -> accion.get());
	}

	private Long asiento(String cdIntercambio, String cdEstado, char itEnvio, int nuReintentos, Date feEnvio) {
		Asiento asiento = new Asiento();
		asiento.setCdIntercambio(cdIntercambio);
		EstadoAsiento estado = new EstadoAsiento();
		estado.setAsiento(asiento);
		estado.setCdEstado(cdEstado);
		estado.setCdEnRgProcesa("O00000900");
		estado.setItEnvio(itEnvio);
		estado.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
		estado.setNuReintentos(nuReintentos);
		estado.setFeEnvio(feEnvio);
		asiento.getEstadoAsientos().add(estado);
		return enTransaccion(() -> {
			asientoDao.insert(asiento);
			return asiento.getCdAsiento();
		});
	}

	private EstadoAsiento estado(Long cdAsiento) {
		return enTransaccion(() -> asientoDao.get(cdAsiento).getEstadoAsientos().iterator().next());
	}

	@Test
	void seleccionDeAsientosPendientesDeEnvioConLimiteYReintentos() {
		char pendiente = TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo();
		Long conReintentos = asiento("DAO-PE-1", "PE", pendiente, 1, null);
		Long agotado = asiento("DAO-PE-2", "PE", pendiente, 5, null);
		Long enviado = asiento("DAO-PE-3", "PRAE", TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo(), 0, null);

		List<Long> pendientes = enTransaccion(() -> asientoDao.getCdAsientoPendientesEnvio(100, 5));
		assertTrue(pendientes.contains(conReintentos));
		assertFalse(pendientes.contains(agotado));
		assertFalse(pendientes.contains(enviado));
		assertEquals(1, enTransaccion(() -> asientoDao.getCdAsientoPendientesEnvio(1, 5)).size());
	}

	@Test
	void reencolarPorIntercambioYPorFecha() {
		char enProceso = TipoEnvioEnum.ASIENTO_EN_PROCESO_DE_ENVIO.getCodigo();
		Long porIntercambio = asiento("DAO-RE-1", "PE", enProceso, 5, new Date());
		Long otro = asiento("DAO-RE-2", "PE", enProceso, 5, new Date());
		enTransaccion(() -> {
			asientoDao.encolarAsientos("O00000900", Arrays.asList("DAO-RE-1"), null);
			return null;
		});
		assertEquals(0, estado(porIntercambio).getNuReintentos());
		assertEquals(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo(), estado(porIntercambio).getItEnvio().charValue());
		assertEquals(5, estado(otro).getNuReintentos());

		Long antiguo = asiento("DAO-RE-3", "PRAE", enProceso, 5, new Date(System.currentTimeMillis() - 10 * DIA));
		Long reciente = asiento("DAO-RE-4", "PRAE", enProceso, 5, new Date());
		enTransaccion(() -> {
			asientoDao.encolarAsientos(null, null, null, 7);
			return null;
		});
		assertEquals(0, estado(antiguo).getNuReintentos());
		assertEquals(5, estado(reciente).getNuReintentos());
	}

	private Long mensaje(String cdIntercambio, int nuReintentos, Date feEnvio) {
		MensajeControl mensaje = new MensajeControl();
		mensaje.setCdIntercambio(cdIntercambio);
		mensaje.setCdTpMensaje("01");
		mensaje.setNuReintentos(nuReintentos);
		mensaje.setFeEnvio(feEnvio);
		return enTransaccion(() -> {
			mensajeControlDao.insert(mensaje);
			return mensaje.getCdMensajeControl();
		});
	}

	@Test
	void mensajesDeControlPendientesYEnviados() {
		Long pendiente = mensaje("DAO-MC-1", 0, null);
		Long enviado = mensaje("DAO-MC-2", 999, new Date());
		Long agotado = mensaje("DAO-MC-3", 5, new Date(System.currentTimeMillis() - 10 * DIA));

		List<Long> pendientes = enTransaccion(() -> mensajeControlDao.getCdMcPendientesEnvio(100, 5));
		assertTrue(pendientes.contains(pendiente));
		assertFalse(pendientes.contains(enviado));
		assertFalse(pendientes.contains(agotado));
		assertNull(enTransaccion(() -> mensajeControlDao.getMensajeControlNoOK("DAO-MC-2", "01")));

		enTransaccion(() -> {
			mensajeControlDao.encolarMCPendientes(5, 7, null, null, null, null);
			return null;
		});
		assertEquals(0, enTransaccion(() -> mensajeControlDao.get(agotado)).getNuReintentos());
		assertEquals(999, enTransaccion(() -> mensajeControlDao.get(enviado)).getNuReintentos());
	}

	@Test
	void anexosPendientesDeDescarga() {
		Long cdAsiento = asiento("DAO-AN-1", "R", TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo(), 0, null);
		enTransaccion(() -> {
			Asiento asiento = asientoDao.get(cdAsiento);
			anexo(asiento, "pendiente", TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo(), 0);
			anexo(asiento, "agotado", TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo(), 5);
			anexo(asiento, "descargado", TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo(), 0);
			asientoDao.update(asiento);
			return null;
		});
		Long[] anexos = enTransaccion(() -> new Long[] { anexoDao.getAnexoPorIdFicheroYCdIntercambio("pendiente", "DAO-AN-1").getCdAnexo(),
				anexoDao.getAnexoPorIdFicheroYCdIntercambio("agotado", "DAO-AN-1").getCdAnexo(),
				anexoDao.getAnexoPorIdFicheroYCdIntercambio("descargado", "DAO-AN-1").getCdAnexo() });
		List<Long> pendientes = enTransaccion(() -> anexoDao.getCdAnexosPendientesDescarga(100, 5));
		assertTrue(pendientes.contains(anexos[0]));
		assertFalse(pendientes.contains(anexos[1]));
		assertFalse(pendientes.contains(anexos[2]));
	}

	private void anexo(Asiento asiento, String idFichero, char itContenido, int nuReintentos) {
		Anexo anexo = new Anexo();
		anexo.setAsiento(asiento);
		anexo.setIdFichero(idFichero);
		anexo.setItContenido(itContenido);
		anexo.setNuReintentos(nuReintentos);
		asiento.getAnexos().add(anexo);
	}

	@Test
	void ultimaEjecucionCorrectaDeLaSincronizacion() {
		Date ayer = new Date(System.currentTimeMillis() - DIA);
		auditoria("PRUEBA", ayer, IAuditoriaSincroDao.RESULTADO_CORRECTO);
		auditoria("PRUEBA", new Date(), "ERROR: sin conexión");
		auditoria("OTRA", new Date(), IAuditoriaSincroDao.RESULTADO_CORRECTO);
		assertEquals(ayer.getTime(), enTransaccion(() -> auditoriaSincroDao.getUltimaEjecucionCorrecta("PRUEBA")).getTime());
		assertNull(enTransaccion(() -> auditoriaSincroDao.getUltimaEjecucionCorrecta("NINGUNA")));
	}

	private void auditoria(String tabla, Date fecha, String resultado) {
		AuditoriaSincro auditoria = new AuditoriaSincro();
		auditoria.setTablasSincronizada(tabla);
		auditoria.setFecha(fecha);
		auditoria.setResultado(resultado);
		auditoria.setTipoEjecucion("MANUAL");
		enTransaccion(() -> {
			auditoriaSincroDao.insert(auditoria);
			return null;
		});
	}
}
