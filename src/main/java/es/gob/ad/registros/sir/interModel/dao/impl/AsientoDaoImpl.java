/*
 * Reads and writes Asiento entities through the current Hibernate session. Most state-based
 * lookups go through conEstado, which wraps the condition on EstadoAsiento in an exists subquery
 * ordered by cdAsiento, so each asiento appears once and max counts asientos rather than states.
 * encolar loads the matching unsent states and resets them to pending with no retries. The search
 * API builds HQL dynamically in porFiltro from the non-null map entries, with the where clauses
 * coming from condicion and the sort columns from propiedadOrden.
 */
package es.gob.ad.registros.sir.interModel.dao.impl;

import es.gob.ad.registros.sir.interModel.dao.IAsientoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.AsientoCampoBusquedaEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEnvioEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.hibernate.query.Query;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Repository;

@Repository("asientoDao")
public class AsientoDaoImpl extends DaoHibernate implements IAsientoDao {

	private static final Logger logger = Logger.getLogger(AsientoDaoImpl.class);

	/**
	 * These are the char codes bound to itEnvio and itProcesado. ENVIADO is the only itEnvio value
	 * that encolar leaves untouched.
	 */
	private static final char PENDIENTE_ENVIO = TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.codigo;

	private static final char EN_PROCESO_ENVIO = TipoEnvioEnum.ASIENTO_EN_PROCESO_DE_ENVIO.codigo;

	private static final char ENVIADO = TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.codigo;

	private static final char PENDIENTE_PROCESAR = TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.codigo;

	@Override
	public Asiento get(Long cdAsiento) {
		return sesion().get(Asiento.class, cdAsiento);
	}

	@Override
	public void insert(Asiento asiento) {
		// Se comprueba antes de guardar: un fallo de la base de datos dejaría la sesión sin poder confirmarse
		if (asiento.getCdIntercambio() != null && countCodigoIntercambio(asiento.getCdIntercambio()) > 0) {
			throw new DuplicateKeyException("Ya existe un asiento con el código de intercambio " + asiento.getCdIntercambio());
		}
		// This point is reached either when cdIntercambio is null, which skips the uniqueness
		// check, or when no asiento has that code yet.
		sesion().save(asiento);
	}

	@Override
	public void update(Asiento asiento) {
		actualizar(asiento);
	}

	@Override
	public void delete(Long cdAsiento) {
		// The asiento is loaded first, so an unknown cdAsiento does nothing instead of failing.
		Asiento asiento = get(cdAsiento);
		if (asiento != null) {
			sesion().delete(asiento);
		}
	}

	@Override
	public Asiento getAsientoPorCdIntercambio(String cdIntercambio) {
		// If more than one asiento carries the code, the lowest cdAsiento wins.
		return primero(sesion().createQuery("from Asiento a where a.cdIntercambio = :intercambio order by a.cdAsiento", Asiento.class)
				.setParameter("intercambio", cdIntercambio));
	}

	@Override
	public int countCodigoIntercambio(String cdIntercambio) {
		// A count query always returns one row, so uniqueResult gives a Long that is then narrowed
		// to int.
		return sesion().createQuery("select count(a) from Asiento a where a.cdIntercambio = :intercambio", Long.class)
				.setParameter("intercambio", cdIntercambio).uniqueResult().intValue();
	}

	@Override
	public Asiento getAsientoRecibido(String cdIntercambio, String cdEnRgProcesa) {
		// An asiento matches only if one of its states belongs to this office and has code R;
		// other states of the same office do not count.
		return primero(conEstado("a", "a.cdIntercambio = :intercambio", "e.cdEnRgProcesa = :oficina and e.cdEstado = :estado", Asiento.class)
				.setParameter("intercambio", cdIntercambio).setParameter("oficina", cdEnRgProcesa)
				.setParameter("estado", TipoEstadoEnum.R.getCodigo()));
	}

	@Override
	public void encolarAsientos(String cdEnRgProcesa, List<String> intercambios, String estado) {
		encolar(cdEnRgProcesa, intercambios, estado, null);
	}

