/*
 * Reads and writes Oficina rows keyed by cdEnRgProcesa and builds a filtered, sorted, paged office
 * listing in HQL. The listing always closes its order by with cdEnRgProcesa, so rows that tie on
 * the requested fields still come back in a fixed order from page to page.
 */
package es.gob.ad.registros.sir.interModel.dao.impl;

import es.gob.ad.registros.sir.interModel.dao.IOficinaDao;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoOficinaBorradoEnum;
import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;
import es.gob.ad.registros.sir.interModel.model.Oficina;

import java.util.List;

import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository("oficinaDao")
public class OficinaDaoImpl extends DaoHibernate implements IOficinaDao {

	@Override
	public boolean isOficina(String cdEnRgProcesa) {
		// Loads the whole entity just to tell whether a row with that key exists.
		return getOficina(cdEnRgProcesa) != null;
	}

	@Override
	public Oficina getOficina(String cdEnRgProcesa) {
		return sesion().get(Oficina.class, cdEnRgProcesa);
	}

	@Override
	public List<Oficina> getOficinas() {
		return sesion().createQuery("from Oficina o order by o.cdEnRgProcesa", Oficina.class).list();
	}

	@Override
	public void insert(Oficina oficina) {
		sesion().save(oficina);
	}

	@Override
	public void update(Oficina oficina) {
		actualizar(oficina);
	}

	@Override
	public List<Oficina> getOficinasByFiltro(List<String> offices, Boolean isActiva, int first, int max,
			List<CampoYOrdenamientoInterModelApi> orden) {
		boolean porOficina = offices != null && !offices.isEmpty();
		// The where 1 = 1 clause lets each optional condition start with "and".
		StringBuilder hql = new StringBuilder("from Oficina o where 1 = 1");
		if (porOficina) {
			hql.append(" and o.cdEnRgProcesa in (:oficinas)");
		}
		// A null isActiva applies no condition on itBorrado.
		if (isActiva != null) {
			hql.append(" and o.itBorrado = :borrado");
		}
		hql.append(" order by ");
		if (orden != null) {
			// Each criterion is rendered through the inherited propiedad and sentido and followed
			// by a comma. The final cdEnRgProcesa then closes the list, so no trailing comma is
			// left.
			for (CampoYOrdenamientoInterModelApi campo : orden) {
				hql.append("o.").append(propiedad(campo.getCampo())).append(sentido(campo.getSort())).append(", ");
			}
		}
		Query<Oficina> consulta = sesion().createQuery(hql.append("o.cdEnRgProcesa").toString(), Oficina.class);
		if (porOficina) {
			consulta.setParameterList("oficinas", offices);
		}
		if (isActiva != null) {
			// true binds the NO_OK code of TipoOficinaBorradoEnum and false binds OK.
			consulta.setParameter("borrado", (isActiva ? TipoOficinaBorradoEnum.NO_OK : TipoOficinaBorradoEnum.OK).getCodigo());
		}
		// The offset is applied only when max is positive. For example, first 20 with max 10 skips
		// 20 rows, while first 20 with max 0 starts at row 0, and max is passed to lista as given.
		return lista(consulta.setFirstResult(max > 0 ? first : 0), max);
	}
}
