// Sustituto del CSVStorageException del cliente del almacenamiento CSV: no se pudo leer o escribir en el almacenamiento.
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
