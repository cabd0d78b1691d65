package es.gob.ad.registros.sir.interService.utils.enums;

/**
 * Eventos que hacen avanzar el estado de un asiento (ver MaquinaEstados).
 */
public enum TipoEventoEnum {

	ENVIO_OK("ENVIO_OK"),
	ENVIO_KO("ENVIO_KO"),
	RECHAZO("RECHAZO"),
	REENVIO("REENVIO"),
	ACK_CONFIRMACION("ACK_CONFIRMACION"),
	ACK_RECHAZO("ACK_RECHAZO");

	/**
	 * Each code is the same text as its constant's name.
	 */
	private final String codigo;

	private TipoEventoEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
