// Sustituto del PeticionRegistro de la biblioteca cliente de RegAge: petición de registro enviada a RegAge (el cliente la pasa a XML con JAXB).
package es.gob.ad.registros.sir.client.regage.bean;

import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ListaAnexos;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ListaInteresados;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoAsientoRegAgeEnum;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoDigitalizacionRegAgeEnum;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoTransporteRegAgeEnumV3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "peticionRegistro")
@XmlAccessorType(XmlAccessType.FIELD)
public class PeticionRegistro {

	private TipoAsientoRegAgeEnum tipoAsiento;
	private String fechaHoraPresentacion;
	private String cdOficinaOrigen;
	private String cdOrganoOrigen;
	private String cdOficinaDestino;
	private String cdOrganoDestino;
	private TipoTransporteRegAgeEnumV3 tipoTransporte;
	private String nuTransporte;
	private String resumenAsunto;
	private String referenciaExterna;
	private String nuExpediente;
	private String expone;
	private String solicita;
	private TipoDigitalizacionRegAgeEnum tipoDigitalizacion;
	private String oficinaRegistra;
	private String observaciones;
	private ListaInteresados interesados;
	private ListaAnexos anexos;
	private String aplicacionRegistro;

	public void setTipoAsiento(TipoAsientoRegAgeEnum tipoAsiento) {
		this.tipoAsiento = tipoAsiento;
	}

	public void setFechaHoraPresentacion(String fechaHoraPresentacion) {
		this.fechaHoraPresentacion = fechaHoraPresentacion;
	}

	public void setCdOficinaOrigen(String cdOficinaOrigen) {
		this.cdOficinaOrigen = cdOficinaOrigen;
	}

	public void setCdOrganoOrigen(String cdOrganoOrigen) {
		this.cdOrganoOrigen = cdOrganoOrigen;
	}

	public void setCdOficinaDestino(String cdOficinaDestino) {
		this.cdOficinaDestino = cdOficinaDestino;
	}

	public void setCdOrganoDestino(String cdOrganoDestino) {
		this.cdOrganoDestino = cdOrganoDestino;
	}

	public void setTipoTransporte(TipoTransporteRegAgeEnumV3 tipoTransporte) {
		this.tipoTransporte = tipoTransporte;
	}

	public void setNuTransporte(String nuTransporte) {
		this.nuTransporte = nuTransporte;
	}

	public void setResumenAsunto(String resumenAsunto) {
		this.resumenAsunto = resumenAsunto;
	}

	public void setReferenciaExterna(String referenciaExterna) {
		this.referenciaExterna = referenciaExterna;
	}

	public void setNuExpediente(String nuExpediente) {
		this.nuExpediente = nuExpediente;
	}

	public void setExpone(String expone) {
		this.expone = expone;
	}

	public void setSolicita(String solicita) {
		this.solicita = solicita;
	}

	public void setTipoDigitalizacion(TipoDigitalizacionRegAgeEnum tipoDigitalizacion) {
		this.tipoDigitalizacion = tipoDigitalizacion;
	}

	public void setOficinaRegistra(String oficinaRegistra) {
		this.oficinaRegistra = oficinaRegistra;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setInteresados(ListaInteresados interesados) {
		this.interesados = interesados;
	}

	public void setAnexos(ListaAnexos anexos) {
		this.anexos = anexos;
	}

	public void setAplicacionRegistro(String aplicacionRegistro) {
		this.aplicacionRegistro = aplicacionRegistro;
	}
}
