package es.gob.ad.registros.sir.interModel.dao.enums;

/** Rol de una persona en un asiento. */
public enum TipoRolEnum {

	/**
	 * Only a description; no stored code is defined for the roles.
	 */
	TIPO_ROL_INTERESADO("Interesado"),
	TIPO_ROL_REPRESENTANTE("Representante");

	private final String descripcion;

	TipoRolEnum(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
