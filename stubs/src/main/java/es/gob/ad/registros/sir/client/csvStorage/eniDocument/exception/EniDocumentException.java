// Sustituto del EniDocumentException del cliente del almacenamiento CSV: no se pudo leer un documento ENI.
package es.gob.ad.registros.sir.client.csvStorage.eniDocument.exception;

public class EniDocumentException extends Exception {

	private static final long serialVersionUID = 1L;

	public EniDocumentException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
