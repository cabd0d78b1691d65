package es.gob.ad.registros.sir.interService.utils.enums;

/**
 * Tipo de documento de identificación SICRES que no es un documento de persona.
 */
public enum TipoIdentificadorEnum {

	// El documento es el código de la unidad de origen
	COD_ORIGEN("O");

	/**
	 * The code "O" is a letter, not a numeric code.
	 */
	private final String codigo;

	private TipoIdentificadorEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
