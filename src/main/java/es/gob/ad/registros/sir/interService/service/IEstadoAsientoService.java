package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.IntercambiosPendientesProcesar;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * State handling for asientos. State codes are passed as plain Strings, so a typo in a code
 * compiles and simply matches nothing.
 */
public interface IEstadoAsientoService {

	/**
	 * Guardar un estadoAsiento por defecto encolado
	 *
	 * @param asiento al que se quiere añadir un nuevo estado
	 */
	void encolarEstadoPRAX(final Asiento asiento);

	/**
	 * Indica si existe algún estado con dicho estado en el set
	 *
	 * @param cdEnRgProcesa  oficina que procesa el estado a buscar en el set de estados
	 * @param estadoAsientos el set de estados en el que se buscará
	 * @return Devuelve si existe o no el estado en el set de estados
	 */
	boolean existeEstadoEnR(final String cdEnRgProcesa, final Set<EstadoAsiento> estadoAsientos);

	/**
	 * Indica si existe algún estado con dicho estado en el set
	 *
	 * @param cdEnRgProcesa  oficina que procesa el estado a buscar en el set de estados
	 * @param estadosAsiento el set de estados en el que se buscará
	 * @param cdIntercambio  Código de intercambio
	 * @return Devuelve si existe o no el estado en el set de estados
	 */
	boolean existeEstadoEnRC(final String cdEnRgProcesa, final Set<EstadoAsiento> estadosAsiento, final String cdIntercambio);

	/**
	 * Permite obtener el estado asiento relacionado con la RC dado un estado
	 *
	 * @param cdEnRgProcesa  oficina que procesa el estado
	 * @param estadosAsiento set de estados
	 * @param cdIntercambio  Código de intercambio
	 * @return el estado asiento relacionado a la RC
	 */
	EstadoAsiento getEstadoAsientoEnRC(final String cdEnRgProcesa, final Set<EstadoAsiento> estadosAsiento, final String cdIntercambio);

	/**
	 * Obtener el Estado para realizar el cambio.
	 *
	 * @param asientoBean Asiento con los datos asociados.
	 * @param asiento        asiento en base de datos con el estado
	 * @throws InterException Si no se puede recuperar algun dato.
	 */
	EstadoAsiento getEstadoAsientoParaIntercambiar(AsientoBean asientoBean, final Asiento asiento) throws InterException;

	/**
	 * Obtener el Estado que corresponde al proceso de generado del asiento registral.
 	 * @param asientoBean Asiento con los datos asociados.
	 * @param asiento Asiento con información sobre el estado
	 * @return estado correspondiente
	 * @throws InterException Si no se puede recuperar algun dato.
	 */
	EstadoAsiento getEstadoAsientoParaRegistrar(AsientoBean asientoBean, Asiento asiento) throws InterException;

	/**
	 * Obtener el Estado para realizar el cambio.
	 *
	 * @param asientoBean Asiento con los datos asociados.
	 * @param asiento        asiento en base de datos con el estado
	 * @throws InterException Si no se puede recuperar algun dato.
	 */
	EstadoAsiento getEstadoAsientoRecibido(AsientoBean asientoBean, final Asiento asiento) throws InterException;

	/**
	 * Devuelve el estado en el que debe procesarse el asiento cuando se envía: Enviado/Reencolado
	 *
	 * @param estadoAsientos el set de estados
	 * @return el estado en el que debe procesarse el asiento
	 */
	String getEstadoEnProcesoDeEnvio(final Set<EstadoAsiento> estadoAsientos);

