// Sustituto del tipo DocumentoMtomResponse del servicio web de almacenamiento CSV: un documento devuelto al modo MTOM.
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
