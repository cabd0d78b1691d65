// Sustituto del TipoMetadatoImpl de gestionEni: metadatos ENI, con la fecha de captura como XMLGregorianCalendar, como en el esquema ENI.
package es.gob.ad.registros.sir.gestionEni.bean.documento;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import es.gob.ad.registros.sir.gestionEni.bean.metadato.TipoDocumentalEnum;

public class TipoMetadatoImpl implements MetadatosEni {

	private String versionNTI;
	private String identificador;
	private String id;
	private List<String> organo = new ArrayList<String>();
	private XMLGregorianCalendar fechaCaptura;
	private EstadoElaboracion estadoElaboracion;
	private TipoDocumentalEnum tipoDocumental;
	private boolean origenCiudadanoAdministracion;

	@Override
	public String getVersionNTI() {
		return versionNTI;
	}

	@Override
	public void setVersionNTI(String versionNTI) {
		this.versionNTI = versionNTI;
	}

	@Override
	public String getIdentificador() {
		return identificador;
	}

	@Override
	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public List<String> getOrgano() {
		return organo;
	}

	@Override
	public Date getFechaCapturaDate() throws ParseException {
		return fechaCaptura == null ? null : fechaCaptura.toGregorianCalendar().getTime();
	}

	@Override
	public void setFechaCapturaDate(Date fecha) throws DatatypeConfigurationException {
		if (fecha == null) {
			fechaCaptura = null;
			return;
		}
		GregorianCalendar calendario = new GregorianCalendar();
		calendario.setTime(fecha);
		fechaCaptura = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendario);
	}

	@Override
	public EstadoElaboracion getEstadoElaboracionENI() {
		return estadoElaboracion;
	}

	@Override
	public void setEstadoElaboracionENI(EstadoElaboracion estadoElaboracion) {
		this.estadoElaboracion = estadoElaboracion;
	}

	@Override
	public TipoDocumentalEnum getTipoDocumentalENI() {
		return tipoDocumental;
	}

	@Override
	public void setTipoDocumentalENI(TipoDocumentalEnum tipoDocumental) {
		this.tipoDocumental = tipoDocumental;
	}

	@Override
	public boolean isOrigenCiudadanoAdministracion() {
		return origenCiudadanoAdministracion;
	}

	@Override
	public void setOrigenCiudadanoAdministracion(boolean origenCiudadanoAdministracion) {
		this.origenCiudadanoAdministracion = origenCiudadanoAdministracion;
	}
}
