/*
 * Adds a full listing and a filtered search over CatLocalidad, whose key is the composite
 * CatLocalidadId, to the generic DIR3 verbs.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidad;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidadId;

import java.util.List;

public interface ICatLocalidadDao extends IGenericoDir3Dao<CatLocalidad, CatLocalidadId> {

	List<CatLocalidad> getLocalidades();

	List<CatLocalidad> findLocalidadByFiltro(CatLocalidad filtro);
}
