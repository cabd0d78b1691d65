/*
 * Holds fixed string names for control-message and registry-entry operations, for the factory
 * beans that handle them, and for scheduled tasks such as sending, downloading content, signing
 * receipts, refreshing catalogue, unit and office data, and requeuing pending work. The class only
 * holds constants, and its private constructor prevents instances. Code that uses these names
 * depends on the exact string values, so a change here must be matched wherever the same string is
 * expected.
 */
package es.gob.ad.registros.sir.interService.service.metadata;

/**
 * The Class OperacionName.
 */
public class OperacionName {
	
	/**
	 * Message and entry operation names; the entry names split by direction, reception or
	 * emission, and then by inbound or outbound.
	 */
	public static final String MC = "mC";
	public static final String ACK = "ack";
	public static final String ACK_CONFIRMACION = "ackConfirmacion";
	public static final String ACK_RECHAZO = "ackRechazo";
	public static final String CONFIRMACION = "confirmacion";
	public static final String ERROR = "error";
	public static final String RECHAZO = "rechazo";
	public static final String ASIENTO = "asiento";
	public static final String ASIENTO_RECEPCION = "asientoRecepcion";
	public static final String ASIENTO_RECEPCION_ENTRADA = "asientoRecepcionEntrada";	
	public static final String ASIENTO_RECEPCION_SALIDA = "asientoRecepcionSalida";
	public static final String ASIENTO_EMISION = "asientoEmision";
	public static final String ASIENTO_EMISION_ENTRADA = "asientoEmisionEntrada";	
	public static final String ASIENTO_EMISION_SALIDA = "asientoEmisionSalida";
	
	/**
	 * Names of the factories that choose the handler for locking, control messages and registry
	 * entries.
	 */
	public static final String BLOQUEO_FACTORY = "bloqueoFactory";
	public static final String OPERACION_MENSAJE_CONTROL_FACTORY = "operacionMensajeControlFactory";
	public static final String OPERACION_ASIENTO_FACTORY = "operacionAsientoFactory";
	
	/**
	 * Scheduled-task names; TAREA_FACTORY names the factory that resolves them.
	 */
	public static final String TAREA_ENVIAR_ASIENTOS = "tareaEnviarAsientos";
	public static final String TAREA_DESCARGAR_CONTENIDO = "tareaDescargarContenido";
	public static final String TAREA_ENVIAR_MC = "tareaEenviarMC";
	public static final String TAREA_FACTORY = "tareaFactory";
	public static final String TAREA_FIRMAR_JUSTIFICANTE = "tareaFirmarJustificante";
	
	/**
	 * Tasks that refresh catalogue, unit and office data, plus the factory for that group.
	 */
	public static final String TAREA_ACTUALIZAR_CATALOGO = "tareaActualizarCatalogo";
	public static final String TAREA_ACTUALIZAR_UNIDADES = "tareaActualizarUnidades";
	public static final String TAREA_ACTUALIZAR_OFICINAS = "tareaActualizarOficinas";
	public static final String TAREA_FACTORY_DIR3 = "tareaFactoryDIR3";
	
	/**
	 * Tasks that put pending entries and pending control messages back in the queue.
	 */
	public static final String TAREA_REENCOLAR_PENDIENTES = "tareaReencolarPendientes";
	public static final String TAREA_REENCOLAR_MC_PENDIENTES = "tareaReencolarMCPendientes";

	/**
	 * Instantiates a new operacion name.
	 */
	private OperacionName() {
		// vacio
	}

}
