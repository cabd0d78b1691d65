// Stand-in for the CSV storage WS type DocumentoMtomResponse: a document returned MTOM-style.
package es.gob.aapp.csvstorage.webservices.documentmtom.model.v1;

public class DocumentoMtomResponse {

	private ContenidoMtomInfo contenido;

	public ContenidoMtomInfo getContenido() {
		return contenido;
	}

	public void setContenido(ContenidoMtomInfo contenido) {
		this.contenido = contenido;
	}
}
