/*
 * Adds a full listing and a filtered search over CatComunidadAutonoma, keyed by a String, to the
 * generic DIR3 verbs.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatComunidadAutonoma;

import java.util.List;

public interface ICatComunidadAutonomaDao extends IGenericoDir3Dao<CatComunidadAutonoma, String> {

	List<CatComunidadAutonoma> getCCAAs();

	List<CatComunidadAutonoma> findComAutonomaByFiltro(CatComunidadAutonoma filtro);
}
