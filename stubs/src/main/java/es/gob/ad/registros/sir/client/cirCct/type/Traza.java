// Sustituto del Traza de la biblioteca cliente del CIR/CCT: un registro de trazabilidad enviado al CCT (el cliente lo pasa a XML con JAXB).
package es.gob.ad.registros.sir.client.cirCct.type;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import es.gob.ad.registros.sir.client.cirCct.exception.CctException;
import es.map.cct.bean.InteresadoType;

@XmlRootElement(name = "traza")
@XmlAccessorType(XmlAccessType.FIELD)
public class Traza {

	private String cdEstado;
	private String cdIntercambio;
	private String cdOrOrigen;
	private String cdOrDestino;
	private String cdUgDestino;
	private String dsUgDestino;
	private XMLGregorianCalendar fechaRegistro;
	private XMLGregorianCalendar fechaTraza;
	private String dsError;
	private String registro;
	private String dsAnotacion;
	private String numRegistro;
	@XmlElement(name = "interesado")
	private List<InteresadoType> interesados;

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
	}

	public void setCdOrOrigen(String cdOrOrigen) {
		this.cdOrOrigen = cdOrOrigen;
	}

	public void setCdOrDestino(String cdOrDestino) {
		this.cdOrDestino = cdOrDestino;
	}

	public void setCdUgDestino(String cdUgDestino) {
		this.cdUgDestino = cdUgDestino;
	}

	public void setDsUgDestino(String dsUgDestino) {
		this.dsUgDestino = dsUgDestino;
	}

	public void setFechaRegistro(Calendar fechaRegistro) throws CctException {
		this.fechaRegistro = aXmlGregorianCalendar(fechaRegistro);
	}

	public void setFechaTraza(Calendar fechaTraza) throws CctException {
		this.fechaTraza = aXmlGregorianCalendar(fechaTraza);
	}

	public void setDsError(String dsError) {
		this.dsError = dsError;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public void setDsAnotacion(String dsAnotacion) {
		this.dsAnotacion = dsAnotacion;
	}

	public void setNumRegistro(String numRegistro) {
		this.numRegistro = numRegistro;
	}

	public void setInteresados(List<InteresadoType> interesados) {
		this.interesados = interesados;
	}

	private static XMLGregorianCalendar aXmlGregorianCalendar(Calendar fecha) throws CctException {
		if (fecha == null) {
			return null;
		}
		GregorianCalendar gregoriano = new GregorianCalendar(fecha.getTimeZone());
		gregoriano.setTimeInMillis(fecha.getTimeInMillis());
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregoriano);
		} catch (DatatypeConfigurationException e) {
			throw new CctException("No se puede convertir la fecha de la traza", e);
		}
	}
}
