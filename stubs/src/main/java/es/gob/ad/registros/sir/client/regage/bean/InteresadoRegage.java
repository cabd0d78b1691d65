// Sustituto del InteresadoRegage de la biblioteca cliente de RegAge: un interesado de una PeticionRegistro con su representante.
package es.gob.ad.registros.sir.client.regage.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class InteresadoRegage {

	private Persona interesado;
	private Persona representante;
	private Boolean receptorNotificacion;

	public void setInteresado(Persona interesado) {
		this.interesado = interesado;
	}

	public void setRepresentante(Persona representante) {
		this.representante = representante;
	}

	public void setReceptorNotificacion(Boolean receptorNotificacion) {
		this.receptorNotificacion = receptorNotificacion;
	}
}
