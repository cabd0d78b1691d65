package es.gob.ad.registros.sir.interModel.dao;

import es.gob.ad.registros.sir.interModel.model.MensajeControl;

import java.util.List;

/** Acceso a los mensajes de control encolados; nuReintentos = 999 significa enviado correctamente. */
public interface IMensajeControlDao {

	MensajeControl get(Long cdMensajeControl);

	void insert(MensajeControl mensajeControl);

	void update(MensajeControl mensajeControl);

	void delete(Long cdMensajeControl);

	/** Mensajes no enviados con menos de numMaxMCReintentos reintentos. */
	List<MensajeControl> findMensajesControlPendientes(int enviosNumMaxMC, int numMaxMCReintentos);

	List<Long> getCdMcPendientesEnvio(int enviosNumMaxMC, int numMaxMCReintentos);

	/** Mensaje del intercambio y tipo aún no enviado, o null. */
	MensajeControl getMensajeControlNoOK(String cdIntercambio, String cdTpMensaje);

	MensajeControl getMensajeControl(String cdIntercambio, String cdTpMensaje);

	/**
	 * Pone a cero los reintentos de los mensajes no enviados que agotaron numMaxReintentosMC y cuyo último envío
	 * tiene más de diasAtras días; los demás parámetros, si no son null, restringen los mensajes.
	 */
	void encolarMCPendientes(int numMaxReintentosMC, int diasAtras, String cdEnRgOrigen, String cdEnRgDestino,
			String cdIntercambio, String cdTpMensaje);
}
