/*
 * Provides the CatProvincia DAO, keyed by cdProvincia. Its search combines the filter's non-null
 * fields: an exact code, a description substring ignoring case, and the code of the linked
 * CatComunidadAutonoma. getProvincias passes a null filter to list every row by cdProvincia.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.ICatProvinciaDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatProvincia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("provinciaDao")
public class CatProvinciaDaoImpl extends GenericoDir3DaoImpl<CatProvincia, String> implements ICatProvinciaDao {

	public CatProvinciaDaoImpl() {
		super(CatProvincia.class);
	}

	@Override
	protected String getId(CatProvincia entidad) {
		return entidad.getCdProvincia();
	}

	@Override
	public List<CatProvincia> getProvincias() {
		return findCatProvinciaByFiltro(null);
	}

	@Override
	public List<CatProvincia> findCatProvinciaByFiltro(CatProvincia filtro) {
		StringBuilder hql = new StringBuilder("from CatProvincia e where 1 = 1");
		Map<String, Object> parametros = new HashMap<>();
		if (filtro != null) {
			if (filtro.getCdProvincia() != null) {
				anadirIgual(hql, parametros, "cdProvincia", "cdProvincia", filtro.getCdProvincia());
			}
			if (filtro.getDsProvincia() != null) {
				anadirContiene(hql, parametros, "dsProvincia", filtro.getDsProvincia());
			}
			// Both the linked object and its code must be set; a linked object without a code adds
			// no condition. The path is bound as cdComunidad.
			if (filtro.getCatComunidadAutonoma() != null && filtro.getCatComunidadAutonoma().getCdComunidad() != null) {
				anadirIgual(hql, parametros, "catComunidadAutonoma.cdComunidad", "cdComunidad",
						filtro.getCatComunidadAutonoma().getCdComunidad());
			}
		}
		hql.append(" order by e.cdProvincia");
		// No paging is applied, so every match is returned.
		return buscar(hql.toString(), parametros, 0, 0);
	}
}
