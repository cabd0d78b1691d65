// Stand-in for the RegAge web service's TipoDocumentoRegAgeEnumV3: tipo de documento anexo (SICRES codes).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;

public enum TipoDocumentoRegAgeEnumV3 {

	FORMULARIO("01"),
	DOCUMENTO_ADJUNTO("02"),
	FICHERO_TECNICO_INTERNO("03");

	private final String valor;

	TipoDocumentoRegAgeEnumV3(String valor) {
		this.valor = valor;
	}

	/** Constant with that code; an unknown code is a RegageException. */
	public static TipoDocumentoRegAgeEnumV3 fromValue(String valor) {
		for (TipoDocumentoRegAgeEnumV3 c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para TipoDocumentoRegAgeEnumV3: " + valor);
	}
}
