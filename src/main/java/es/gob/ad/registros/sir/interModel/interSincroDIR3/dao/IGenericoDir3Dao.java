package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao;

import java.io.Serializable;

/** Verbos comunes de los DAO de DIR3. */
public interface IGenericoDir3Dao<T, ID extends Serializable> {

	T get(ID id);

	void insert(T entidad);

	void update(T entidad);

	/**
	 * In GenericoDir3DaoImpl an id with no row is ignored.
	 */
	void delete(ID id);

	/** Inserta o actualiza la entidad: devuelve 1 si la insertó y 2 si actualizó una existente. */
	int saveOrUpdate(T entidad);
}
