package es.gob.ad.registros.sir.interService.interSincroDIR3.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.AuditoriaSincro;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * <b>Description:</b><p>Clase de servicio para la aplicación.<p>
 */
public interface IAuditoriaSincroService {

	///////////////////////// SELECT ///////////////////////////

	Date getUltimaEjecucionCorrecta(String cdTabla);

	/**
	 * The implementation returns null for a null table name without querying.
	 */
	AuditoriaSincro getCheckSum(String tabla);

	///////////////////////// DELETE ///////////////////////////
	void deleteAuditoriaSincro(AuditoriaSincro auditoriaSincro) throws ServiceException;

	///////////////////////// INSERT ///////////////////////////
	void insertAuditoriaSincro(AuditoriaSincro auditoriaSincro) throws ServiceException;

	/**
	 * The implementation stamps the row with the current system date and only logs insert
	 * failures, so callers never see an exception.
	 */
	void insertarAuditoria(String tabla, String tipoEjecucion, String resultado);

	///////////////////////// UPDATE ///////////////////////////
	void updateAuditoriaSincro(AuditoriaSincro auditoriaSincro);

	/**
	 * The implementation returns 0 for a null record; otherwise it returns the DAO's saveOrUpdate
	 * result.
	 */
	int updateOrInsertAuditoriaSincro(AuditoriaSincro auditoriaSincro);

	///////////////////////// LIST ///////////////////////////

	/**
	 * Devuelve la lista de AuditoriaSincro que cumplen el filtro, paginada.
	 *
	 * @param filtroAuditoriaSincro contiene todos los filtros relacionados con un AuditoriaSincro.
	 * @param pagination contiene todos los datos relacionados con la paginación.
	 * @return la lista de auditorias encontradas, o null si no hay ninguna.
	 */
	List<AuditoriaSincro> getAuditoriaSincroByFiltro(AuditoriaSincro filtroAuditoriaSincro, PageAndSort pagination);
}
