// Sustituto del MetadatosEni de gestionEni: metadatos ENI de un documento (lado del documento).
package es.gob.ad.registros.sir.gestionEni.bean.documento;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;

import es.gob.ad.registros.sir.gestionEni.bean.metadato.TipoDocumentalEnum;

public interface MetadatosEni {

	String getVersionNTI();

	void setVersionNTI(String versionNTI);

	String getIdentificador();

	void setIdentificador(String identificador);

	String getId();

	List<String> getOrgano();

	Date getFechaCapturaDate() throws ParseException;

	void setFechaCapturaDate(Date fechaCaptura) throws DatatypeConfigurationException;

	EstadoElaboracion getEstadoElaboracionENI();

	void setEstadoElaboracionENI(EstadoElaboracion estadoElaboracion);

	TipoDocumentalEnum getTipoDocumentalENI();

	void setTipoDocumentalENI(TipoDocumentalEnum tipoDocumental);

	boolean isOrigenCiudadanoAdministracion();

	void setOrigenCiudadanoAdministracion(boolean origenCiudadanoAdministracion);
}
