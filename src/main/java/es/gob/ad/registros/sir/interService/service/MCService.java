package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.soap.DeControl;

import java.util.Date;
import java.util.List;

/**
 * Implementations must also satisfy everything declared in IMCService.
 */
public interface MCService extends IMCService {

	/**
	 * Enviar el acuse de recibo/ack
	 * @param asientoRecibido asiento a enviar el ACK
	 * @throws InterException excepcion en caso de error.
	 * @param cdOficinaOrigen codigo de la oficina origen
	 */
	void enviarMCAck(String cdOficinaOrigen, AsientoBean asientoRecibido) throws InterException;

	/**
	 * Enviar el mensaje confirmacion asociado con el intercambio.
	 * @param asiento asiento a enviar su MC
	 * @param cdOficinaOrigen oficina origen a enviar.
	 * @throws InterException excepcion en caso de error.
	 */
	void enviarMCConfirmacion(String cdOficinaOrigen, Asiento asiento, final String nuRgEntradaDestino, final Date feEntradaDestino) throws InterException;

	/**
	 * Enviar el mensaje control de error.
	 *
	 * @param dsError descripción del error
	 * @param mensajeControlBean mensajeControl con destinatario y motivo
	 * @throws InterException excepcion en caso de error
	 */
	void enviarMCError(String dsError, MensajeControlBean mensajeControlBean) throws InterException;

	/**
	 * Enviar el mensaje control de error.
	 *
	 * @param dsError descripción del error
	 * @param asientoBean asiento con destinatario y motivo
	 * @throws InterException excepcion en caso de error
	 */
	void enviarMCError(String dsError, AsientoBean asientoBean) throws InterException;

	/**
	 * Enviar todos los mensajes de control que estén encolados (EEMCC)
	 */
	void envioMcEncolados();

	/**
	 * Proceso para recibir el mensaje control y parsearlo para que nuestro sistema lo procese correctamente.
	 * @param mensajeControl modelo.
	 * @throws InterException excepcion en caso de error.
	 */
	void recibirMC(DeControl mensajeControl) throws InterException;

	/**
	 * Returns whole entities; getCdMcPendientesEnvio below returns only the identifiers.
	 */
	List<MensajeControl> findMcPendientes();

	/**
	 * Returns identifiers only, for callers that load each message separately.
	 */
	List<Long> getCdMcPendientesEnvio();

	/**
	 * Buscar un mensaje de control pasando el identificador
	 * @param cdMc identificador del mensaje de control
	 * @return modelo informado
	 */
	MensajeControl getMc(Long cdMc);

	/**
	 * Recibe un mensaje de Control y envía el mensaje de control al operador.
	 * @param mc modelo de mensaje de control.
	 * @return si el envío ha sido correcto.
	 * @throws InterException excepcion en caso de error.
	 */
	boolean isMCEnviadoOk(final MensajeControl mc) throws InterException;

	/**
	 * Removal can fail with InterException, so callers must handle a message that could not be
	 * deleted.
	 */
	void eliminarMC(MensajeControl mc) throws InterException;


	/**
	 * Updates the retry count and send date of a message that was not sent successfully;
	 * updateEnvioCorrecto handles the successful case.
	 */
	void updateMcNumReintentosFeEnvio(MensajeControl mensajeControlModel) throws InterException;
	/**
	 * Marcar el envío de un mensaje de control como correcto
	 * @param mensajeControlModel mensaje de control enviado
	 * @throws InterException
	 */
	void updateEnvioCorrecto(MensajeControl mensajeControlModel) throws InterException;

	/**
	 * Eliminar un mensaje de control pasando el tipo de mensaje de control y el
	 * identificador de intercambio
	 * @param tipoMensaje tipo de mensaje de control
	 * @param cdIntercambio identificador de intercambio
	 */
	void eliminarMCbyTipoYcdIntercambio(String tipoMensaje, String cdIntercambio) throws InterException;

	/**
	 * Enviar el mensaje control de rechazo.
	 *
	 * @param cdOficinaOrigen oficina origen
	 * @param asiento mensajeControl con destinatario
	 * @param infoPeticion informacion especifica del intercambio
	 * @throws InterException excepcion en caso de error
	 */
	void enviarMCRechazo(final String cdOficinaOrigen, final Asiento asiento, String infoPeticion) throws InterException;

	/**
	 * Shares its signature with enviarMCACKConfirmacion below, so choosing the wrong method still
	 * compiles. The register number and date refer to the destination entry.
	 */
	void enviarMCACKRechazo(String cdOficinaOrigen, Asiento asiento, String nuRgEntradaDestino, Date feEntradaDestino) throws InterException;

	/**
	 * Takes the same argument order as enviarMCACKRechazo: origin office, asiento, destination
	 * register number and date.
	 */
	void enviarMCACKConfirmacion(String cdOficinaOrigen, Asiento asiento, String nuRgEntradaDestino, Date feEntradaDestino) throws InterException;

	/**
	 * Encola los mensajes de control pendientes según su fecha
	 * @throws InterException
	 */
	void encolarMCPorFecha() throws InterException;

}
