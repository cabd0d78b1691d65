// Sustituto del ResultadoRegistro de la biblioteca cliente de RegAge: el apunte (número y hora de registro) y la respuesta de un registro.
package es.gob.ad.registros.sir.client.regage.bean;

import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ApunteType;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.RespuestaType;

public class ResultadoRegistro {

	private ApunteType apunte;
	private RespuestaType respuesta;

	public ApunteType getApunte() {
		return apunte;
	}

	public void setApunte(ApunteType apunte) {
		this.apunte = apunte;
	}

	public RespuestaType getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(RespuestaType respuesta) {
		this.respuesta = respuesta;
	}
}
