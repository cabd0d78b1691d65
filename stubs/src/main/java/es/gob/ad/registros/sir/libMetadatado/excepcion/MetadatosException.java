// Sustituto del MetadatosException de libMetadatado: el fichero técnico no se pudo convertir en XML.
package es.gob.ad.registros.sir.libMetadatado.excepcion;

public class MetadatosException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetadatosException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
