/*
 * Reads and writes synchronisation audit rows through IAuditoriaSincroDao, as Spring bean
 * "interSirAuditoriaSincroService" with transactions on "transactionManagerInter". Reads return
 * null for a null table code without reaching the DAO. Insert and delete throw ServiceException on
 * a null row; update and the upsert only log it. insertarAuditoria builds a timestamped row and
 * routes it through insertAuditoriaSincro, logging any failure instead of propagating it. The
 * filtered listing runs the finder twice: once to count matches and fill in the caller's
 * pagination, then once to fetch the requested page.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IAuditoriaSincroDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.AuditoriaSincro;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.enums.FiltroPorCampoAuditoriaSincroDir3;
import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;
import es.gob.ad.registros.sir.interService.administration.utils.FieldAndSort;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IAuditoriaSincroService;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirAuditoriaSincroService")
@Transactional(value = "transactionManagerInter")
public class AuditoriaSincroServiceImpl implements IAuditoriaSincroService {

	private static Logger logger = Logger.getLogger(AuditoriaSincroServiceImpl.class);

	@Resource(name = "auditoriaSincroDao")
	IAuditoriaSincroDao auditoriaSincroDao;

	///////////////////////// SELECT ///////////////////////////

	public Date getUltimaEjecucionCorrecta(String cdTabla) {
		// A null table code short-circuits to null, so callers cannot tell it apart from a table
		// with no recorded run.
		if (cdTabla != null)
			return auditoriaSincroDao.getUltimaEjecucionCorrecta(cdTabla);
		return null;
	}

	public AuditoriaSincro getCheckSum(String tabla) {
		if (tabla != null)
			return auditoriaSincroDao.getCheckSum(tabla);
		return null;
	}

	///////////////////////// DELETE ///////////////////////////
	@Override
	public void deleteAuditoriaSincro(AuditoriaSincro auditoriaSincro) throws ServiceException {
		if (auditoriaSincro != null) {
			// Deletes by the row's id, so the entity only needs its id set.
			auditoriaSincroDao.delete(auditoriaSincro.getId());
		} else {
			logger.info("No existe ninguna auditoria con codigo null");
			throw new ServiceException("No existe ninguna auditoria con codigo null");
		}
	}

	///////////////////////// INSERT ///////////////////////////
	@Override
	public void insertAuditoriaSincro(AuditoriaSincro auditoriaSincro) throws ServiceException {
		if (auditoriaSincro != null) {
			auditoriaSincroDao.insert(auditoriaSincro);
		} else {
			logger.info("No existe ninguna auditoria con codigo null");
			throw new ServiceException("No existe ninguna auditoria con codigo null");
		}
	}

	///////////////////////// UPDATE ///////////////////////////
	@Override
	public void updateAuditoriaSincro(AuditoriaSincro auditoriaSincro) {
		if (auditoriaSincro != null) {
			auditoriaSincroDao.update(auditoriaSincro);
		} else {
			logger.info("No existe ninguna auditoria con codigo null");
		}
	}

	@Override
	public int updateOrInsertAuditoriaSincro(AuditoriaSincro auditoriaSincro) {
		if (auditoriaSincro != null) {
			// Returns whatever the DAO's saveOrUpdate returns; a null row skips the DAO and yields
			// the 0 below.
			return auditoriaSincroDao.saveOrUpdate(auditoriaSincro);
		} else {
			logger.info("No existe ninguna auditoria con codigo null");
		}
		return 0;
	}

	@Override
	public void insertarAuditoria(String tableName, String tipoEjecucion, String resultado) {
		AuditoriaSincro auditoriaSincro = new AuditoriaSincro();
		auditoriaSincro.setTablasSincronizada(tableName);
		try {

			// getSystemDate declares ParseException; if it is thrown the date is left unset and
			// the row is still inserted.
			auditoriaSincro.setFecha(DateEnum.DDMMYYYYHHMMSS.getSystemDate());

		} catch (ParseException e1) {
			logger.error("Error al parsear la fecha " + e1);
		}
		auditoriaSincro.setResultado(resultado);
		auditoriaSincro.setTipoEjecucion(tipoEjecucion);
		try {
			// The only ServiceException that insertAuditoriaSincro throws is for a null row, which
			// cannot happen for the object built here; the catch logs it rather than letting an
			// audit write interrupt the caller.
			insertAuditoriaSincro(auditoriaSincro);
		} catch (ServiceException e) {
			logger.error("Problema al insertar en la tabla de auditoria" + e);
		}
	}

	///////////////////////// LIST ///////////////////////////
	@Override
	public List<AuditoriaSincro> getAuditoriaSincroByFiltro(AuditoriaSincro filtroAuditoriaSincro, PageAndSort pagination) {
		List<AuditoriaSincro> listadoTablasSincronizadas = null;

		int totalElementos = 0;

		// The total is obtained by calling the finder with first result 0, size 0 and no ordering,
		// and taking the size of the returned list.
		totalElementos = auditoriaSincroDao.findAuditoriaSincroByFiltro(filtroAuditoriaSincro, 0, 0, null).size();

		// A fresh PageAndSort is built from the total, the requested size (100 when not positive)
		// and the ordering, and its totals, page count and size are copied back into the caller's
		// pagination object.
		if (pagination != null || pagination.getTotalPages() != 0) {
			int size = pagination != null && pagination.getSize() > 0 ? pagination.getSize() : 100;
			List<FieldAndSort> listaOrdenacion = pagination != null ? pagination.getFieldAndSorts() : null;
			PageAndSort pageAndSort = new PageAndSort(totalElementos, size, listaOrdenacion);
			pagination.setTotalElements(pageAndSort.getTotalElements());
			pagination.setTotalPages(pageAndSort.getTotalPages());
			pagination.setSize(pageAndSort.getSize());
		}

		if (totalElementos > 0) {
			// Offset for 1-based pages: page*size - size, so page 3 with size 20 starts at row 40
			// and page 1 at row 0.
			int primerResultado = pagination.getPage() * pagination.getSize() - pagination.getSize();

			List<CampoYOrdenamientoInterModelApi> campoYOrdenamientoInterModelList = null;

			if (pagination.getFieldAndSorts() != null && !pagination.getFieldAndSorts().isEmpty()) {
				campoYOrdenamientoInterModelList = new ArrayList<>();
				for (FieldAndSort data : pagination.getFieldAndSorts()) {
					// Each sort field name must equal a FiltroPorCampoAuditoriaSincroDir3 constant
					// name; valueOf throws IllegalArgumentException otherwise.
					campoYOrdenamientoInterModelList.add(new CampoYOrdenamientoInterModelApi(FiltroPorCampoAuditoriaSincroDir3.valueOf(data.getFilterField()), data.getSort()));
				}
			}

			listadoTablasSincronizadas = auditoriaSincroDao.findAuditoriaSincroByFiltro(filtroAuditoriaSincro, primerResultado, pagination.getSize(), campoYOrdenamientoInterModelList);

		}
		// Null, not an empty list, when the count found no matching rows.
		return listadoTablasSincronizadas;
	}
}
