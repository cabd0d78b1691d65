// Sustituto del apunte del servicio web de RegAge: número y hora de registro dados a un registro.
package es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice;

import javax.xml.datatype.XMLGregorianCalendar;

public class ApunteType {

	private String nuRegistro;
	private XMLGregorianCalendar fechaHoraRegistro;

	public String getNuRegistro() {
		return nuRegistro;
	}

	public void setNuRegistro(String nuRegistro) {
		this.nuRegistro = nuRegistro;
	}

	public XMLGregorianCalendar getFechaHoraRegistro() {
		return fechaHoraRegistro;
	}

	public void setFechaHoraRegistro(XMLGregorianCalendar fechaHoraRegistro) {
		this.fechaHoraRegistro = fechaHoraRegistro;
	}
}
