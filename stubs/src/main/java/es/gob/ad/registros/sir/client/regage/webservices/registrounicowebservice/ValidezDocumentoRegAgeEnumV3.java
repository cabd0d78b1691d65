// Sustituto del ValidezDocumentoRegAgeEnumV3 del servicio web de RegAge: validez de un anexo (SICRES copia, copia compulsada, copia original, original).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public enum ValidezDocumentoRegAgeEnumV3 {

	COPIA,
	COPIA_COMPULSADA,
	COPIA_ORIGINAL,
	ORIGINAL
}
