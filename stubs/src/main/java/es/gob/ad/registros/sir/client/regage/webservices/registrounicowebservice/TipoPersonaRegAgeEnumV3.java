// Sustituto del TipoPersonaRegAgeEnumV3 del servicio web de RegAge: tipo de persona.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;

public enum TipoPersonaRegAgeEnumV3 {

	FISICA("F"),
	JURIDICA("J");

	private final String valor;

	TipoPersonaRegAgeEnumV3(String valor) {
		this.valor = valor;
	}

	/** Constante con ese código; un código desconocido es una RegageException. */
	public static TipoPersonaRegAgeEnumV3 fromValue(String valor) {
		for (TipoPersonaRegAgeEnumV3 c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoPersonaRegAgeEnumV3: " + valor);
	}
}
