// Stand-in for the CSV storage client's CSVStorageException: the storage could not be read or written.
package es.gob.ad.registros.sir.client.csvStorage.exception;

public class CSVStorageException extends Exception {

	private static final long serialVersionUID = 1L;

	public CSVStorageException(String mensaje) {
		super(mensaje);
	}

	public CSVStorageException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
