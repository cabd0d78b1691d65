/*
 * Runs HQL queries over EstadoAsiento rows, each scoped by its asiento's cdAsiento or
 * cdIntercambio and, in most methods, by the processing office cdEnRgProcesa. A row counts as
 * pending when itProcesado holds the PENDIENTE_DE_PROCESAR code. The private
 * pendientesProcesoPorOficina query is shared by the single-result and list lookups, so both apply
 * the same filter and the same ascending cdEstadoAsiento order.
 */
package es.gob.ad.registros.sir.interModel.dao.impl;

import es.gob.ad.registros.sir.interModel.dao.IEstadoAsientoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsientoPendientesProcesar;

import java.util.Arrays;
import java.util.List;

import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository("estadoAsientoDao")
public class EstadoAsientoDaoImpl extends DaoHibernate implements IEstadoAsientoDao {

	/**
	 * Code that itProcesado holds for rows not yet processed, copied from the enum's codigo and
	 * bound into both pending queries.
	 */
	private static final char PENDIENTE_PROCESAR = TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.codigo;

	@Override
	public void update(EstadoAsiento estadoAsiento) {
		actualizar(estadoAsiento);
	}

	@Override
	public EstadoAsiento getEstadoPendienteProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa) {
		// Hands the shared pending query to the inherited primero instead of listing it, so this
		// and the list variant agree on which rows are pending.
		return primero(pendientesProcesoPorOficina(cdIntercambio, cdEnRgProcesa));
	}

	@Override
	public List<EstadoAsiento> getEstadosPendientesProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa) {
		return pendientesProcesoPorOficina(cdIntercambio, cdEnRgProcesa).list();
	}

	@Override
	public List<EstadoAsiento> getEstadosAsiento(Long cdAsiento, String cdEnRgProcesa) {
		// Lists every state of one asiento at one office, lowest cdEstadoAsiento first, or an
		// empty list when none match.
		return sesion().createQuery("from EstadoAsiento e where e.asiento.cdAsiento = :asiento and e.cdEnRgProcesa = :oficina"
				+ " order by e.cdEstadoAsiento", EstadoAsiento.class)
				.setParameter("asiento", cdAsiento).setParameter("oficina", cdEnRgProcesa).list();
	}

	@Override
	public EstadoAsiento getEstadoAsientoCdAsientoPEoPRAE(Long cdAsiento) {
		// setParameterList expands the PE and PRAE codes into the in clause. The ascending
		// cdEstadoAsiento order decides which matching row primero receives first.
		return primero(sesion().createQuery("from EstadoAsiento e where e.asiento.cdAsiento = :asiento and e.cdEstado in (:estados)"
				+ " order by e.cdEstadoAsiento", EstadoAsiento.class)
				.setParameter("asiento", cdAsiento)
				.setParameterList("estados", Arrays.asList(TipoEstadoEnum.PE.getCodigo(), TipoEstadoEnum.PRAE.getCodigo())));
	}

	@Override
	public boolean hasEstadoAsientoOficina(String cdIntercambio, String cdEnRgProcesa) {
		// count(e) with no group by always yields exactly one Long, so uniqueResult is non-null
		// and unboxes safely. The result is true as soon as one state exists for that exchange at
		// that office.
		return sesion().createQuery("select count(e) from EstadoAsiento e where e.asiento.cdIntercambio = :intercambio"
				+ " and e.cdEnRgProcesa = :oficina", Long.class)
				.setParameter("intercambio", cdIntercambio).setParameter("oficina", cdEnRgProcesa).uniqueResult() > 0;
	}

	@Override
	public EstadoAsiento getLastEstadoRecepcionAsiento(String cdEnRgProcesa, String cdIntercambio) {
		// Unlike the other lookups, the office comes first in the argument list. The descending
		// order puts the highest cdEstadoAsiento first.
		return primero(sesion().createQuery("from EstadoAsiento e where e.cdEnRgProcesa = :oficina"
				+ " and e.asiento.cdIntercambio = :intercambio order by e.cdEstadoAsiento desc", EstadoAsiento.class)
				.setParameter("oficina", cdEnRgProcesa).setParameter("intercambio", cdIntercambio));
	}

	@Override
	public List<EstadoAsientoPendientesProcesar> getPendientesProcesar(List<String> oficinas, List<String> estados, int maxResults) {
		// A null or empty list turns its filter off, so it means "no restriction" rather than "no
		// rows".
		boolean porOficina = oficinas != null && !oficinas.isEmpty();
		boolean porEstado = estados != null && !estados.isEmpty();
		// The select new expression builds each result from the state and its asiento's
		// cdIntercambio and needs the fully qualified class name. The in clauses are appended
		// under the same flags that guard the bindings below, so each named parameter is bound
		// only when it appears in the query text.
		Query<EstadoAsientoPendientesProcesar> consulta = sesion().createQuery("select new "
				+ EstadoAsientoPendientesProcesar.class.getName() + "(e, a.cdIntercambio)"
				+ " from EstadoAsiento e join e.asiento a where e.itProcesado = :procesado"
				+ (porOficina ? " and e.cdEnRgProcesa in (:oficinas)" : "")
				+ (porEstado ? " and e.cdEstado in (:estados)" : "")
				+ " order by e.cdEstadoAsiento", EstadoAsientoPendientesProcesar.class)
				.setParameter("procesado", PENDIENTE_PROCESAR);
		if (porOficina) {
			consulta.setParameterList("oficinas", oficinas);
		}
		if (porEstado) {
			consulta.setParameterList("estados", estados);
		}
		return lista(consulta, maxResults);
	}

	/**
	 * Selects the states of one exchange at one office still marked PENDIENTE_PROCESAR, in
	 * ascending cdEstadoAsiento order.
	 */
	private Query<EstadoAsiento> pendientesProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa) {
		return sesion().createQuery("from EstadoAsiento e where e.asiento.cdIntercambio = :intercambio and e.cdEnRgProcesa = :oficina"
				+ " and e.itProcesado = :procesado order by e.cdEstadoAsiento", EstadoAsiento.class)
				.setParameter("intercambio", cdIntercambio).setParameter("oficina", cdEnRgProcesa)
				.setParameter("procesado", PENDIENTE_PROCESAR);
	}
}
