/*
 * Static conversions from SICRES string codes to the RegAge web-service enums, each delegating to
 * that enum's fromValue. Identification and person types are uppercased first, so lowercase input
 * reaches fromValue in the same form as uppercase input. Person type also accepts the numeric
 * SICRES codes, which are resolved here before any delegation.
 */
package es.gob.ad.registros.sir.interService.utils.enums;

import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoAsientoRegAgeEnum;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoDigitalizacionRegAgeEnum;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoIdentificacionRegAgeEnumV3;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoPersonaRegAgeEnumV3;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoTransporteRegAgeEnumV3;

/**
 * Conversión de los códigos SICRES a los enumerados de RegAge. Un código sin equivalente lanza RegageException.
 */
public final class ObtenerEnum {

	private ObtenerEnum() {
	}

	public static TipoAsientoRegAgeEnum getTipoAsientoRegAgeEnum(String tipoRegistro) {
		return TipoAsientoRegAgeEnum.fromValue(tipoRegistro);
	}

	public static TipoTransporteRegAgeEnumV3 getTipoTransporteRegAgeEnumV3(String tipoTransporte) {
		return TipoTransporteRegAgeEnumV3.fromValue(tipoTransporte);
	}

	public static TipoDigitalizacionRegAgeEnum getTipoDigitalizacionRegAgeEnum(String documentacionFisica) {
		return TipoDigitalizacionRegAgeEnum.fromValue(documentacionFisica);
	}

	public static TipoIdentificacionRegAgeEnumV3 getTipoIdentificacionRegAgeEnumV3(String tipoDocumento) {
		// The null check keeps toUpperCase from failing locally; null itself is passed unchanged
		// to fromValue, and "dni" reaches it as "DNI".
		return TipoIdentificacionRegAgeEnumV3.fromValue(tipoDocumento == null ? null : tipoDocumento.toUpperCase());
	}

	/** Admite el código SICRES numérico (1 física, 2 jurídica) o el de RegAge (F, J). */
	public static TipoPersonaRegAgeEnumV3 getTipoPersonaRegAgeEnumV3(String tipoPersona) {
		// Numeric SICRES codes are matched exactly and returned without calling fromValue; "1"
		// gives FISICA and "2" gives JURIDICA.
		if ("1".equals(tipoPersona)) {
			return TipoPersonaRegAgeEnumV3.FISICA;
		}
		if ("2".equals(tipoPersona)) {
			return TipoPersonaRegAgeEnumV3.JURIDICA;
		}
		// Any other value, including letter codes in either case, is uppercased and delegated, so
		// "j" reaches fromValue as "J"; null is passed on unchanged.
		return TipoPersonaRegAgeEnumV3.fromValue(tipoPersona == null ? null : tipoPersona.toUpperCase());
	}
}
