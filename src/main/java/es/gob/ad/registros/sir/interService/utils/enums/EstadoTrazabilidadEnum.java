package es.gob.ad.registros.sir.interService.utils.enums;

/**
 * Estados de las trazas que se registran en el CCT.
 */
public enum EstadoTrazabilidadEnum {

	ENVIO("01"),
	REGISTRO_ENVIADO("02"),
	REGISTRO_REENVIADO("03"),
	REGISTRO_RECHAZADO("04"),
	REGISTRO_CONFIRMADO("05"),
	ERROR("06");

	/**
	 * Two-digit text codes "01" to "06", compared as strings, not numbers.
	 */
	private final String codigo;

	private EstadoTrazabilidadEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
