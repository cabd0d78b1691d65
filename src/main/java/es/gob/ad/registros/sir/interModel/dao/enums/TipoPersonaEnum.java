package es.gob.ad.registros.sir.interModel.dao.enums;

/** Tipo de persona de un interesado o representante (código SICRES Tipo_Persona). */
public enum TipoPersonaEnum {

	PERSONA_FISICA('1', "Persona física"),
	PERSONA_JURIDICA('2', "Persona jurídica");

	private final char codigo;
	private final String descripcion;

	TipoPersonaEnum(char codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public char getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	/** Devuelve el tipo de persona con ese código, o null si no hay ninguno. */
	public static TipoPersonaEnum getEnumById(String codigo) {
		// The code must be exactly one character: "1" gives PERSONA_FISICA, while "01", " 1" or
		// null give null.
		for (TipoPersonaEnum tipo : values()) {
			if (String.valueOf(tipo.codigo).equals(codigo)) {
				return tipo;
			}
		}
		return null;
	}
}
