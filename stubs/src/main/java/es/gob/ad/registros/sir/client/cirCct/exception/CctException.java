// Sustituto de la excepción de la biblioteca cliente del CIR/CCT: no se pudo convertir la fecha de una traza o escribir un mensaje.
package es.gob.ad.registros.sir.client.cirCct.exception;

public class CctException extends Exception {

	private static final long serialVersionUID = 1L;

	public CctException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
