package es.gob.ad.registros.sir.interService.utils.enums;

/**
 * Tipo de registro SICRES.
 */
public enum TipoRegistroEnum {

	/**
	 * Codes start at "0" and have one digit, unlike the two-digit codes of the other types.
	 */
	ENTRADA("0"),
	SALIDA("1");

	private final String codigo;

	private TipoRegistroEnum(String codigo) {
		this.codigo = codigo;
	}

	/** Constante con ese código, o null si no hay ninguna. */
	public static TipoRegistroEnum getEnumById(String codigo) {
		// Exact match. Null or an unknown code gives null.
		for (TipoRegistroEnum tipo : values()) {
			if (tipo.codigo.equals(codigo)) {
				return tipo;
			}
		}
		return null;
	}
}
