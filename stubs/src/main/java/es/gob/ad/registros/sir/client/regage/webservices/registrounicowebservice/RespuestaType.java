// Sustituto de la respuesta del servicio web de RegAge: tipo y mensaje de la respuesta a una operación.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public class RespuestaType {

	private TipoRespuestaRegAgeEnum tipo;
	private String mensaje;

	public TipoRespuestaRegAgeEnum getTipo() {
		return tipo;
	}

	public void setTipo(TipoRespuestaRegAgeEnum tipo) {
		this.tipo = tipo;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
}
