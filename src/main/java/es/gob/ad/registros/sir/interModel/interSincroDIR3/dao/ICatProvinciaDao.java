/*
 * Adds a full listing and a filtered search over CatProvincia, keyed by a String, to the generic
 * DIR3 verbs.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatProvincia;

import java.util.List;

public interface ICatProvinciaDao extends IGenericoDir3Dao<CatProvincia, String> {

	List<CatProvincia> getProvincias();

	List<CatProvincia> findCatProvinciaByFiltro(CatProvincia filtro);
}
