// Stand-in for the CSV storage client's EniDocumentException: an ENI document could not be read.
package es.gob.ad.registros.sir.client.csvStorage.eniDocument.exception;

public class EniDocumentException extends Exception {

	private static final long serialVersionUID = 1L;

	public EniDocumentException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
