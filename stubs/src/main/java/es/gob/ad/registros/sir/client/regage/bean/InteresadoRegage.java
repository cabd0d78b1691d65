// Stand-in for the RegAge client library's InteresadoRegage: an interesado of a PeticionRegistro with its representante.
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
