// Sustituto del TipoIdentificacionRegAgeEnumV3 del servicio web de RegAge: tipo de documento de identificación (códigos SICRES).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;

public enum TipoIdentificacionRegAgeEnumV3 {

	NIF("N"),
	CIF("C"),
	PASAPORTE("P"),
	NIE("E"),
	OTROS("X"),
	CODIGO_ORIGEN("O");

	private final String valor;

	TipoIdentificacionRegAgeEnumV3(String valor) {
		this.valor = valor;
	}

	/** Constante con ese código; un código desconocido es una RegageException. */
	public static TipoIdentificacionRegAgeEnumV3 fromValue(String valor) {
		for (TipoIdentificacionRegAgeEnumV3 c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoIdentificacionRegAgeEnumV3: " + valor);
	}
}
