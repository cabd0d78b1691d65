/*
 * SICRES annotation types, each holding a two-digit code and a display description, with a linear
 * lookup from code back to its constant.
 */
package es.gob.ad.registros.sir.interService.utils.enums;

/**
 * Tipo de anotación SICRES.
 */
public enum TipoAnotacionEnum {

	PENDIENTE("01", "Pendiente"),
	ENVIO("02", "Envío"),
	REENVIO("03", "Reenvío"),
	RECHAZO("04", "Rechazo");

	private final String codigo;

	private final String descripcion;

	private TipoAnotacionEnum(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	/** Constante con ese código, o null si no hay ninguna. */
	public static TipoAnotacionEnum getEnumById(String codigo) {
		for (TipoAnotacionEnum tipo : values()) {
			// Calling equals on the constant's own code means a null argument simply never matches
			// and yields null instead of throwing.
			if (tipo.codigo.equals(codigo)) {
				return tipo;
			}
		}
		return null;
	}
}
