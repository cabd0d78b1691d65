/*
 * Provides the OficinasDIR3 DAO, keyed by cIdOficina, with a paged, sorted search and a matching
 * count. Both build their where clause through condiciones, so a page and its total apply the same
 * filter: an exact cIdOficina and a cDnmOficina substring, ignoring case.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IOficinasDIR3Dao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.OficinasDIR3;
import es.gob.ad.registros.sir.interModel.utils.Ordenamiento;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository("oficinasDir3Dao")
public class OficinasDIR3DaoImpl extends GenericoDir3DaoImpl<OficinasDIR3, String> implements IOficinasDIR3Dao {

	public OficinasDIR3DaoImpl() {
		super(OficinasDIR3.class);
	}

	@Override
	protected String getId(OficinasDIR3 entidad) {
		return entidad.getCIdOficina();
	}

	@Override
	public List<OficinasDIR3> findOficinasDIR3ByFiltro(OficinasDIR3 filtro) {
		// The unpaged form: offset and limit 0 return every match, and a null order falls back to
		// cIdOficina.
		return findOficinasDIR3ByFiltro(filtro, 0, 0, null);
	}

	@Override
	public List<OficinasDIR3> findOficinasDIR3ByFiltro(OficinasDIR3 filtro, int primerResultado, int maxResultados,
			List<Ordenamiento> orden) {
		StringBuilder hql = new StringBuilder("from OficinasDIR3 e where 1 = 1");
		Map<String, Object> parametros = new HashMap<>();
		condiciones(filtro, hql, parametros);
		StringBuilder orderBy = new StringBuilder();
		if (orden != null) {
			for (Ordenamiento criterio : orden) {
				// Criteria without a field are skipped. The first one kept opens the order by
				// clause, and each later one adds a comma.
				if (criterio.getCampo() != null) {
					orderBy.append(orderBy.length() == 0 ? " order by " : ", ").append("e.")
							.append(criterio.getCampo().getPropiedad()).append(sentido(criterio.getSort()));
				}
			}
		}
		// Default order used when no usable criterion remains.
		hql.append(orderBy.length() == 0 ? " order by e.cIdOficina" : orderBy.toString());
		return buscar(hql.toString(), parametros, primerResultado, maxResultados);
	}

	@Override
	public int getTotalCountOficinasDIR3ByFiltro(OficinasDIR3 filtro) {
		// Counts rows instead of loading them, and needs no order by, since only the where clause
		// is shared with the search.
		StringBuilder hql = new StringBuilder("select count(e) from OficinasDIR3 e where 1 = 1");
		Map<String, Object> parametros = new HashMap<>();
		condiciones(filtro, hql, parametros);
		Query<Long> query = getSession().createQuery(hql.toString(), Long.class);
		parametros.forEach(query::setParameter);
		// count always returns one row, so uniqueResult is non-null. intValue keeps only the low
		// 32 bits of counts above Integer.MAX_VALUE.
		return query.uniqueResult().intValue();
	}

	private static void condiciones(OficinasDIR3 filtro, StringBuilder hql, Map<String, Object> parametros) {
		// A null filter adds no condition, so both callers cover every row.
		if (filtro == null) {
			return;
		}
		if (filtro.getCIdOficina() != null) {
			anadirIgual(hql, parametros, "cIdOficina", "cIdOficina", filtro.getCIdOficina());
		}
		if (filtro.getCDnmOficina() != null) {
			anadirContiene(hql, parametros, "cDnmOficina", filtro.getCDnmOficina());
		}
	}
}
