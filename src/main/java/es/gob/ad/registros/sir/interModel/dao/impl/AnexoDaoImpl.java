/*
 * Runs Hibernate queries over Anexo through the current session that DaoHibernate supplies. Single
 * lookups by CSV, file id or asiento sort by cdAnexo and go through primero, so they return the
 * lowest-id match or null. The download queues filter itContenido by the pending and in-process
 * codes held in the two constants. List methods pass their max to lista, where a max of zero or
 * less means no limit. Updates either call actualizar or change managed entities, which the
 * session writes when it flushes.
 */
package es.gob.ad.registros.sir.interModel.dao.impl;

import es.gob.ad.registros.sir.interModel.dao.IAnexoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("anexoDao")
public class AnexoDaoImpl extends DaoHibernate implements IAnexoDao {

	/**
	 * Each code is resolved once, so every query binds the same char values that are stored in
	 * itContenido.
	 */
	private static final char PENDIENTE = TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo();

	private static final char EN_PROCESO = TipoEstadoContenidoEnum.ANEXO_EN_PROCESO_DESCARGA.getCodigo();

	@Override
	public Anexo get(Long cdAnexo) {
		return sesion().get(Anexo.class, cdAnexo);
	}

	@Override
	public Anexo getAnexoPorCsvYCdIntercambio(String cdCsv, String cdIntercambio) {
		// Sorting by cdAnexo makes the result deterministic when several annexes of the exchange
		// share the CSV; primero keeps only the first.
		return primero(sesion().createQuery("from Anexo x where x.cdCsv = :csv and x.asiento.cdIntercambio = :intercambio"
				+ " order by x.cdAnexo", Anexo.class)
				.setParameter("csv", cdCsv).setParameter("intercambio", cdIntercambio));
	}

	@Override
	public Anexo getAnexoPorIdFicheroYCdIntercambio(String idFichero, String cdIntercambio) {
		return primero(sesion().createQuery("from Anexo x where x.idFichero = :fichero and x.asiento.cdIntercambio = :intercambio"
				+ " order by x.cdAnexo", Anexo.class)
				.setParameter("fichero", idFichero).setParameter("intercambio", cdIntercambio));
	}

	@Override
	public Anexo getAnexoPorCdIntercambioIdFichero(String cdIntercambio, String idFichero) {
		// This is the same lookup with the arguments in the other order, delegated so that both
		// orders share one query.
		return getAnexoPorIdFicheroYCdIntercambio(idFichero, cdIntercambio);
	}

	@Override
	public List<Anexo> getAnexosEnProcesoDescarga(int max) {
		return lista(sesion().createQuery("from Anexo x where x.itContenido = :contenido order by x.cdAnexo", Anexo.class)
				.setParameter("contenido", EN_PROCESO), max);
	}

	@Override
	public List<Anexo> getAnexosPendientesDescarga(int max) {
		return lista(sesion().createQuery("from Anexo x where x.itContenido = :contenido order by x.cdAnexo", Anexo.class)
				.setParameter("contenido", PENDIENTE), max);
	}

	@Override
	public List<Long> getCdAnexosPendientesDescarga(int max, int numMaxReintentos) {
		// Only annexes below the retry limit are returned: with numMaxReintentos = 3, an annex
		// with 2 retries is listed and one with 3 is not.
		return lista(sesion().createQuery("select x.cdAnexo from Anexo x where x.itContenido = :contenido"
				+ " and x.nuReintentos < :reintentos order by x.cdAnexo", Long.class)
				.setParameter("contenido", PENDIENTE).setParameter("reintentos", numMaxReintentos), max);
	}

	@Override
	public void updateAnexo(Anexo anexo) {
		actualizar(anexo);
	}

	@Override
	public void updateAnexosItContenido(char itContenido, int max) {
		// The in-list restricts the change to codes that are not yet downloaded, and <> skips rows
		// that already hold the target value, so max counts only annexes that really change. For
		// example, a target of EN_PROCESO touches only pending annexes.
		List<Anexo> anexos = lista(sesion().createQuery("from Anexo x where x.itContenido in (:noDescargados)"
				+ " and x.itContenido <> :contenido order by x.cdAnexo", Anexo.class)
				.setParameterList("noDescargados", Arrays.asList(PENDIENTE, EN_PROCESO)).setParameter("contenido", itContenido), max);
		// No save is called because the loaded annexes are managed by the current session, so the
		// new value is written when it flushes.
		for (Anexo anexo : anexos) {
			anexo.setItContenido(itContenido);
		}
	}

	@Override
	public List<String> getListIdFicheroPorCdIntercambio(String cdIntercambio) {
		// There is no row limit here; the list is empty when the exchange has no annexes.
		return sesion().createQuery("select x.idFichero from Anexo x where x.asiento.cdIntercambio = :intercambio"
				+ " order by x.cdAnexo", String.class)
				.setParameter("intercambio", cdIntercambio).list();
	}

	/**
	 * The test for a null idFichero is written separately because a <> comparison against a null
	 * column is not true, and that would drop signature annexes that have no file id.
	 */
	@Override
	public Anexo getFirmaAnexoPorIdYDatosAsiento(Long cdAsiento, String idDocFirmado) {
		// El propio documento puede llevar idDocFirmado = idFichero (firma TF_06): no es un anexo de firma
		return primero(sesion().createQuery("from Anexo x where x.asiento.cdAsiento = :asiento and x.idDocFirmado = :firmado"
				+ " and (x.idFichero is null or x.idFichero <> :firmado) order by x.cdAnexo", Anexo.class)
				.setParameter("asiento", cdAsiento).setParameter("firmado", idDocFirmado));
	}
}
