// Sustituto del TipoRespuestaRegAgeEnum del servicio web de RegAge: tipo de respuesta de una operación.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public enum TipoRespuestaRegAgeEnum {

	OK
}
