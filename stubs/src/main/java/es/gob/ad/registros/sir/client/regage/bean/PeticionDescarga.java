// Sustituto del PeticionDescarga de la biblioteca cliente de RegAge: petición de descarga del justificante de un número de registro.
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
