// Sustituto del tipo UeryDocumentSecurityRequest del servicio web del CSV broker (el nombre es el del propio WSDL): consulta de un documento por CSV.
package es.gob.aapp.csvbroker.webservices.querydocument.model.v1;

public class UeryDocumentSecurityRequest {

	private String csv;
	private String idEni;
	private String dir3;

	public String getCsv() {
		return csv;
	}

	public void setCsv(String csv) {
		this.csv = csv;
	}

	public String getIdEni() {
		return idEni;
	}

	public void setIdEni(String idEni) {
		this.idEni = idEni;
	}

	public String getDir3() {
		return dir3;
	}

	public void setDir3(String dir3) {
		this.dir3 = dir3;
	}
}
