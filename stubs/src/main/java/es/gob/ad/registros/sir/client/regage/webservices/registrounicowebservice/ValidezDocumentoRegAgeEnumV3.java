// Stand-in for the RegAge web service's ValidezDocumentoRegAgeEnumV3: validez of an anexo (SICRES copia, copia compulsada, copia original, original).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public enum ValidezDocumentoRegAgeEnumV3 {

	COPIA,
	COPIA_COMPULSADA,
	COPIA_ORIGINAL,
	ORIGINAL
}
