// Stand-in for the RegAge web service's TipoIdentificacionRegAgeEnumV3: tipo de documento de identificación (SICRES codes).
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

	/** Constant with that code; an unknown code is a RegageException. */
	public static TipoIdentificacionRegAgeEnumV3 fromValue(String valor) {
		for (TipoIdentificacionRegAgeEnumV3 c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoIdentificacionRegAgeEnumV3: " + valor);
	}
}
