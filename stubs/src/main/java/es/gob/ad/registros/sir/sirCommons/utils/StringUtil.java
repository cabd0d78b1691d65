// Sustituto del StringUtil de sirCommons: utilidades estáticas de cadenas (vacías, longitudes, conversiones).
package es.gob.ad.registros.sir.sirCommons.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class StringUtil {

	/** Caracteres no permitidos en un nombre de fichero. */
	private static final String CARACTERES_ESPECIALES = "\\/:*?\"<>|";

	private StringUtil() {
	}

	/** true si es null, vacia o solo espacios. */
	public static boolean isCadenaVacia(String cadena) {
		return cadena == null || cadena.trim().isEmpty();
	}

	public static String getNullSiBlanco(String cadena) {
		return isCadenaVacia(cadena) ? null : cadena;
	}

	public static String getStringBlancoSiNull(String cadena) {
		return cadena == null ? "" : cadena;
	}

	public static String getStringMax(String cadena, int maximo) {
		return cadena != null && cadena.length() > maximo ? cadena.substring(0, maximo) : cadena;
	}

	public static String getStringONullDeByte(byte[] contenido) {
		return contenido == null ? null : new String(contenido, StandardCharsets.UTF_8);
	}

	/** Valor aleatorio apto para un nombre de fichero (32 caracteres hexadecimales). */
	public static String getValorAletorio() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static boolean isCadenaIgualQue(String cadena, int longitud) {
		return cadena != null && cadena.length() == longitud;
	}

	/** false si es null. */
	public static boolean isCadenaMenorQue(String cadena, int longitud) {
		return cadena != null && cadena.length() < longitud;
	}

	public static boolean isCadenaMayorQue(String cadena, int longitud) {
		return cadena != null && cadena.length() > longitud;
	}

	/** true si no es vacia y solo tiene digitos. */
	public static boolean isNumeric(String cadena) {
		if (cadena == null || cadena.isEmpty()) {
			return false;
		}
		for (int i = 0; i < cadena.length(); i++) {
			if (cadena.charAt(i) < '0' || cadena.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/** true si contiene alguno de \ / : * ? " < > | */
	public static boolean contieneCaracteresEspeciales(String cadena) {
		if (cadena == null) {
			return false;
		}
		for (int i = 0; i < cadena.length(); i++) {
			if (CARACTERES_ESPECIALES.indexOf(cadena.charAt(i)) >= 0) {
				return true;
			}
		}
		return false;
	}

	public static char booleanToChar(Boolean valor) {
		return Boolean.TRUE.equals(valor) ? '1' : '0';
	}

	public static boolean charToBoolean(Character valor) {
		return valor != null && valor == '1';
	}
}
