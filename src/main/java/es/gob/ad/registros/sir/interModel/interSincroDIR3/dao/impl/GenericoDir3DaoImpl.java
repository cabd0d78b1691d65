/*
 * Implements get, insert, update, delete and saveOrUpdate for the DIR3 DAOs on the current
 * session. Subclasses supply the entity class and, through getId, the key that saveOrUpdate uses
 * to choose between save and merge.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IGenericoDir3Dao;

import java.io.Serializable;

public abstract class GenericoDir3DaoImpl<T, ID extends Serializable> extends BaseDir3DaoImpl<T> implements IGenericoDir3Dao<T, ID> {

	protected GenericoDir3DaoImpl(Class<T> clase) {
		super(clase);
	}

	protected abstract ID getId(T entidad);

	@Override
	public T get(ID id) {
		return getSession().get(clase, id);
	}

	@Override
	public void insert(T entidad) {
		getSession().save(entidad);
	}

	@Override
	public void update(T entidad) {
		// merge copies the argument's state onto the managed instance; the argument itself is not
		// attached to the session.
		getSession().merge(entidad);
	}

	@Override
	public void delete(ID id) {
		T entidad = get(id);
		if (entidad != null) {
			getSession().delete(entidad);
		}
	}

	@Override
	public int saveOrUpdate(T entidad) {
		ID id = getId(entidad);
		// Saves and returns 1 for a null key or a key with no row. Otherwise it merges and returns
		// 2. Each call with a key costs one lookup.
		if (id == null || get(id) == null) {
			getSession().save(entidad);
			return 1;
		}
		getSession().merge(entidad);
		return 2;
	}
}
