// Stand-in for the RegAge web service's TipoTransporteRegAgeEnumV3: tipo de transporte (SICRES codes 01-07).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;

public enum TipoTransporteRegAgeEnumV3 {

	SERVICIO_MENSAJEROS("01"),
	CORREO_POSTAL("02"),
	CORREO_POSTAL_CERTIFICADO("03"),
	BUROFAX("04"),
	EN_MANO("05"),
	FAX("06"),
	OTROS("07");

	private final String valor;

	TipoTransporteRegAgeEnumV3(String valor) {
		this.valor = valor;
	}

	/** Constant with that code; an unknown code is a RegageException. */
	public static TipoTransporteRegAgeEnumV3 fromValue(String valor) {
		for (TipoTransporteRegAgeEnumV3 c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoTransporteRegAgeEnumV3: " + valor);
	}
}
