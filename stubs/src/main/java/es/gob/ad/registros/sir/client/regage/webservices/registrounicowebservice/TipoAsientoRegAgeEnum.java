// Sustituto del TipoAsientoRegAgeEnum del servicio web de RegAge: tipo de asiento (tipo de registro SICRES: 0 entrada, 1 salida).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;

public enum TipoAsientoRegAgeEnum {

	ENTRADA("0"),
	SALIDA("1");

	private final String valor;

	TipoAsientoRegAgeEnum(String valor) {
		this.valor = valor;
	}

	/** Constante con ese código; un código desconocido es una RegageException. */
	public static TipoAsientoRegAgeEnum fromValue(String valor) {
		for (TipoAsientoRegAgeEnum c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoAsientoRegAgeEnum: " + valor);
	}
}