	/**
	 * Returns a single state for the intercambio and office; getEstadosPendientesProcesoPorOficina
	 * below returns all of them for the same keys.
	 */
	EstadoAsiento getEstadoPendienteProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa);

	List<EstadoAsiento> getEstadosPendientesProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa);

	/**
	 * Devuelve el estado PRAE o PRC
	 *
	 * @param estadoAsientos el set de estados
	 * @return PRAE o PRC
	 */
	String getEstadoPRAEoPRC(final Set<EstadoAsiento> estadoAsientos);

	/**
	 * Devuelve el PRAE o PRC o EERRT o EERRO según el estado
	 *
	 * @param estadoAsientos el estado en que se encuentra el asiento
	 * @return PRAE o PRC o EERRT o EERRO
	 */
	String getEstadoPRAEoPRCoEERR(final Set<EstadoAsiento> estadoAsientos);

	/**
	 * Overload of the Set-based version that starts from the asiento and the processing office.
	 */
	String getEstadoPRAEoPRC(final Asiento asiento, final String cdEnRgProcesa);

	/**
	 * Here the office argument is the destination, not the processing office as in the overload
	 * above; pass the matching code.
	 */
	String getEstadoPRAEoPRCoEERR(final Asiento asiento, final String cdEnRgDestino);

	/**
	 * Obtiene un estado PRAX o PRC en función de su aplicación
	 *
	 * @param asiento           asiento con los estados
	 * @param cdEnRgDestino oficina destino del mensaje (ya validada)
	 * @return el estado solicitado
	 */
	String getEstadoPRAX(final Asiento asiento, final String cdEnRgDestino);

	/**
	 * The office argument is the destination office, as in getEstadoPRAX.
	 */
	String getEstadoPRAXoError(final Asiento asiento, final String cdEnRgDestino);

	/**
	 * The office argument is the destination office.
	 */
	String getEstadoPRC(final Asiento asiento, final String cdEnRgDestino);

	/**
	 * States are filtered by both asiento identifier and office code.
	 */
	List<EstadoAsiento> getEstadosAsiento(final Long cdAsiento, final String cdOficina);

	/**
	 * Searches only the given set of states and does not query by asiento.
	 */
	String getOficinaOrigenEnRC(final String cdEnRgProcesa, final Set<EstadoAsiento> estadosAsiento);

	/**
	 * Declares InterException, unlike the other getters in this interface.
	 */
	String getOficinaProcesaEnEstadoR(Asiento asiento) throws InterException;

	/**
	 * Devuelve boolean si es PERCH
	 *
	 * @param estado
	 * @return boolean
	 */
	boolean isPERCH(String estado);

	/**
	 * The predicates below each test a single state code String for membership in the named group.
	 */
	boolean isPERCHoPRAERCH(String estado);

	boolean isPRAEoPRC(final String estado);

	boolean isPRAEoPRCoEERR(final String estado);

	boolean isPRAX(final String estado);

	boolean isPRAXoError(final String estado);

	boolean isPRC(final String estado);

	boolean isR(final String estado);

	boolean isPEorPrae(final String estado);

	/**
	 * The next four methods move itEnvio between pending, in-process and processed. The list form
	 * applies the in-process change to a whole batch.
	 */
	void updateAsientoItEnvioAEnvioProcesado(Asiento asiento);

	void updateAsientoItEnvioAPendienteEnvio(Asiento asiento);

	void updateAsientoItEnvioAEnProcesoDeEnvio(Asiento asiento);

	void updateAsientosItEnvioAEnProcesoDeEnvio(final List<Asiento> asientosPdteEnvio);

	/**
	 * Takes both the bean and the persisted asiento, plus the event that triggered the change.
	 */
	void updateEstadoAERCH(AsientoBean asientoBean, final Asiento asiento, final String eventoOcurrido);

	/**
	 * @param asiento
	 * @param cdEnRgDestino
	 * @param eventoOcurrido evento que lleva al siguiente estado
	 */
	void updateEstadoAERR(final Asiento asiento, final String cdEnRgDestino, final String eventoOcurrido);

	/**
	 * Records the rejecting user's name and contact with the motive and application version; can
	 * fail with InterException.
	 */
	void updateEstadoAPERCH(String cdEnRgProcesa, final Asiento asiento, final String motivo, final String appVersion, String nombreUsuario, String contactoUsuario) throws InterException;

	/**
	 * PRE notificado a PeA
	 * @param cdIntercambio
	 * @param cdUnTrDestino
	 * @param dsUnTrDestino
	 * @param cdEnRgDestino
	 * @param dsEnRgDestino
	 * @param asiento
	 * @param motivo
	 * @param appVersion
	 * @param nombreUsuario
	 * @param contactoUsuario
	 */
	void updateEstadoAPRE(String cdIntercambio, String cdUnTrDestino, String dsUnTrDestino, String cdEnRgDestino, String dsEnRgDestino, Asiento asiento, final String motivo, final String appVersion, final String nombreUsuario, final String contactoUsuario) throws InterException;

	/**
	 * Persists an already built EstadoAsiento, so the caller is responsible for filling every
	 * field.
	 */
	void updateEstadoAsiento(EstadoAsiento estadoNuevo);

	void updateEstadoAsientoEnviado(Asiento asiento, String eventoOcurrido);

	/**
	 * Realiza el update del asiento actual
	 *
	 * @param asiento
	 * @param estadoActual
	 * @param nuevoEstado
	 */
	void updateEstadoEnProcesoDeEnvioANuevoEstado(Asiento asiento, final String estadoActual, final String nuevoEstado);

	/**
	 * The transition is defined by the initial state code and the next state code.
	 */
	void updateEstadoPRAXaNuevoEstado(final Asiento asiento, final String cdEstadoInicial, final String estadoSiguiente);

	/**
	 * @param asiento
	 * @param mensajeControlBean
	 */
	void updateEstadoPRCaEC(final Asiento asiento, final String cdEstadoInicial, final String estadoSiguiente, final MensajeControlBean mensajeControlBean);

	/**
	 * The eventoOcurrido argument records what caused the transition.
	 */
	void updateEstadoRRCH(final Asiento asiento, final String eventoOcurrido);
	
	/**
	 * Actualiza itEnvio de un asiento
	 * @param estadoAsiento estado asiento que vamos a actualizar itEnvio
	 */
	void updateEstadoItEnvioDesbloqueo(final EstadoAsiento estadoAsiento);

	/**
	 * 
	 * @param cdAsientoEstado identificador del asiento
	 * @return
	 */
	EstadoAsiento getEstadoAsientoByCdAsientoEstadoPEoPRAE(final Long cdAsientoEstado);

	/**
	 * Verifica si un asiento ha estado antes en un estado concreto para una oficina
	 * @param cdIntercambio
	 * @param cdEnRgProcesa
	 * @return
	 */
	boolean hasEstadoAsientoOficina(String cdIntercambio, String cdEnRgProcesa);

	/**
	 * Obtiene el último estado de un asiento de recepción de RegAge
	 * @param cdEnRgProcesa
	 * @param cdIntercambio
	 * @return
	 */
	EstadoAsiento getLastEstadoRecepcionAsiento(String cdEnRgProcesa, String cdIntercambio);

	/**
	 * Guardar un estadoAsiento por defecto encolado
	 *
	 * @param asiento al que se quiere añadir un nuevo estado
	 */
	void encolarEstadoPRAERCH(final Asiento asiento);

	/**
	 * Guarda el nuevo estado en base al actual
	 *
	 * @param asiento al que se quiere añadir un nuevo estado
	 * @param estadoActual  estado actual del asiento
	 * @param nuevoEstado    nuevo estado a guardar
	 */
	void updateEstadoPRAERCHaNuevoEstado(final Asiento asiento, final String estadoActual, final String nuevoEstado);

	/**
	 * Single-code predicate like the others in this interface.
	 */
	boolean isPRARE(final String estado);

	/**
	 * Marking and unmarking are keyed by the same office and intercambio pair, so they must be
	 * called with identical values to undo each other.
	 */
	void marcarAsientoErrorTecnico(String cdEnRgProcesa, String cdIntercambio);

    void desmarcarAsientoErrorTecnico(String cdEnRgProcesa, String cdIntercambio);

    /**
     * Queues a PRAC state for the asiento, in the same way encolarEstadoPRAX does for PRAX.
     */
    void encolarEstadoPRAC(Asiento asiento);

	String getEstadoPRACorPEC(Asiento asiento, String cdEnRgProcesa);

	boolean isPRAC(String estado);

	String getEstadoPERCH(Asiento asiento, String cdEnRgProcesa);

	boolean isPRAERCHorPERCH(String nuevoEstado);

	String getEstadoPRAERCHorPERCH(Asiento asientoAComprobar, String cdEnRgProcesa);

	/**
	 * The mismaInstalacion flag tells whether origin and destination share the installation.
	 */
	void updateEstadoPEC(String cdEnRgProcesa, String dsEnRgProcesa, Asiento asiento, String nuRgEntradaDestino, Date feEntradaDestino, boolean mismaInstalacion);

	/**
	 * Takes the same mismaInstalacion flag as updateEstadoPEC, plus user data and motive for the
	 * rejection.
	 */
	void updateEstadoPERCH(String cdEnRgProcesa, String dsEnRgProcesa, Asiento asiento, String nombreUsuario, String contactoUsuario, String motivo, boolean mismaInstalacion);

	/**
	 * Guarda el nuevo estado en base al actual
	 *
	 * @param asiento al que se quiere añadir un nuevo estado
	 * @param estadoSiguiente nuevo estado a guardar
	 */
	void updateEstadoPRACorRC(final Asiento asiento, final String cdEstadoInicial, final String estadoSiguiente, final MensajeControlBean mensajeControlBean);

	/**
	 * Both transitions below are driven by a received MensajeControl and can fail with
	 * InterException.
	 */
	void updateEstadoPECtoPRAC(final MensajeControl mensajeControl) throws InterException;

	void updateEstadoPERCHtoPRAERCH(final MensajeControl mensajeControl) throws InterException;

	/**
	 * Obtiene los intercambios que se tienen que procesar con mensajes de control enviados a merged también.
	 * @return intercambios a enviar los mensajes de control.
	 */
	List<IntercambiosPendientesProcesar> consultarIntercambiosPendientesProcesar(int maxResults, List<String> oficinas, List<String> estados) throws InterException;
}
