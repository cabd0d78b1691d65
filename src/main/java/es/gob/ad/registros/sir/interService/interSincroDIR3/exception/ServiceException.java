package es.gob.ad.registros.sir.interService.interSincroDIR3.exception;

/**
 * Error de los servicios de sincronización con DIR3.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Takes only a message; there is no constructor that keeps a cause.
	 */
	public ServiceException(String mensaje) {
		super(mensaje);
	}
}
