// Sustituto de la excepción de la biblioteca cliente de RegAge (aquí no comprobada): una petición que no se puede construir o registrar, con su error técnico.
package es.gob.ad.registros.sir.client.regage.ws.exception;

public class RegageException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorTecnico;

	public RegageException(String errorTecnico) {
		super(errorTecnico);
		this.errorTecnico = errorTecnico;
	}

	public RegageException(String errorTecnico, Throwable causa) {
		super(errorTecnico, causa);
		this.errorTecnico = errorTecnico;
	}

	public String getErrorTecnico() {
		return errorTecnico;
	}
}
