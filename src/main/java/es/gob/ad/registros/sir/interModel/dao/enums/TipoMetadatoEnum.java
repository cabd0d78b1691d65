package es.gob.ad.registros.sir.interModel.dao.enums;

/** Tipo de un metadato de asiento o de anexo (tpMetadato). */
public enum TipoMetadatoEnum {

	/**
	 * The codes are one-letter strings, unlike the char codes of the other enums.
	 */
	GENERALES("G"),
	PARTICULARES("P");

	private final String codigo;

	TipoMetadatoEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
