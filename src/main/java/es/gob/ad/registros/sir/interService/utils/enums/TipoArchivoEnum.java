package es.gob.ad.registros.sir.interService.utils.enums;

/**
 * Código de tipo de archivo de un identificador de fichero (idIntercambio_codigo_secuencial.extension).
 */
public enum TipoArchivoEnum {

	/**
	 * The "01" in idIntercambio_01_secuencial.extension marks the file as an annex.
	 */
	ANEXO("01");

	private final String codigo;

	private TipoArchivoEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}

	/** Constante con ese código, o null si no hay ninguna. */
	public static TipoArchivoEnum getEnumById(String codigo) {
		for (TipoArchivoEnum tipo : values()) {
			// Exact match. Null gives null.
			if (tipo.codigo.equals(codigo)) {
				return tipo;
			}
		}
		return null;
	}
}
