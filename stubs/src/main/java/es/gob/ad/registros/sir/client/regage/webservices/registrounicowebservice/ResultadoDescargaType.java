// Sustituto del ResultadoDescargaType del servicio web de RegAge: respuesta a una descarga de justificante.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import java.util.ArrayList;
import java.util.List;

public class ResultadoDescargaType {

	private RespuestaType respuesta;
	private List<ApunteDescargaType> apunteDescarga = new ArrayList<>();

	public RespuestaType getRespuesta() {
		return respuesta;
	}

	public List<ApunteDescargaType> getApunteDescarga() {
		return apunteDescarga;
	}
}
