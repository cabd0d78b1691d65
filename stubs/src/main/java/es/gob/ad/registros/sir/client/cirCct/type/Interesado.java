// Sustituto del Interesado de la biblioteca cliente del CIR/CCT: datos del interesado y del representante de una traza.
package es.gob.ad.registros.sir.client.cirCct.type;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import es.map.cct.bean.InteresadoType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Interesado extends InteresadoType {

	private String numDocIdentInteresado;
	private String tipoDocIdentInteresado;
	private String nombreInteresado;
	private String apellido1Interesado;
	private String apellido2Interesado;
	private String razonSocialInteresado;
	private String numDocIdentRepresentante;
	private String tipoDocIdentRepresentante;
	private String nombreRepresentante;
	private String apellido1Representante;
	private String apellido2Representante;
	private String razonSocialRepresentante;

	public void setNumDocIdentInteresado(String numDocIdentInteresado) {
		this.numDocIdentInteresado = numDocIdentInteresado;
	}

	public void setTipoDocIdentInteresado(String tipoDocIdentInteresado) {
		this.tipoDocIdentInteresado = tipoDocIdentInteresado;
	}

	public void setNombreInteresado(String nombreInteresado) {
		this.nombreInteresado = nombreInteresado;
	}

	public void setApellido1Interesado(String apellido1Interesado) {
		this.apellido1Interesado = apellido1Interesado;
	}

	public void setApellido2Interesado(String apellido2Interesado) {
		this.apellido2Interesado = apellido2Interesado;
	}

	public void setRazonSocialInteresado(String razonSocialInteresado) {
		this.razonSocialInteresado = razonSocialInteresado;
	}

	public void setNumDocIdentRepresentante(String numDocIdentRepresentante) {
		this.numDocIdentRepresentante = numDocIdentRepresentante;
	}

	public void setTipoDocIdentRepresentante(String tipoDocIdentRepresentante) {
		this.tipoDocIdentRepresentante = tipoDocIdentRepresentante;
	}

	public void setNombreRepresentante(String nombreRepresentante) {
		this.nombreRepresentante = nombreRepresentante;
	}

	public void setApellido1Representante(String apellido1Representante) {
		this.apellido1Representante = apellido1Representante;
	}

	public void setApellido2Representante(String apellido2Representante) {
		this.apellido2Representante = apellido2Representante;
	}

	public void setRazonSocialRepresentante(String razonSocialRepresentante) {
		this.razonSocialRepresentante = razonSocialRepresentante;
	}
}
