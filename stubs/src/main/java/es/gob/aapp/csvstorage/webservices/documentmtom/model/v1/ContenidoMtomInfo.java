// Sustituto del tipo ContenidoMtomInfo del servicio web de almacenamiento CSV: los bytes del documento como DataHandler.
package es.gob.aapp.csvstorage.webservices.documentmtom.model.v1;

import javax.activation.DataHandler;

public class ContenidoMtomInfo {

	private DataHandler contenido;

	public DataHandler getContenido() {
		return contenido;
	}

	public void setContenido(DataHandler contenido) {
		this.contenido = contenido;
	}
}
