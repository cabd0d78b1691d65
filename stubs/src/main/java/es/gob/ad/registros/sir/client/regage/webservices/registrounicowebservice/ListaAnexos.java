// Sustituto del ListaAnexos del servicio web de RegAge: los anexos de una PeticionRegistro.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import es.gob.ad.registros.sir.client.regage.bean.AnexoRegage;

@XmlAccessorType(XmlAccessType.FIELD)
public class ListaAnexos {

	private List<AnexoRegage> anexo = new ArrayList<>();

	public List<AnexoRegage> getAnexo() {
		return anexo;
	}
}
