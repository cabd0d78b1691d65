// Sustituto del CanalNotificacionRegAgeEnumV3 del servicio web de RegAge: canal preferente de notificación.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public enum CanalNotificacionRegAgeEnumV3 {

	NOTIFICACION_PAPEL,
	NOTIFICACION_MEDIOS_ELECTRONICOS
}
