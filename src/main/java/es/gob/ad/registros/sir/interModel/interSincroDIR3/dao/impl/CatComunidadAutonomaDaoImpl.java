/*
 * Provides the CatComunidadAutonoma DAO: the generic verbs keyed by cdComunidad, plus a search
 * whose conditions come only from the filter's non-null fields. getCCAAs passes a null filter,
 * which adds no condition and lists every row ordered by cdComunidad.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.ICatComunidadAutonomaDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatComunidadAutonoma;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("comunidadAutonomaDao")
public class CatComunidadAutonomaDaoImpl extends GenericoDir3DaoImpl<CatComunidadAutonoma, String> implements ICatComunidadAutonomaDao {

	public CatComunidadAutonomaDaoImpl() {
		super(CatComunidadAutonoma.class);
	}

	@Override
	protected String getId(CatComunidadAutonoma entidad) {
		// Gives saveOrUpdate the code it uses to tell new rows from existing ones.
		return entidad.getCdComunidad();
	}

	@Override
	public List<CatComunidadAutonoma> getCCAAs() {
		return findComAutonomaByFiltro(null);
	}

	@Override
	public List<CatComunidadAutonoma> findComAutonomaByFiltro(CatComunidadAutonoma filtro) {
		StringBuilder hql = new StringBuilder("from CatComunidadAutonoma e where 1 = 1");
		Map<String, Object> parametros = new HashMap<>();
		if (filtro != null) {
			if (filtro.getCdComunidad() != null) {
				// The code must match exactly, while the description below matches as a substring,
				// ignoring case.
				anadirIgual(hql, parametros, "cdComunidad", "cdComunidad", filtro.getCdComunidad());
			}
			if (filtro.getDsComunidad() != null) {
				anadirContiene(hql, parametros, "dsComunidad", filtro.getDsComunidad());
			}
		}
		hql.append(" order by e.cdComunidad");
		// Offset and limit 0 ask buscar for every match, with no paging.
		return buscar(hql.toString(), parametros, 0, 0);
	}
}
