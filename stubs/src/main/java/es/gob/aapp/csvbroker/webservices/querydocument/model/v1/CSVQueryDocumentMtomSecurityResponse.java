// Stand-in for the CSV broker WS type CSVQueryDocumentMtomSecurityResponse: result code and the document found.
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
