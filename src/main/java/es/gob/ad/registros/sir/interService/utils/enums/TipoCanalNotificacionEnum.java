/*
 * SICRES preferred notification channels, each holding the SICRES code, a description and the
 * matching RegAge channel. getEnumById is the way from an incoming code to the RegAge value
 * through getCodigoRegage.
 */
package es.gob.ad.registros.sir.interService.utils.enums;

import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.CanalNotificacionRegAgeEnumV3;

/**
 * Canal preferente de notificación SICRES.
 */
public enum TipoCanalNotificacionEnum {

	NOTIFICACION_PAPEL("1", "Papel", CanalNotificacionRegAgeEnumV3.NOTIFICACION_PAPEL),
	NOTIFICACION_MEDIOS_ELECTRONICOS("2", "Medios electrónicos", CanalNotificacionRegAgeEnumV3.NOTIFICACION_MEDIOS_ELECTRONICOS);

	private final String codigo;

	private final String descripcion;

	private final CanalNotificacionRegAgeEnumV3 codigoRegage;

	private TipoCanalNotificacionEnum(String codigo, String descripcion, CanalNotificacionRegAgeEnumV3 codigoRegage) {
		this.codigo = codigo;
		this.descripcion = descripcion;
		this.codigoRegage = codigoRegage;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public CanalNotificacionRegAgeEnumV3 getCodigoRegage() {
		return codigoRegage;
	}

	/** Constante con ese código (sin distinguir mayúsculas), o null si no hay ninguna. */
	public static TipoCanalNotificacionEnum getEnumById(String codigo) {
		for (TipoCanalNotificacionEnum tipo : values()) {
			// equalsIgnoreCase returns false for a null argument, so null input falls through to
			// the final null. Both codes are digits, so ignoring case changes no current match.
			if (tipo.codigo.equalsIgnoreCase(codigo)) {
				return tipo;
			}
		}
		return null;
	}
}
