// Stand-in for the RegAge web service's TipoAsientoRegAgeEnum: tipo de asiento (SICRES tipo de registro: 0 entrada, 1 salida).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;

public enum TipoAsientoRegAgeEnum {

	ENTRADA("0"),
	SALIDA("1");

	private final String valor;

	TipoAsientoRegAgeEnum(String valor) {
		this.valor = valor;
	}

	/** Constant with that code; an unknown code is a RegageException. */
	public static TipoAsientoRegAgeEnum fromValue(String valor) {
		for (TipoAsientoRegAgeEnum c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoAsientoRegAgeEnum: " + valor);
	}
}
