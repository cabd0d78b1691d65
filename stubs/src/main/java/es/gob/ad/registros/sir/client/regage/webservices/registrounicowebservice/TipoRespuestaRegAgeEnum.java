// Stand-in for the RegAge web service's TipoRespuestaRegAgeEnum: kind of answer of an operation.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public enum TipoRespuestaRegAgeEnum {

	OK
}
