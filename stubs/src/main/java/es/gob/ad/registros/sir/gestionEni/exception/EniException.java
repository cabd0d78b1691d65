// Sustituto del EniException de gestionEni: error al generar o leer un documento ENI.
package es.gob.ad.registros.sir.gestionEni.exception;

public class EniException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String codigo;
	private final String descripcion;

	public EniException(String codigo, String descripcion, Throwable causa) {
		super(descripcion, causa);
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