	@Override
	public void encolarAsientos(String cdEnRgProcesa, List<String> intercambios, String estado, int diasAtras) {
		// With diasAtras = 2 the cutoff is 172,800,000 ms before now, and only states never sent
		// or last sent before the cutoff are requeued.
		encolar(cdEnRgProcesa, intercambios, estado, new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(diasAtras)));
	}

	@Override
	public List<Asiento> getAsientosPEeItEnvioPE(int max) {
		return pendientesEnvioEnEstados(max, TipoEstadoEnum.PE);
	}

	@Override
	public List<Asiento> getAsientosPERCHeItEnvioPE(int max) {
		return pendientesEnvioEnEstados(max, TipoEstadoEnum.PERCH);
	}

	@Override
	public List<Asiento> getAsientosPendientesAck(int max) {
		// PEC is listed with the four PRA codes, so an asiento that is still waiting to send a
		// confirmation also appears here.
		return enEstados(max, TipoEstadoEnum.PRAE, TipoEstadoEnum.PRAERCH, TipoEstadoEnum.PRARE, TipoEstadoEnum.PRAC,
				TipoEstadoEnum.PEC);
	}

	@Override
	public List<Asiento> getAsientosPendientesEnvio(int enviosNumMax, int numMaxReintentos) {
		// A single state that is pending and below the retry limit is enough to qualify the
		// asiento, and enviosNumMax caps the number of asientos, not states.
		return lista(conEstado("a", null, "e.itEnvio = :envio and e.nuReintentos < :reintentos", Asiento.class)
				.setParameter("envio", PENDIENTE_ENVIO).setParameter("reintentos", numMaxReintentos), enviosNumMax);
	}

	@Override
	public List<Long> getCdAsientoPendientesEnvio(int enviosNumMax, int numMaxReintentos) {
		return lista(conEstado("a.cdAsiento", null, "e.itEnvio = :envio and e.nuReintentos < :reintentos", Long.class)
				.setParameter("envio", PENDIENTE_ENVIO).setParameter("reintentos", numMaxReintentos), enviosNumMax);
	}

	@Override
	public List<Asiento> getAsientosEnProcesoDeEnvio(int enviosNumMax, int numMaxReintentos) {
		return lista(conEstado("a", null, "e.itEnvio = :envio and e.nuReintentos < :reintentos", Asiento.class)
				.setParameter("envio", EN_PROCESO_ENVIO).setParameter("reintentos", numMaxReintentos), enviosNumMax);
	}

	@Override
	public List<Asiento> getAsientosPendientesEnvioPorEstado(int max) {
		// Because this query joins from the states, an asiento with several pending states comes
		// back once per state, ordered by state code. max applies to these rows before duplicates
		// are removed, so fewer than max asientos can be returned.
		List<Asiento> asientos = lista(sesion().createQuery("select a from EstadoAsiento e join e.asiento a where e.itEnvio = :envio"
				+ " order by e.cdEstado, a.cdAsiento", Asiento.class).setParameter("envio", PENDIENTE_ENVIO), max);
		// Within one session a repeated row is the same entity instance, so LinkedHashSet drops
		// the repeats and keeps each asiento at its first position.
		return new ArrayList<Asiento>(new LinkedHashSet<Asiento>(asientos));
	}

	@Override
	public List<Asiento> getAsientosPendientesProcesarPorOficina(String cdEnRgProcesa, int max) {
		return lista(conEstado("a", null, "e.cdEnRgProcesa = :oficina and e.itProcesado = :procesado", Asiento.class)
				.setParameter("oficina", cdEnRgProcesa).setParameter("procesado", PENDIENTE_PROCESAR), max);
	}

	@Override
	public List<Asiento> getAsientosPorProcesar(int max) {
		return lista(conEstado("a", null, "e.itProcesado = :procesado", Asiento.class)
				.setParameter("procesado", PENDIENTE_PROCESAR), max);
	}

	@Override
	public List<Asiento> getAsientosPorProcesarPorEstado(int max, List<String> estados) {
		// An empty state list returns an empty result without running any query.
		if (estados.isEmpty()) {
			return new ArrayList<Asiento>();
		}
		return lista(conEstado("a", null, "e.itProcesado = :procesado and e.cdEstado in (:estados)", Asiento.class)
				.setParameter("procesado", PENDIENTE_PROCESAR).setParameterList("estados", estados), max);
	}

	@Override
	public List<Asiento> getAsientosRechazados(int max) {
		return enEstados(max, TipoEstadoEnum.PERCH, TipoEstadoEnum.PRAERCH);
	}

	@Override
	public List<Asiento> getAsientosRecibidos(int max) {
		return enEstados(max, TipoEstadoEnum.R);
	}

	@Override
	public List<Asiento> getAsientosReenviados(int max) {
		return enEstados(max, TipoEstadoEnum.PRE, TipoEstadoEnum.PRARE, TipoEstadoEnum.RRE);
	}

	@Override
	public Long totalAsientoPorFiltroYPaginacion(Map<AsientoCampoBusquedaEnum, Object> filtro) {
		// The order argument is empty because a count needs none; sharing porFiltro with the paged
		// query keeps the total consistent with the pages.
		return porFiltro("select count(a)", filtro, "", Long.class).uniqueResult();
	}

	@Override
	public List<Asiento> getAsientoPorFiltroYPaginacion(Map<AsientoCampoBusquedaEnum, Object> filtro, int firstResult, int size,
			List<CampoYOrdenamientoInterModelApi> orden) {
		// Requested fields are appended with their direction, and a.cdAsiento always closes the
		// clause as a tiebreaker. For example, FE_ENTRADA_DESDE with DESC gives "order by
		// a.feEntrada desc, a.cdAsiento", and when orden is null or empty only a.cdAsiento is
		// used.
		StringBuilder ordenacion = new StringBuilder(" order by ");
		if (orden != null) {
			for (CampoYOrdenamientoInterModelApi campo : orden) {
				// Each field is cast to AsientoCampoBusquedaEnum, and state fields come back null
				// and are skipped.
				String propiedad = propiedadOrden((AsientoCampoBusquedaEnum) campo.getCampo());
				if (propiedad != null) {
					ordenacion.append(propiedad).append(sentido(campo.getSort())).append(", ");
				}
			}
		}
		// setFirstResult skips firstResult rows, and a size of zero or less returns all remaining
		// rows through lista.
		return lista(porFiltro("select a", filtro, ordenacion.append("a.cdAsiento").toString(), Asiento.class)
				.setFirstResult(firstResult), size);
	}

	/** Consulta "select [seleccion] from Asiento a" de los asientos con algún estado e que cumple condicionEstado. */
	private <T> Query<T> conEstado(String seleccion, String condicionAsiento, String condicionEstado, Class<T> tipo) {
		// Using exists instead of a join returns each asiento once however many of its states
		// match, so max limits asientos.
		return sesion().createQuery("select " + seleccion + " from Asiento a where "
				+ (condicionAsiento == null ? "" : condicionAsiento + " and ")
				+ "exists (select e.cdEstadoAsiento from EstadoAsiento e where e.asiento = a and " + condicionEstado + ")"
				+ " order by a.cdAsiento", tipo);
	}

	private List<Asiento> enEstados(int max, TipoEstadoEnum... estados) {
		return lista(conEstado("a", null, "e.cdEstado in (:estados)", Asiento.class)
				.setParameterList("estados", codigos(estados)), max);
	}

	private List<Asiento> pendientesEnvioEnEstados(int max, TipoEstadoEnum... estados) {
		return lista(conEstado("a", null, "e.cdEstado in (:estados) and e.itEnvio = :envio", Asiento.class)
				.setParameterList("estados", codigos(estados)).setParameter("envio", PENDIENTE_ENVIO), max);
	}

	private static List<String> codigos(TipoEstadoEnum... estados) {
		List<String> codigos = new ArrayList<String>();
		for (TipoEstadoEnum estado : estados) {
			codigos.add(estado.getCodigo());
		}
		return codigos;
	}

	/** Vuelve a la cola de envío los estados no enviados que cumplen los filtros no nulos. */
	private void encolar(String cdEnRgProcesa, List<String> intercambios, String estado, Date enviadoAntesDe) {
		// With no state given, every encolable constant is used: PE, PRAE, PEC, PERCH, PRAERCH,
		// PRARE, PRAC and PRE.
		List<String> estados = new ArrayList<String>();
		if (estado != null) {
			estados.add(estado);
		} else {
			for (TipoEstadoEnum tipo : TipoEstadoEnum.values()) {
				if (tipo.isEncolable()) {
					estados.add(tipo.getCodigo());
				}
			}
		}
		// A null or empty list means no exchange filter, so an empty in-list is never bound.
		boolean porIntercambio = intercambios != null && !intercambios.isEmpty();
		// Each optional clause enters the HQL only when its filter is set, and the bindings below
		// follow the same conditions one to one. States that were never sent, with a null feEnvio,
		// pass the age filter.
		Query<EstadoAsiento> consulta = sesion().createQuery("from EstadoAsiento e where e.itEnvio <> :enviado and e.cdEstado in (:estados)"
				+ (cdEnRgProcesa == null ? "" : " and e.cdEnRgProcesa = :oficina")
				+ (porIntercambio ? " and e.asiento.cdIntercambio in (:intercambios)" : "")
				+ (enviadoAntesDe == null ? "" : " and (e.feEnvio is null or e.feEnvio < :fecha)"), EstadoAsiento.class)
				.setParameter("enviado", ENVIADO).setParameterList("estados", estados);
		if (cdEnRgProcesa != null) {
			consulta.setParameter("oficina", cdEnRgProcesa);
		}
		if (porIntercambio) {
			consulta.setParameterList("intercambios", intercambios);
		}
		if (enviadoAntesDe != null) {
			consulta.setParameter("fecha", enviadoAntesDe);
		}
		List<EstadoAsiento> estadosAsiento = consulta.list();
		// One timestamp is taken for the whole batch.
		Date ahora = new Date();
		// No save is called because the states are managed by the session and are written when it
		// flushes.
		for (EstadoAsiento estadoAsiento : estadosAsiento) {
			estadoAsiento.setItEnvio(PENDIENTE_ENVIO);
			estadoAsiento.setNuReintentos(0);
			// feEnvio is stamped only in the aged variant, so a state requeued that way will not
			// pass the same diasAtras filter again until that many days have passed.
			if (enviadoAntesDe != null) {
				estadoAsiento.setFeEnvio(ahora);
			}
		}
		logger.info("Se encolan " + estadosAsiento.size() + " estados de asiento para su envío");
	}

	/** Consulta "[seleccion] from Asiento a" filtrada por los valores no nulos del filtro. */
	private <T> Query<T> porFiltro(String seleccion, Map<AsientoCampoBusquedaEnum, Object> filtro, String orden, Class<T> tipo) {
		// "where 1 = 1" lets every filter clause start with "and".
		StringBuilder hql = new StringBuilder(seleccion + " from Asiento a where 1 = 1");
		Map<String, Object> parametros = new HashMap<String, Object>();
		if (filtro != null) {
			for (Map.Entry<AsientoCampoBusquedaEnum, Object> campo : filtro.entrySet()) {
				// A key mapped to null adds no condition.
				if (campo.getValue() != null) {
					// Parameter names come from the number already bound, and values are always
					// bound, never concatenated. For example, {CD_INTERCAMBIO: x,
					// FE_ENTRADA_DESDE: d} yields "and a.cdIntercambio = :p0 and a.feEntrada >=
					// :p1", in the map's iteration order.
					String parametro = "p" + parametros.size();
					hql.append(" and ").append(condicion(campo.getKey(), parametro));
					parametros.put(parametro, campo.getValue());
				}
			}
		}
		Query<T> consulta = sesion().createQuery(hql.append(orden).toString(), tipo);
		for (Map.Entry<String, Object> parametro : parametros.entrySet()) {
			consulta.setParameter(parametro.getKey(), parametro.getValue());
		}
		return consulta;
	}

	private static String condicion(AsientoCampoBusquedaEnum campo, String parametro) {
		// Both date bounds are inclusive. The four state fields match if any state of the asiento
		// has the value, for example CD_ESTADO gives "exists (... e.cdEstado = :p0)". Every other
		// constant, FE_ENTRADA included, compares the asiento property named by propiedad, so
		// CD_TP_REGISTRO becomes a.cdTpRegistro.
		switch (campo) {
		case FE_ENTRADA_DESDE:
			return "a.feEntrada >= :" + parametro;
		case FE_ENTRADA_HASTA:
			return "a.feEntrada <= :" + parametro;
		case CD_ESTADO:
		case CD_EN_RG_PROCESA:
		case CD_EN_RG_ORIGEN:
		case CD_EN_RG_DESTINO:
			return "exists (select e.cdEstadoAsiento from EstadoAsiento e where e.asiento = a and e." + propiedad(campo)
					+ " = :" + parametro + ")";
		default:
			return "a." + propiedad(campo) + " = :" + parametro;
		}
	}

	/** Propiedad del asiento por la que ordenar, o null para los campos de sus estados. */
	private static String propiedadOrden(AsientoCampoBusquedaEnum campo) {
		// Both date-range constants sort by feEntrada. State fields return null because an asiento
		// can have several states.
		switch (campo) {
		case FE_ENTRADA_DESDE:
		case FE_ENTRADA_HASTA:
			return "a.feEntrada";
		case CD_ESTADO:
		case CD_EN_RG_PROCESA:
		case CD_EN_RG_ORIGEN:
		case CD_EN_RG_DESTINO:
			return null;
		default:
			return "a." + propiedad(campo);
		}
	}
}
