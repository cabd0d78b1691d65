/*
 * Declares lookups on the locality catalogue, whose entries are keyed by the composite
 * CatLocalidadId. It offers a full list, a map, a single lookup and two searches, one by an
 * example CatLocalidad and one by province id. The province-id search is the only method that
 * declares InterException.
 */
package es.gob.ad.registros.sir.interService.administration.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidad;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidadId;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.List;
import java.util.Map;

/**
 * Consulta del catálogo de localidades.
 */
public interface ICatLocalidadServiceLib {

	Map<CatLocalidadId, CatLocalidad> getMapaLocalidades();

	CatLocalidad getLocalidad(CatLocalidadId catLocalidadId);

	List<CatLocalidad> getLocalidades();

	List<CatLocalidad> getLocalidadByFiltro(CatLocalidad catLocalidad);

	List<CatLocalidad> getLocalidadByFiltro(String provinciaId) throws InterException;
}
