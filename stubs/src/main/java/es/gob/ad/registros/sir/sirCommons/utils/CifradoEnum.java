// Sustituto del CifradoEnum de sirCommons: algoritmos de resumen, que dan el hash de unos bytes en hexadecimal.
package es.gob.ad.registros.sir.sirCommons.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public enum CifradoEnum {

	SHA512("SHA-512");

	private final String algoritmo;

	CifradoEnum(String algoritmo) {
		this.algoritmo = algoritmo;
	}

	/** Resumen de los bytes en hexadecimal (minusculas). */
	public String getHash(byte[] contenido) {
		try {
			byte[] resumen = MessageDigest.getInstance(algoritmo).digest(contenido);
			StringBuilder hex = new StringBuilder(resumen.length * 2);
			for (byte b : resumen) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Algoritmo no disponible: " + algoritmo, e);
		}
	}
}
