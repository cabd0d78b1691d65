package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.AuditoriaSincro;
import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;

import java.util.Date;
import java.util.List;

/**
 * DAO for synchronisation audits, keyed by a Long id.
 */
public interface IAuditoriaSincroDao extends IGenericoDir3Dao<AuditoriaSincro, Long> {

	/** Valor de AuditoriaSincro.resultado de una sincronización correcta. */
	String RESULTADO_CORRECTO = "CORRECTO";

	/** Fecha de la última auditoría de la tabla con resultado RESULTADO_CORRECTO, o null si no hay ninguna. */
	Date getUltimaEjecucionCorrecta(String tabla);

	/** Última auditoría de la tabla, sea cual sea su resultado, o null. */
	AuditoriaSincro getCheckSum(String tabla);

	/** Auditorías que cumplen los campos no nulos del filtro; max 0 = sin límite; orden null = por fecha descendente. */
	List<AuditoriaSincro> findAuditoriaSincroByFiltro(AuditoriaSincro filtro, int primerResultado, int maxResultados,
			List<CampoYOrdenamientoInterModelApi> orden);
}
