// Sustituto del AnexoRegage de la biblioteca cliente de RegAge: un anexo de una PeticionRegistro.
package es.gob.ad.registros.sir.client.regage.bean;

import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoDocumentoRegAgeEnumV3;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ValidezDocumentoRegAgeEnumV3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AnexoRegage {

	private String nombre;
	private String codigoCSV;
	private String hash;
	private String tipoMime;
	private String observaciones;
	private long tamanioFichero;
	private TipoDocumentoRegAgeEnumV3 tipoDocumentoEnum;
	private ValidezDocumentoRegAgeEnumV3 validezDocumento;

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setCodigoCSV(String codigoCSV) {
		this.codigoCSV = codigoCSV;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setTipoMime(String tipoMime) {
		this.tipoMime = tipoMime;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setTamanioFichero(long tamanioFichero) {
		this.tamanioFichero = tamanioFichero;
	}

	public void setTipoDocumentoEnum(TipoDocumentoRegAgeEnumV3 tipoDocumentoEnum) {
		this.tipoDocumentoEnum = tipoDocumentoEnum;
	}

	public void setValidezDocumento(ValidezDocumentoRegAgeEnumV3 validezDocumento) {
		this.validezDocumento = validezDocumento;
	}
}
