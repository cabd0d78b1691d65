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
	 * @param estado      estado a buscar en el set de estados
	 * @param estadoAsist el set de estados en el que se buscará
	 * @return Devuelve si existe o no el estado en el set de estados
	 */
	boolean existeEstadoEnR(final String estado, final Set<EstadoAsiento> estadoAsist);

	/**
	 * Indica si existe algún estado con dicho estado en el set
	 *
	 * @param estado          estado a buscar en el set de estados
	 * @param estadoAsientoSt el set de estados en el que se buscará
	 * @param cOff            Código de oficina
	 * @return Devuelve si existe o no el estado en el set de estados
	 */
	boolean existeEstadoEnRC(final String estado, final Set<EstadoAsiento> estadoAsientoSt, final String cOff);

	/**
	 * Permite obtener el estado asiento relacionado con la RC dado un estado
	 *
	 * @param estado          estado inicial
	 * @param estadoAsientoSt set de estados
	 * @param cOff            Código de oficina
	 * @return el estado asiento relacionado a la RC
	 */
	EstadoAsiento getEstadoAsientoEnRC(final String estado, final Set<EstadoAsiento> estadoAsientoSt, final String cOff);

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
	 * @param estadoAsist el set de estados
	 * @return el estado en el que debe procesarse el asiento
	 */
	String getEstadoEnProcesoDeEnvio(final Set<EstadoAsiento> estadoAsist);

	EstadoAsiento getEstadoPendienteProcesoPorOficina(String cdOficina, String entorno);

	List<EstadoAsiento> getEstadosPendientesProcesoPorOficina(String cOff, String entornoIris);

	/**
	 * Devuelve el estado PRAE o PRC
	 *
	 * @param estadoAsist el set de estados
	 * @return PRAE o PRC
	 */
	String getEstadoPRAEoPRC(final Set<EstadoAsiento> estadoAsist);

	/**
	 * Devuelve el PRAE o PRC o EERRT o EERRO según el estado
	 *
	 * @param estadoAsistComp el estado en que se encuentra el asiento
	 * @return PRAE o PRC o EERRT o EERRO
	 */
	String getEstadoPRAEoPRCoEERR(final Set<EstadoAsiento> estadoAsistComp);

	String getEstadoPRAEoPRC(final Asiento asiento, final String cOffOAsOr);

	String getEstadoPRAEoPRCoEERR(final Asiento asiento, final String cOff);

	/**
	 * Obtiene un estado PRAX o PRC en función de su aplicación
	 *
	 * @param asiento           asiento con los estados
	 * @param cdOficinaOrigen oficina origen (ya validada)
	 * @return el estado solicitado
	 */
	String getEstadoPRAX(final Asiento asiento, final String cdOficinaOrigen);

	String getEstadoPRAXoError(final Asiento asiento, final String cdOficinaOrigen);

	String getEstadoPRC(final Asiento asiento, final String cdOficinaOrigen);

	List<EstadoAsiento> getEstadosAsiento(final Long cdAsiento, final String cdOficina);

	String getOficinaOrigenEnRC(final String ifEstado, final Set<EstadoAsiento> estadoAsist);

	String getOficinaProcesaEnEstadoR(Asiento asiento) throws InterException;

	/**
	 * Devuelve boolean si es PERCH
	 *
	 * @param estado
	 * @return boolean
	 */
	boolean isPERCH(String estado);

	boolean isPERCHoPRAERCH(String estado);

	boolean isPRAEoPRC(final String estado);

	boolean isPRAEoPRCoEERR(final String estado);

	boolean isPRAX(final String estado);

	boolean isPRAXoError(final String estado);

	boolean isPRC(final String esAsiSt);

	boolean isR(final String estado);

	boolean isPEorPrae(final String estado);

	void updateAsientoItEnvioAEnvioProcesado(Asiento asiento);

	void updateAsientoItEnvioAPendienteEnvio(Asiento asiento);

	void updateAsientoItEnvioAEnProcesoDeEnvio(Asiento asiento);

	void updateAsientosItEnvioAEnProcesoDeEnvio(final List<Asiento> asientosPdteEnvio);

	void updateEstadoAERCH(AsientoBean asientoBean, final Asiento asiento, final String cdOficinaOrigen);

	/**
	 * @param asiento
	 * @param itIntercambio
	 * @param cdOrigen oficina anterior, necesaria para los rechazos
	 */
	void updateEstadoAERR(final Asiento asiento, final String itIntercambio, final String cdOrigen);

	void updateEstadoAPERCH(String cdOficina, final Asiento asiento, final String cdIntercambio, final String nuevoEstado, String motivo, String cdOficinaAsientoOrigen) throws InterException;

	/**
	 * PRE notificado a PeA
	 * @param cdOficina
	 * @param cdIntercambio
	 * @param nuevoEstado
	 * @param motivo
	 * @param asiento
	 * @param cdOficinaOrigen
	 * @param cdOficinaAsientoOrigen
	 * @param usuario
	 * @param observaciones
	 */
	void updateEstadoAPRE(String cdOficina, String cdIntercambio, String nuevoEstado, String motivo, String observaciones, Asiento asiento, final String cdOficinaOrigen, final String cdOficinaAsientoOrigen, final String usuario, final String infoRechazo) throws InterException;

	void updateEstadoAsiento(EstadoAsiento estadoNuevo);

	void updateEstadoAsientoEnviado(Asiento asiento, String cdOficinaOrigen);

	/**
	 * Realiza el update del asiento actual
	 *
	 * @param asiento
	 * @param estadoActual
	 * @param nuevoEstado
	 */
	void updateEstadoEnProcesoDeEnvioANuevoEstado(Asiento asiento, final String estadoActual, final String nuevoEstado);

	void updateEstadoPRAXaNuevoEstado(final Asiento asiento, final String nuevoEstado, final String itAplicacion);

	/**
	 * @param asiento
	 * @param mensajeControl
	 */
	void updateEstadoPRCaEC(final Asiento asiento, final String cOffAs, final String idIntercambio, final MensajeControlBean mensajeControl);

	void updateEstadoRRCH(final Asiento asiento, final String cdOficinaAsiento);
	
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
	 * @param cod
	 * @param estado
	 * @return
	 */
	boolean hasEstadoAsientoOficina(String cod, String estado);

	/**
	 * Obtiene el último estado de un asiento de recepción de RegAge
	 * @param cdIntercambio
	 * @param cOff
	 * @return
	 */
	EstadoAsiento getLastEstadoRecepcionAsiento(String cdIntercambio, String cOff);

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

	boolean isPRARE(final String estado);

	void marcarAsientoErrorTecnico(String cdIntercambio, String cdOficina);

    void desmarcarAsientoErrorTecnico(String cdIntercambio, String cdOficinaOrigen);

    void encolarEstadoPRAC(Asiento asiento);

	String getEstadoPRACorPEC(Asiento asiento, String cdOficinaOrigen);

	boolean isPRAC(String estado);

	String getEstadoPERCH(Asiento asiento, String cdOficinaOrigen);

	boolean isPRAERCHorPERCH(String nuevoEstado);

	String getEstadoPRAERCHorPERCH(Asiento asientoAComprobar, String cdOficinaOrigen);

	void updateEstadoPEC(String cdOficina, String cdIntercambio, Asiento asiento, String infoPeticion, Date feEnvio, boolean completar);

	void updateEstadoPERCH(String cdOficina, String cdIntercambio, Asiento asiento, String infoPeticion, String regage, String infoRegistroOrigen, boolean completar);

	/**
	 * Guarda el nuevo estado en base al actual
	 *
	 * @param asiento al que se quiere añadir un nuevo estado
	 * @param nuevoEstado    nuevo estado a guardar
	 */
	void updateEstadoPRACorRC(final Asiento asiento, final String nuevoEstado, final String itAplicacion, final MensajeControlBean mensajeControl);

	void updateEstadoPECtoPRAC(final MensajeControl mensajeControlBean) throws InterException;

	void updateEstadoPERCHtoPRAERCH(final MensajeControl mensajeControlBean) throws InterException;

	/**
	 * Obtiene los intercambios que se tienen que procesar con mensajes de control enviados a merged también.
	 * @return intercambios a enviar los mensajes de control.
	 */
	List<IntercambiosPendientesProcesar> consultarIntercambiosPendientesProcesar(int estado, List<String> estados, List<String> mergedPendientes) throws InterException;
}
