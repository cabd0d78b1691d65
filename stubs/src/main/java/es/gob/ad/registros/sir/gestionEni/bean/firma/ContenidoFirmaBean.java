// Stand-in for gestionEni ContenidoFirmaBean: content of a signature (certificate signature or CSV).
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
