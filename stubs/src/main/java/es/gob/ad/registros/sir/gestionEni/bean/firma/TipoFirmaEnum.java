// Sustituto del TipoFirmaEnum de gestionEni: tipos de firma ENI (códigos TF01..TF07).
package es.gob.ad.registros.sir.gestionEni.bean.firma;

public enum TipoFirmaEnum {

	/** CSV. */
	TF_01("TF01"),
	/** XAdES internally detached. */
	TF_02("TF02"),
	/** XAdES enveloped. */
	TF_03("TF03"),
	/** CAdES detached/explicit. */
	TF_04("TF04"),
	/** CAdES attached/implicit. */
	TF_05("TF05"),
	/** Firma endorsing - CSV. */
	TF_06("TF06"),
	/** Firma endorsing - XAdES. */
	TF_07("TF07");

	private final String value;

	TipoFirmaEnum(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	/** null si el codigo es null o vacio; IllegalArgumentException si no es un codigo conocido. */
	public static TipoFirmaEnum fromValue(String codigo) {
		if (codigo == null || codigo.isEmpty()) {
			return null;
		}
		for (TipoFirmaEnum tipo : values()) {
			if (tipo.value.equals(codigo)) {
				return tipo;
			}
		}
		throw new IllegalArgumentException(codigo);
	}
}
