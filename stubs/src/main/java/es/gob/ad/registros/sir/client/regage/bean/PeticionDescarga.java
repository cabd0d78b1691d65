// Stand-in for the RegAge client library's PeticionDescarga: request to download the justificante of a registry number.
package es.gob.ad.registros.sir.client.regage.bean;

public class PeticionDescarga {

	private String nuRegistro;
	private String aplicacionRegistro;

	public void setNuRegistro(String nuRegistro) {
		this.nuRegistro = nuRegistro;
	}

	public void setAplicacionRegistro(String aplicacionRegistro) {
		this.aplicacionRegistro = aplicacionRegistro;
	}
}
