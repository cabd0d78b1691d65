package es.gob.ad.registros.sir.interModel.dao.enums;

import static es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum.PROCESADO;

/**
 * Estados de un asiento (EstadoAsiento.cdEstado): el nombre de cada constante es su código.
 * Encolable: estado en el que el asiento tiene algo pendiente de enviar y puede volver a la cola de envío.
 */
public enum TipoEstadoEnum {

	/**
	 * getCodigo returns the constant name, so renaming a constant changes the code stored and
	 * searched.
	 */
	PE("Pendiente de envío", true, PROCESADO),
	PRAE("Pendiente de recibir ACK de envío", true, PROCESADO),
	PRC("Pendiente de recibir confirmación", false, PROCESADO),
	RC("Recibido y confirmado", false, PROCESADO),
	R("Recibido", false, PENDIENTE_DE_PROCESAR),
	RG("Registrado", false, PENDIENTE_DE_PROCESAR),
	EC("Enviado y confirmado", false, PENDIENTE_DE_PROCESAR),
	PEC("Pendiente de enviar confirmación", true, PENDIENTE_DE_PROCESAR),
	PERCH("Pendiente de enviar rechazo", true, PENDIENTE_DE_PROCESAR),
	PRAERCH("Pendiente de recibir ACK de rechazo", true, PENDIENTE_DE_PROCESAR),
	PRARE("Pendiente de recibir ACK de reenvío", true, PENDIENTE_DE_PROCESAR),
	PRAC("Pendiente de recibir ACK de confirmación", true, PENDIENTE_DE_PROCESAR),
	RRCH("Rechazado", false, PROCESADO),
	RRE("Reenviado", false, PROCESADO),
	PRE("Pendiente de reenvío", true, PENDIENTE_DE_PROCESAR),
	EERR("Error en el envío", false, PENDIENTE_DE_PROCESAR),
	RCHERR("Error en el rechazo", false, PENDIENTE_DE_PROCESAR),
	REERR("Error en el reenvío", false, PENDIENTE_DE_PROCESAR);

	private final String descripcion;
	/**
	 * When no state is given, encolar uses the encolable ones: PE, PRAE, PEC, PERCH, PRAERCH,
	 * PRARE, PRAC and PRE.
	 */
	private final boolean encolable;
	private final TipoAsientoProcesadoEnum procesarPorDefecto;

	TipoEstadoEnum(String descripcion, boolean encolable, TipoAsientoProcesadoEnum procesarPorDefecto) {
		this.descripcion = descripcion;
		this.encolable = encolable;
		this.procesarPorDefecto = procesarPorDefecto;
	}

	public String getCodigo() {
		return name();
	}

	public String getDescripcion() {
		return descripcion;
	}

	public boolean isEncolable() {
		return encolable;
	}

	public TipoAsientoProcesadoEnum getProcesarPorDefecto() {
		return procesarPorDefecto;
	}

	/** Devuelve el estado con ese código, o null si no hay ninguno. */
	public static TipoEstadoEnum getEnumById(String codigo) {
		// Exact, case-sensitive match on the name; a null or unknown code returns null.
		for (TipoEstadoEnum estado : values()) {
			if (estado.name().equals(codigo)) {
				return estado;
			}
		}
		return null;
	}
}
