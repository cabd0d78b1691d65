/*
 * Declares lookups on the autonomous-community catalogue: the full list, a map keyed by community
 * code, a lookup by code, and a search that takes a CatComunidadAutonoma as its filter.
 */
package es.gob.ad.registros.sir.interService.administration.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatComunidadAutonoma;

import java.util.List;
import java.util.Map;

/**
 * Consulta del catálogo de comunidades autónomas.
 */
public interface ICatComunidadAutonomaServiceLib {

	Map<String, CatComunidadAutonoma> getMapaComunidadesAutonomas();

	CatComunidadAutonoma getComunidadAutonoma(String cdComunidad);

	List<CatComunidadAutonoma> getComunidadesAutonomas();

	List<CatComunidadAutonoma> findComAutonomaByFiltro(CatComunidadAutonoma comunidadAutonoma);
}
