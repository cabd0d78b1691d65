// Sustituto del TipoDigitalizacionRegAgeEnum del servicio web de RegAge: documentación física que acompaña al asiento (códigos SICRES 1-3).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;

public enum TipoDigitalizacionRegAgeEnum {

	DOCUMENTACION_FISICA_REQUERIDA("1"),
	DOCUMENTACION_FISICA_COMPLEMENTARIA("2"),
	SIN_DOCUMENTACION_FISICA("3");

	private final String valor;

	TipoDigitalizacionRegAgeEnum(String valor) {
		this.valor = valor;
	}

	/** Constante con ese código; un código desconocido es una RegageException. */
	public static TipoDigitalizacionRegAgeEnum fromValue(String valor) {
		for (TipoDigitalizacionRegAgeEnum c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoDigitalizacionRegAgeEnum: " + valor);
	}
}
