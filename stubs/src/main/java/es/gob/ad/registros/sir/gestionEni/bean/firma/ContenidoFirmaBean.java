// Sustituto del ContenidoFirmaBean de gestionEni: contenido de una firma (firma con certificado o CSV).
package es.gob.ad.registros.sir.gestionEni.bean.firma;

public class ContenidoFirmaBean {

	private FirmaConCertificadoBean firmaConCertificadoBean;
	private CsvBean csv;

	public FirmaConCertificadoBean getFirmaConCertificadoBean() {
		return firmaConCertificadoBean;
	}

	public void setFirmaConCertificadoBean(FirmaConCertificadoBean firmaConCertificadoBean) {
		this.firmaConCertificadoBean = firmaConCertificadoBean;
	}

	public CsvBean getCsv() {
		return csv;
	}

	public void setCsv(CsvBean csv) {
		this.csv = csv;
	}
}
