/*
 * Integration tests for the DAO queries behind the scheduled tasks, run against beans from the
 * shared test context. The helpers insert asientos and annexes through TransactionTemplate, so
 * each insert commits before the queries run in their own transactions. The assertions check that
 * the rows these tests created are or are not present, rather than comparing whole lists, so other
 * rows in the database do not change the outcome.
 */
package es.gob.ad.registros.sir.interModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import es.gob.ad.registros.sir.interModel.dao.IAnexoDao;
import es.gob.ad.registros.sir.interModel.dao.IAsientoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEnvioEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.ContextoPruebas;

/** Las consultas de los DAO en que descansan las tareas programadas. */
class ConsultasTareasTest {

	/**
	 * The DAOs and the transaction manager are fetched by bean name, so the names must match the
	 * test context's definitions.
	 */
	private final IAsientoDao asientoDao = ContextoPruebas.bean("asientoDao", IAsientoDao.class);
	private final IAnexoDao anexoDao = ContextoPruebas.bean("anexoDao", IAnexoDao.class);
	private final TransactionTemplate transaccion = new TransactionTemplate(
			ContextoPruebas.bean("transactionManagerInter", HibernateTransactionManager.class));

	private <T> T enTransaccion(Supplier<T> accion) {
		// Every call opens and commits its own transaction, and the supplier's result is returned
		// to the caller.
		return transaccion.execute(estado -> accion.get());
	}

	/**
	 * Builds one asiento with a single state linked back to it, a fixed processing unit and the
	 * processed flag set. The returned id is read after the insert, inside the same transaction.
	 */
	private Long asiento(String cdIntercambio, String cdEstado, char itEnvio, int nuReintentos) {
		Asiento asiento = new Asiento();
		asiento.setCdIntercambio(cdIntercambio);
		EstadoAsiento estado = new EstadoAsiento();
		estado.setAsiento(asiento);
		estado.setCdEstado(cdEstado);
		estado.setCdEnRgProcesa("O00000900");
		estado.setItEnvio(itEnvio);
		estado.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
		estado.setNuReintentos(nuReintentos);
		asiento.getEstadoAsientos().add(estado);
		return enTransaccion(() -> {
			asientoDao.insert(asiento);
			return asiento.getCdAsiento();
		});
	}

	@Test
	void seleccionDeAsientosPendientesDeEnvioConLimite() {
		char pendiente = TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo();
		// A pending asiento with 1 retry is expected among the send candidates when the second
		// argument is 5; an asiento already flagged as sent is expected to be absent.
		Long conReintentos = asiento("DAO-PE-1", "PE", pendiente, 1);
		Long enviado = asiento("DAO-PE-3", "PRAE", TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo(), 0);

		List<Long> pendientes = enTransaccion(() -> asientoDao.getCdAsientoPendientesEnvio(100, 5));
		assertTrue(pendientes.contains(conReintentos));
		assertFalse(pendientes.contains(enviado));
		// With the first argument set to 1, the query is expected to return exactly one row, since
		// at least the pending asiento above qualifies.
		assertEquals(1, enTransaccion(() -> asientoDao.getCdAsientoPendientesEnvio(1, 5)).size());

		// State PERCH with the pending-send flag is expected from getAsientosPERCHeItEnvioPE,
		// while the plain PE asiento is not.
		Long rechazado = asiento("DAO-PE-4", "PERCH", pendiente, 0);
		List<Long> rechazos = enTransaccion(() -> asientoDao.getAsientosPERCHeItEnvioPE(100).stream().map(Asiento::getCdAsiento)
				.collect(Collectors.toList()));
		assertTrue(rechazos.contains(rechazado));
		assertFalse(rechazos.contains(conReintentos));
	}

	@Test
	void anexosPendientesDeDescarga() {
		Long cdAsiento = asiento("DAO-AN-1", "R", TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo(), 0);
		// The annexes are attached to the asiento loaded in this same transaction and saved
		// through asientoDao.update.
		enTransaccion(() -> {
			Asiento asiento = asientoDao.get(cdAsiento);
			anexo(asiento, "pendiente", TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo(), 0);
			anexo(asiento, "agotado", TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo(), 5);
			anexo(asiento, "descargado", TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo(), 0);
			asientoDao.update(asiento);
			return null;
		});
		// The helper returns no ids, so each annex is found again by its idFichero and exchange
		// code.
		Long[] anexos = enTransaccion(() -> new Long[] { anexoDao.getAnexoPorIdFicheroYCdIntercambio("pendiente", "DAO-AN-1").getCdAnexo(),
				anexoDao.getAnexoPorIdFicheroYCdIntercambio("agotado", "DAO-AN-1").getCdAnexo(),
				anexoDao.getAnexoPorIdFicheroYCdIntercambio("descargado", "DAO-AN-1").getCdAnexo() });
		List<Long> pendientes = enTransaccion(() -> anexoDao.getCdAnexosPendientesDescarga(100, 5));
		assertTrue(pendientes.contains(anexos[0]));
		// Only the pending annex with 0 retries should qualify. The one with 5 retries is expected
		// to be excluded when the second argument is 5, and the downloaded one is excluded by its
		// state.
		assertFalse(pendientes.contains(anexos[1]));
		assertFalse(pendientes.contains(anexos[2]));
	}

	/**
	 * Only adds the annex to the asiento's collection; the caller must save the asiento for it to
	 * be persisted.
	 */
	private void anexo(Asiento asiento, String idFichero, char itContenido, int nuReintentos) {
		Anexo anexo = new Anexo();
		anexo.setAsiento(asiento);
		anexo.setIdFichero(idFichero);
		anexo.setItContenido(itContenido);
		anexo.setNuReintentos(nuReintentos);
		asiento.getAnexos().add(anexo);
	}
}
