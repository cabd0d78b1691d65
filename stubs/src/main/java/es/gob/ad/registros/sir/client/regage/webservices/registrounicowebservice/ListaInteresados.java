// Sustituto del ListaInteresados del servicio web de RegAge: los interesados de una PeticionRegistro.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import es.gob.ad.registros.sir.client.regage.bean.InteresadoRegage;

@XmlAccessorType(XmlAccessType.FIELD)
public class ListaInteresados {

	private List<InteresadoRegage> interesado = new ArrayList<>();

	public List<InteresadoRegage> getInteresado() {
		return interesado;
	}
}
