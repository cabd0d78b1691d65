// Sustituto del TipoDocumentalEnum de gestionEni: códigos de "tipo documental" ENI (TD01..TD20, TD51..TD69, TD99).
package es.gob.ad.registros.sir.gestionEni.bean.metadato;

public enum TipoDocumentalEnum {

	TD_01("TD01"),
	TD_02("TD02"),
	TD_03("TD03"),
	TD_04("TD04"),
	TD_05("TD05"),
	TD_06("TD06"),
	TD_07("TD07"),
	TD_08("TD08"),
	TD_09("TD09"),
	TD_10("TD10"),
	TD_11("TD11"),
	TD_12("TD12"),
	TD_13("TD13"),
	TD_14("TD14"),
	TD_15("TD15"),
	TD_16("TD16"),
	TD_17("TD17"),
	TD_18("TD18"),
	TD_19("TD19"),
	TD_20("TD20"),
	TD_51("TD51"),
	TD_52("TD52"),
	TD_53("TD53"),
	TD_54("TD54"),
	TD_55("TD55"),
	TD_56("TD56"),
	TD_57("TD57"),
	TD_58("TD58"),
	TD_59("TD59"),
	TD_60("TD60"),
	TD_61("TD61"),
	TD_62("TD62"),
	TD_63("TD63"),
	TD_64("TD64"),
	TD_65("TD65"),
	TD_66("TD66"),
	TD_67("TD67"),
	TD_68("TD68"),
	TD_69("TD69"),
	TD_99("TD99");

	private final String value;

	TipoDocumentalEnum(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	/** null si el codigo es null o vacio; IllegalArgumentException si no es un codigo conocido. */
	public static TipoDocumentalEnum fromValue(String codigo) {
		if (codigo == null || codigo.isEmpty()) {
			return null;
		}
		for (TipoDocumentalEnum tipo : values()) {
			if (tipo.value.equals(codigo)) {
				return tipo;
			}
		}
		throw new IllegalArgumentException(codigo);
	}
}
