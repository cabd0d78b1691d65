// Sustituto del TipoTransporteRegAgeEnumV3 del servicio web de RegAge: tipo de transporte (códigos SICRES 01-07).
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

	/** Constante con ese código; un código desconocido es una RegageException. */
	public static TipoTransporteRegAgeEnumV3 fromValue(String valor) {
		for (TipoTransporteRegAgeEnumV3 c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoTransporteRegAgeEnumV3: " + valor);
	}
}
