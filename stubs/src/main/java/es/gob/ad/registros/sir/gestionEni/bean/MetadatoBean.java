// Sustituto del MetadatoBean de gestionEni: metadatos ENI de un documento (lado del bean).
package es.gob.ad.registros.sir.gestionEni.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionBean;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.TipoDocumentalEnum;

public class MetadatoBean {

	private String versionNTI;
	private String identificador;
	private String id;
	private List<String> organo = new ArrayList<String>();
	private Date fechaCaptura;
	private boolean origenCiudadanoAdministracion;
	private EstadoElaboracionBean estadoElaboracion;
	private TipoDocumentalEnum tipoDocumental;

	public String getVersionNTI() {
		return versionNTI;
	}

	public void setVersionNTI(String versionNTI) {
		this.versionNTI = versionNTI;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getOrgano() {
		return organo;
	}

	public Date getFechaCaptura() {
		return fechaCaptura;
	}

	public void setFechaCaptura(Date fechaCaptura) {
		this.fechaCaptura = fechaCaptura;
	}

	public boolean isOrigenCiudadanoAdministracion() {
		return origenCiudadanoAdministracion;
	}

	public void setOrigenCiudadanoAdministracion(boolean origenCiudadanoAdministracion) {
		this.origenCiudadanoAdministracion = origenCiudadanoAdministracion;
	}

	public EstadoElaboracionBean getEstadoElaboracion() {
		return estadoElaboracion;
	}

	public void setEstadoElaboracion(EstadoElaboracionBean estadoElaboracion) {
		this.estadoElaboracion = estadoElaboracion;
	}

	public TipoDocumentalEnum getTipoDocumental() {
		return tipoDocumental;
	}

	public void setTipoDocumental(TipoDocumentalEnum tipoDocumental) {
		this.tipoDocumental = tipoDocumental;
	}
}
