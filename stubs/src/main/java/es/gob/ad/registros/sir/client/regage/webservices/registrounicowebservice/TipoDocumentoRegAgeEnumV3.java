// Sustituto del TipoDocumentoRegAgeEnumV3 del servicio web de RegAge: tipo de documento anexo.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public enum TipoDocumentoRegAgeEnumV3 {

	FORMULARIO,
	DOCUMENTO_ADJUNTO,
	FICHERO_TECNICO_INTERNO
}
