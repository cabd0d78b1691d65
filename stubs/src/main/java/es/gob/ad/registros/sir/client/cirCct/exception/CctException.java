// Stand-in for the CIR/CCT client library's exception: a traza date could not be converted or a message could not be written.
package es.gob.ad.registros.sir.client.cirCct.exception;

public class CctException extends Exception {

	private static final long serialVersionUID = 1L;

	public CctException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
