/*
 * Looks up ServiciosOfi rows that match the set fields of a sample entity, building the query and
 * its parameters and handing both to the helpers inherited from BaseDir3DaoImpl. A null filter, or
 * a filter with no usable fields, returns every row, ordered by idServicio.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IServiciosOfiDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ServiciosOfi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("serviciosOfiDao")
public class ServiciosOfiDaoImpl extends BaseDir3DaoImpl<ServiciosOfi> implements IServiciosOfiDao {

	public ServiciosOfiDaoImpl() {
		// Passes the entity class to BaseDir3DaoImpl, which keeps it for its generic operations.
		super(ServiciosOfi.class);
	}

	@Override
	public List<ServiciosOfi> findServiciosOfiByFiltro(ServiciosOfi filtro) {
		// The always-true 1 = 1 gives the query a where clause even when no filter field is set.
		StringBuilder hql = new StringBuilder("from ServiciosOfi e where 1 = 1");
		Map<String, Object> parametros = new HashMap<>();
		if (filtro != null) {
			if (filtro.getCdServicio() != null) {
				anadirIgual(hql, parametros, "cdServicio", "cdServicio", filtro.getCdServicio());
			}
			// The condition is added only when both the office and its code are set; an office
			// without a code adds nothing. The parameter name cIdOficina differs from the property
			// path oficina.cIdOficina.
			if (filtro.getOficina() != null && filtro.getOficina().getCIdOficina() != null) {
				anadirIgual(hql, parametros, "oficina.cIdOficina", "cIdOficina", filtro.getOficina().getCIdOficina());
			}
		}
		// A fixed order on the generated key keeps repeated calls returning rows in the same
		// sequence.
		hql.append(" order by e.idServicio");
		return buscar(hql.toString(), parametros, 0, 0);
	}
}
