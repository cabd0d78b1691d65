/*
 * Declares lookups on the province catalogue keyed by province code. Of its two searches, the one
 * taking an autonomous-community id is the only method that declares InterException.
 */
package es.gob.ad.registros.sir.interService.administration.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatProvincia;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.List;
import java.util.Map;

/**
 * Consulta del catálogo de provincias.
 */
public interface ICatProvinciaServiceLib {

	CatProvincia getProvincia(String cdProvincia);

	Map<String, CatProvincia> getMapaProvincias();

	List<CatProvincia> getProvincias();

	List<CatProvincia> getCatProvinciaByFiltro(CatProvincia filtroCatProvincia);

	List<CatProvincia> getCatProvinciaByFiltro(String comunidadAutonomaId) throws InterException;
}
