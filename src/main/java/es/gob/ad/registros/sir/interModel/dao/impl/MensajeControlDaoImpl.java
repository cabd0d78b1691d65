/*
 * Stores MensajeControl rows and manages their send queue through the nuReintentos counter. A
 * counter below the given maximum makes a message pending, and ENVIADO_OK marks it as sent. A
 * counter at or above the maximum keeps it out of the pending queries until encolarMCPendientes
 * resets it to 0. Both pending listings use the private pendientes query, so the entity and id
 * variants select the same rows in the same cdMensajeControl order.
 */
package es.gob.ad.registros.sir.interModel.dao.impl;

import es.gob.ad.registros.sir.interModel.dao.IMensajeControlDao;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository("mensajeControlDao")
public class MensajeControlDaoImpl extends DaoHibernate implements IMensajeControlDao {

	private static final Logger logger = Logger.getLogger(MensajeControlDaoImpl.class);

	/** Valor de nuReintentos de un mensaje enviado correctamente. */
	private static final int ENVIADO_OK = 999;

	@Override
	public MensajeControl get(Long cdMensajeControl) {
		return sesion().get(MensajeControl.class, cdMensajeControl);
	}

	@Override
	public void insert(MensajeControl mensajeControl) {
		sesion().save(mensajeControl);
	}

	@Override
	public void update(MensajeControl mensajeControl) {
		actualizar(mensajeControl);
	}

	@Override
	public void delete(Long cdMensajeControl) {
		// Loads the message first, so an id with no row is ignored instead of being handed to
		// delete.
		MensajeControl mensajeControl = get(cdMensajeControl);
		if (mensajeControl != null) {
			sesion().delete(mensajeControl);
		}
	}

	@Override
	public List<MensajeControl> findMensajesControlPendientes(int enviosNumMaxMC, int numMaxMCReintentos) {
		// Selects whole entities; enviosNumMaxMC goes with the query to the inherited lista.
		return lista(pendientes("m", numMaxMCReintentos, MensajeControl.class), enviosNumMaxMC);
	}

	@Override
	public List<Long> getCdMcPendientesEnvio(int enviosNumMaxMC, int numMaxMCReintentos) {
		// Selects the same rows as findMensajesControlPendientes, but only their ids.
		return lista(pendientes("m.cdMensajeControl", numMaxMCReintentos, Long.class), enviosNumMaxMC);
	}

	@Override
	public MensajeControl getMensajeControlNoOK(String cdIntercambio, String cdTpMensaje) {
		// Matches messages of that exchange and type that are not marked ENVIADO_OK, lowest
		// cdMensajeControl first.
		return primero(sesion().createQuery("from MensajeControl m where m.cdIntercambio = :intercambio and m.cdTpMensaje = :tipo"
				+ " and m.nuReintentos <> :enviado order by m.cdMensajeControl", MensajeControl.class)
				.setParameter("intercambio", cdIntercambio).setParameter("tipo", cdTpMensaje).setParameter("enviado", ENVIADO_OK));
	}

	@Override
	public MensajeControl getMensajeControl(String cdIntercambio, String cdTpMensaje) {
		return primero(sesion().createQuery("from MensajeControl m where m.cdIntercambio = :intercambio and m.cdTpMensaje = :tipo"
				+ " order by m.cdMensajeControl", MensajeControl.class)
				.setParameter("intercambio", cdIntercambio).setParameter("tipo", cdTpMensaje));
	}

	@Override
	public void encolarMCPendientes(int numMaxReintentosMC, int diasAtras, String cdEnRgOrigen, String cdEnRgDestino,
			String cdIntercambio, String cdTpMensaje) {
		// The LinkedHashMap keeps the filters in a fixed order. Null values are removed so that an
		// omitted argument drops its clause, because an equality test against null would match no
		// row.
		Map<String, String> filtros = new LinkedHashMap<String, String>();
		filtros.put("cdEnRgOrigen", cdEnRgOrigen);
		filtros.put("cdEnRgDestino", cdEnRgDestino);
		filtros.put("cdIntercambio", cdIntercambio);
		filtros.put("cdTpMensaje", cdTpMensaje);
		filtros.values().removeIf(valor -> valor == null);
		// A bulk HQL update that writes straight to the database and does not touch entities
		// already loaded in the session. It selects exhausted, unsent messages whose feEnvio is
		// missing or older than diasAtras days, then resets nuReintentos to 0 and feEnvio to now.
		// For example, diasAtras 2 sets fecha to the current time minus 172,800,000 ms.
		StringBuilder hql = new StringBuilder("update MensajeControl m set m.nuReintentos = 0, m.feEnvio = :ahora"
				+ " where m.nuReintentos >= :reintentos and m.nuReintentos <> :enviado and (m.feEnvio is null or m.feEnvio < :fecha)");
		// Each key is both the property and the parameter name, so the appended clauses and the
		// bindings below always line up.
		for (String propiedad : filtros.keySet()) {
			hql.append(" and m.").append(propiedad).append(" = :").append(propiedad);
		}
		Query<?> consulta = sesion().createQuery(hql.toString())
				.setParameter("ahora", new Date()).setParameter("reintentos", numMaxReintentosMC).setParameter("enviado", ENVIADO_OK)
				.setParameter("fecha", new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(diasAtras)));
		for (Map.Entry<String, String> filtro : filtros.entrySet()) {
			consulta.setParameter(filtro.getKey(), filtro.getValue());
		}
		// executeUpdate returns the number of rows changed, and that count is what gets logged.
		logger.info("Se encolan " + consulta.executeUpdate() + " mensajes de control para su envío");
	}

	/** Mensajes no enviados con menos de numMaxReintentos reintentos, por orden de alta. */
	private <T> Query<T> pendientes(String seleccion, int numMaxReintentos, Class<T> tipo) {
		// seleccion goes verbatim into the select clause, either the alias m or
		// m.cdMensajeControl, and tipo must match what it selects.
		return sesion().createQuery("select " + seleccion + " from MensajeControl m where m.nuReintentos < :reintentos"
				+ " and m.nuReintentos <> :enviado order by m.cdMensajeControl", tipo)
				.setParameter("reintentos", numMaxReintentos).setParameter("enviado", ENVIADO_OK);
	}
}
