// Stand-in for libMetadatado MetadatosException: the fichero tecnico could not be turned into XML.
package es.gob.ad.registros.sir.libMetadatado.excepcion;

public class MetadatosException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetadatosException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
