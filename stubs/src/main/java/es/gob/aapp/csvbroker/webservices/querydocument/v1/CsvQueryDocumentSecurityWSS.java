// Sustituto del tipo CsvQueryDocumentSecurityWSS del servicio web del CSV broker: envoltorio de una consulta de documento por CSV.
package es.gob.aapp.csvbroker.webservices.querydocument.v1;

import es.gob.aapp.csvbroker.webservices.querydocument.model.v1.UeryDocumentSecurityRequest;

public class CsvQueryDocumentSecurityWSS {

	private UeryDocumentSecurityRequest queryDocumentSecurityRequest;

	public UeryDocumentSecurityRequest getQueryDocumentSecurityRequest() {
		return queryDocumentSecurityRequest;
	}

	public void setQueryDocumentSecurityRequest(UeryDocumentSecurityRequest queryDocumentSecurityRequest) {
		this.queryDocumentSecurityRequest = queryDocumentSecurityRequest;
	}
}
