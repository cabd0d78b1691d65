// Sustituto del FirmaBean de gestionEni: una firma de un documento ENI.
package es.gob.ad.registros.sir.gestionEni.bean;

import es.gob.ad.registros.sir.gestionEni.bean.firma.ContenidoFirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.TipoFirmaEnum;

public class FirmaBean {

	private TipoFirmaEnum tipoFirma;
	private ContenidoFirmaBean contenidoFirma;

	public TipoFirmaEnum getTipoFirma() {
		return tipoFirma;
	}

	public void setTipoFirma(TipoFirmaEnum tipoFirma) {
		this.tipoFirma = tipoFirma;
	}

	public ContenidoFirmaBean getContenidoFirma() {
		return contenidoFirma;
	}

	public void setContenidoFirma(ContenidoFirmaBean contenidoFirma) {
		this.contenidoFirma = contenidoFirma;
	}
}
