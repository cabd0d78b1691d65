// Sustituto del EstadoElaboracionEnum de gestionEni: códigos de "estado de elaboración" ENI (EE01..EE04, EE99).
package es.gob.ad.registros.sir.gestionEni.bean.metadato;

public enum EstadoElaboracionEnum {

	/** Original. */
	EE_01("EE01"),
	/** Copia electronica autentica con cambio de formato. */
	EE_02("EE02"),
	/** Copia electronica autentica de documento papel. */
	EE_03("EE03"),
	/** Copia electronica parcial autentica. */
	EE_04("EE04"),
	/** Otros. */
	EE_99("EE99");

	private final String value;

	EstadoElaboracionEnum(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	/** null si el codigo es null o vacio; IllegalArgumentException si no es un codigo conocido. */
	public static EstadoElaboracionEnum fromValue(String codigo) {
		if (codigo == null || codigo.isEmpty()) {
			return null;
		}
		for (EstadoElaboracionEnum estado : values()) {
			if (estado.value.equals(codigo)) {
				return estado;
			}
		}
		throw new IllegalArgumentException(codigo);
	}
}
