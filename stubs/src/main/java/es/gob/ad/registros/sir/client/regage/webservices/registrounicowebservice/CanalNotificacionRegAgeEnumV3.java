// Stand-in for the RegAge web service's CanalNotificacionRegAgeEnumV3: canal preferente de notificación (SICRES codes).
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;

public enum CanalNotificacionRegAgeEnumV3 {

	NOTIFICACION_PAPEL("01"),
	NOTIFICACION_MEDIOS_ELECTRONICOS("02");

	private final String valor;

	CanalNotificacionRegAgeEnumV3(String valor) {
		this.valor = valor;
	}

	/** Constant with that code; an unknown code is a RegageException. */
	public static CanalNotificacionRegAgeEnumV3 fromValue(String valor) {
		for (CanalNotificacionRegAgeEnumV3 c : values()) {
			if (c.valor.equals(valor)) {
				return c;
			}
		}
		throw new RegageException("Valor no válido para CanalNotificacionRegAgeEnumV3: " + valor);
	}
}
