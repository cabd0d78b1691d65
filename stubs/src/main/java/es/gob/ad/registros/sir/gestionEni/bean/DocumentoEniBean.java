// Sustituto del DocumentoEniBean de gestionEni: un documento ENI (contenido, metadatos y firmas).
package es.gob.ad.registros.sir.gestionEni.bean;

import java.util.ArrayList;
import java.util.List;

public class DocumentoEniBean {

	private ContenidoBean contenidoBean;
	private MetadatoBean metadatoBean;
	private List<FirmaBean> firmasBean = new ArrayList<FirmaBean>();

	public ContenidoBean getContenidoBean() {
		return contenidoBean;
	}

	public void setContenidoBean(ContenidoBean contenidoBean) {
		this.contenidoBean = contenidoBean;
	}

	public MetadatoBean getMetadatoBean() {
		return metadatoBean;
	}

	public void setMetadatoBean(MetadatoBean metadatoBean) {
		this.metadatoBean = metadatoBean;
	}

	public List<FirmaBean> getFirmasBean() {
		return firmasBean;
	}

	public void setFirmasBean(List<FirmaBean> firmasBean) {
		this.firmasBean = firmasBean;
	}
}
