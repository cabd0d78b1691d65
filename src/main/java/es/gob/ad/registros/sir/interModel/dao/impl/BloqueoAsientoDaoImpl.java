/*
 * Stores and reads asiento locks keyed by cdAsiento through the current Hibernate session. insert
 * flushes at once, while delete waits for the session's normal flush.
 */
package es.gob.ad.registros.sir.interModel.dao.impl;

import es.gob.ad.registros.sir.interModel.dao.IBloqueoAsientoDao;
import es.gob.ad.registros.sir.interModel.model.BloqueoAsiento;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("bloqueoAsientoDao")
public class BloqueoAsientoDaoImpl extends DaoHibernate implements IBloqueoAsientoDao {

	@Override
	public BloqueoAsiento get(Long cdAsiento) {
		return sesion().get(BloqueoAsiento.class, cdAsiento);
	}

	@Override
	public List<BloqueoAsiento> getBloqueos() {
		return sesion().createQuery("from BloqueoAsiento b order by b.feBloqueo", BloqueoAsiento.class).list();
	}

	@Override
	public void insert(BloqueoAsiento bloqueoAsiento) {
		sesion().save(bloqueoAsiento);
		// Flushing here makes any database error from the insert surface inside this call rather
		// than at commit.
		sesion().flush();
	}

	@Override
	public void delete(BloqueoAsiento bloqueoAsiento) {
		sesion().delete(bloqueoAsiento);
	}
}
