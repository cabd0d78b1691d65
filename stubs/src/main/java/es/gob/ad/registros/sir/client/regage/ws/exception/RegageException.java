// Stand-in for the RegAge client library's exception (unchecked here): a request that can't be built or registered, with its technical error.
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
