/*
 * Keeps a table of locks, one row per entry id with the time the lock was taken, read and written
 * through bloqueoAsientoDao. Locking checks for an existing row and inserts one in a new
 * transaction, so a concurrent insert is reported as already locked. Unlocking deletes the row if
 * it is present. All methods run in transactions of transactionManagerInter.
 */
package es.gob.ad.registros.sir.interService.scheduled.service.impl;

import es.gob.ad.registros.sir.interModel.dao.IBloqueoAsientoDao;
import es.gob.ad.registros.sir.interModel.model.BloqueoAsiento;
import es.gob.ad.registros.sir.interService.scheduled.service.IBloqueoAsientoService;
import es.gob.ad.registros.sir.interService.service.metadata.ServiceName;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.PersistenceException;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Bloqueos de los asientos mientras se envían: una fila por asiento bloqueado, con la fecha del bloqueo.
 */
@Service(ServiceName.BLOQUEO_ASIENTO_SERVICE)
@Transactional("transactionManagerInter")
public class BloqueoAsientoServiceImpl implements IBloqueoAsientoService {

	private static final Logger logger = Logger.getLogger(BloqueoAsientoServiceImpl.class);

	@Resource(name = "bloqueoAsientoDao")
	private IBloqueoAsientoDao bloqueoAsientoDao;

	@Override
	public List<BloqueoAsiento> getAsientosBloqueados() {
		return bloqueoAsientoDao.getBloqueos();
	}

	/** En su propia transacción, para que el bloqueo se vea mientras dura el envío. */
	@Override
	@Transactional(value = "transactionManagerInter", propagation = Propagation.REQUIRES_NEW)
	public boolean bloquearAsiento(Long cdAsiento) {
		// An existing row means another caller holds the lock, so false is returned and the stored
		// lock date is left untouched.
		if (bloqueoAsientoDao.get(cdAsiento) != null) {
			return false;
		}
		BloqueoAsiento bloqueo = new BloqueoAsiento();
		bloqueo.setCdAsiento(cdAsiento);
		bloqueo.setFeBloqueo(new Date());
		try {
			bloqueoAsientoDao.insert(bloqueo);
			return true;
		} catch (PersistenceException | DataAccessException e) {
			// Otro proceso lo ha bloqueado entre la consulta y la inserción
			logger.info("El asiento " + cdAsiento + " ya está bloqueado: " + e.getMessage());
			// The failed insert marks this new transaction rollback-only so nothing from it is
			// committed. false is returned so the caller treats the entry as locked.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}

	@Override
	public boolean desbloquearAsientosPendientesEnvio(Long cdAsiento) {
		// Unlocking an entry that has no row returns false and changes nothing, so a second call
		// for the same id has no effect.
		BloqueoAsiento bloqueo = bloqueoAsientoDao.get(cdAsiento);
		if (bloqueo == null) {
			return false;
		}
		bloqueoAsientoDao.delete(bloqueo);
		return true;
	}
}
