// Sustituto del apunte de una descarga de justificante del servicio web de RegAge.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public class ApunteDescargaType {

	private boolean justificanteFirmado;

	public boolean isJustificanteFirmado() {
		return justificanteFirmado;
	}
}
