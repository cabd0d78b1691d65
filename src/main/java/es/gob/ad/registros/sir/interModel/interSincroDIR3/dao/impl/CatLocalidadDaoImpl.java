/*
 * Provides the CatLocalidad DAO, keyed by the composite CatLocalidadId. Its search matches each
 * non-null part of the key exactly and the description as a substring, ignoring case. A null
 * filter, as passed by getLocalidades, returns every row ordered by cdProvincia and then
 * cdLocalidad.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.ICatLocalidadDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidad;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidadId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("localidadDao")
public class CatLocalidadDaoImpl extends GenericoDir3DaoImpl<CatLocalidad, CatLocalidadId> implements ICatLocalidadDao {

	public CatLocalidadDaoImpl() {
		super(CatLocalidad.class);
	}

	@Override
	protected CatLocalidadId getId(CatLocalidad entidad) {
		// A null id makes saveOrUpdate insert without a lookup.
		return entidad.getId();
	}

	@Override
	public List<CatLocalidad> getLocalidades() {
		return findLocalidadByFiltro(null);
	}

	@Override
	public List<CatLocalidad> findLocalidadByFiltro(CatLocalidad filtro) {
		StringBuilder hql = new StringBuilder("from CatLocalidad e where 1 = 1");
		Map<String, Object> parametros = new HashMap<>();
		if (filtro != null) {
			// Each half of the composite key is checked on its own, so a filter holding only
			// cdProvincia lists every row with that province code.
			if (filtro.getId() != null && filtro.getId().getCdProvincia() != null) {
				// The nested path id.cdProvincia is bound under the plain name cdProvincia.
				anadirIgual(hql, parametros, "id.cdProvincia", "cdProvincia", filtro.getId().getCdProvincia());
			}
			if (filtro.getId() != null && filtro.getId().getCdLocalidad() != null) {
				anadirIgual(hql, parametros, "id.cdLocalidad", "cdLocalidad", filtro.getId().getCdLocalidad());
			}
			if (filtro.getDsLocalidad() != null) {
				anadirContiene(hql, parametros, "dsLocalidad", filtro.getDsLocalidad());
			}
		}
		hql.append(" order by e.id.cdProvincia, e.id.cdLocalidad");
		return buscar(hql.toString(), parametros, 0, 0);
	}
}
