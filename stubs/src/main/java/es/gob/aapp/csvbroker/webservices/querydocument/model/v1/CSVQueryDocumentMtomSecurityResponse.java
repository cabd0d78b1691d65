// Sustituto del tipo CSVQueryDocumentMtomSecurityResponse del servicio web del CSV broker: código de resultado y el documento encontrado.
package es.gob.aapp.csvbroker.webservices.querydocument.model.v1;

import es.gob.aapp.csvstorage.webservices.documentmtom.model.v1.DocumentoMtomResponse;

public class CSVQueryDocumentMtomSecurityResponse {

	private String code;
	private String description;
	private DocumentoMtomResponse documentoMtomResponse;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public DocumentoMtomResponse getDocumentoMtomResponse() {
		return documentoMtomResponse;
	}

	public void setDocumentoMtomResponse(DocumentoMtomResponse documentoMtomResponse) {
		this.documentoMtomResponse = documentoMtomResponse;
	}
}
