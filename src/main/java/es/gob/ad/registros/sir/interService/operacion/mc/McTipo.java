package es.gob.ad.registros.sir.interService.operacion.mc;

/**
 * Tipos de mensaje de control SICRES 4 (Tipo_Mensaje).
 */
public enum McTipo {

	/**
	 * The codes are two-digit strings and getEnumById matches them exactly, so "1" does not find
	 * ACK.
	 */
	ACK("01", "ACK"),
	CONFIRMACION("02", "Confirmación"),
	ERROR("03", "Error"),
	RECHAZO("04", "Rechazo"),
	ACK_CONFIRMACION("05", "ACK de confirmación"),
	ACK_RECHAZO("06", "ACK de rechazo");

	private final String codigo;
	private final String descripcion;

	McTipo(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	/** Tipo con ese código, o null si no hay ninguno. */
	public static McTipo getEnumById(String codigo) {
		for (McTipo tipo : values()) {
			// Calling equals on the constant's own code means a null argument does not throw; null
			// simply gives null.
			if (tipo.codigo.equals(codigo)) {
				return tipo;
			}
		}
		return null;
	}
}
