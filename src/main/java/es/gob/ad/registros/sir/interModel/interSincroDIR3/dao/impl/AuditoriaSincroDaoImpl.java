/*
 * Queries the DIR3 synchronisation audit rows: the date of a table's last correct run, its latest
 * audit of any result, and a filtered, sorted, paged search. All of them run through the base
 * class's getSession or buscar. Filters go through anadirIgual into one HQL string and one
 * parameter map, so each appended :name has a matching entry.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IAuditoriaSincroDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.AuditoriaSincro;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.enums.FiltroPorCampoAuditoriaSincroDir3;
import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository("auditoriaSincroDao")
public class AuditoriaSincroDaoImpl extends GenericoDir3DaoImpl<AuditoriaSincro, Long> implements IAuditoriaSincroDao {

	private static final Logger logger = Logger.getLogger(AuditoriaSincroDaoImpl.class);

	public AuditoriaSincroDaoImpl() {
		super(AuditoriaSincro.class);
	}

	@Override
	protected Long getId(AuditoriaSincro entidad) {
		// Supplies the key that the inherited saveOrUpdate uses to choose between insert and
		// merge.
		return entidad.getId();
	}

	@Override
	public Date getUltimaEjecucionCorrecta(String tabla) {
		// max over no rows yields a single null. uniqueResult therefore returns null, rather than
		// failing, when the table has no correct run.
		return getSession().createQuery("select max(e.fecha) from AuditoriaSincro e"
				+ " where e.tablasSincronizada = :tabla and e.resultado = :resultado", Date.class)
				.setParameter("tabla", tabla)
				.setParameter("resultado", RESULTADO_CORRECTO)
				.uniqueResult();
	}

	@Override
	public AuditoriaSincro getCheckSum(String tabla) {
		Map<String, Object> parametros = new HashMap<>();
		parametros.put("tabla", tabla);
		// Orders newest fecha first, with id descending as the tie-break between audits of the
		// same instant. Offset 0 and limit 1 make buscar fetch just that one row.
		List<AuditoriaSincro> lista = buscar("from AuditoriaSincro e where e.tablasSincronizada = :tabla"
				+ " order by e.fecha desc, e.id desc", parametros, 0, 1);
		// An empty result means the table has never been audited, and null is returned.
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public List<AuditoriaSincro> findAuditoriaSincroByFiltro(AuditoriaSincro filtro, int primerResultado, int maxResultados,
			List<CampoYOrdenamientoInterModelApi> orden) {
		StringBuilder hql = new StringBuilder("from AuditoriaSincro e where 1 = 1");
		Map<String, Object> parametros = new HashMap<>();
		if (filtro != null) {
			if (filtro.getId() != null) {
				// The property and the parameter share a name, because each field is bound at most
				// once per query.
				anadirIgual(hql, parametros, "id", "id", filtro.getId());
			}
			if (filtro.getTablasSincronizada() != null) {
				anadirIgual(hql, parametros, "tablasSincronizada", "tablasSincronizada", filtro.getTablasSincronizada());
			}
			if (filtro.getResultado() != null) {
				anadirIgual(hql, parametros, "resultado", "resultado", filtro.getResultado());
			}
			if (filtro.getTipoEjecucion() != null) {
				anadirIgual(hql, parametros, "tipoEjecucion", "tipoEjecucion", filtro.getTipoEjecucion());
			}
			// La fecha del filtro es el inicio del periodo buscado.
			if (filtro.getFecha() != null) {
				// The bound is inclusive, so an audit at exactly that instant is kept.
				hql.append(" and e.fecha >= :fecha");
				parametros.put("fecha", filtro.getFecha());
			}
		}
		StringBuilder orderBy = new StringBuilder();
		if (orden != null) {
			for (CampoYOrdenamientoInterModelApi criterio : orden) {
				// Only FiltroPorCampoAuditoriaSincroDir3 fields are accepted, and their
				// getPropiedad value is written into the HQL. Any other type is logged and skipped
				// instead of failing the search.
				if (criterio.getCampo() instanceof FiltroPorCampoAuditoriaSincroDir3) {
					// The first accepted criterion opens the order by clause, and each later one
					// adds a comma.
					orderBy.append(orderBy.length() == 0 ? " order by " : ", ").append("e.")
							.append(((FiltroPorCampoAuditoriaSincroDir3) criterio.getCampo()).getPropiedad())
							.append(sentido(criterio.getSort()));
				} else {
					logger.warn("Campo de ordenación no válido para la auditoría: " + criterio.getCampo());
				}
			}
		}
		// When no criterion was accepted, including a null or fully rejected list, the default
		// newest-first order is used.
		hql.append(orderBy.length() == 0 ? " order by e.fecha desc, e.id desc" : orderBy.toString());
		// buscar treats a zero or negative offset or limit as absent.
		return buscar(hql.toString(), parametros, primerResultado, maxResultados);
	}
}
