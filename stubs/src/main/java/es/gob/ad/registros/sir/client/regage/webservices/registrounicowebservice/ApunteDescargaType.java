// Stand-in for the RegAge web service's apunte of a justificante download.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

public class ApunteDescargaType {

	private boolean justificanteFirmado;

	public boolean isJustificanteFirmado() {
		return justificanteFirmado;
	}
}
