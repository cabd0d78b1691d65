/*
 * Checked exception carrying an error codigo and descripcion, built from a catalogue entry,
 * explicit strings or a wrapped cause. Every public constructor funnels into the private one. That
 * constructor substitutes a fixed text for a null description and copies the resulting message
 * into descripcion. As a result, getDescripcion() always equals getMessage() and is never null.
 */
package es.gob.ad.registros.sir.interService.exception;

import es.gob.ad.registros.sir.interService.exception.codes.CatErrorApp;

/**
 * Excepción de la aplicación: lleva el código y la descripción del error. El mensaje de la excepción es siempre la descripción.
 */
public class InterException extends Exception {

	private static final long serialVersionUID = 1L;

	private static final String DESCRIPCION_DESCONOCIDA = "Error no especificado";

	private final String codigo;

	private final String descripcion;

	public InterException(CatErrorApp error) {
		this(error.getCodigo(), error.getDescripcion(), null);
	}

	public InterException(String codigo, String descripcion) {
		this(codigo, descripcion, null);
	}

	public InterException(String mensaje, Throwable causa) {
		// With a null mensaje, the cause's message (or its toString) is used instead. The codigo
		// is inherited only when the cause is itself an InterException; otherwise it is null.
		this(codigoDe(causa), mensaje != null ? mensaje : descripcionDe(causa), causa);
	}

	public InterException(Throwable causa) {
		this(codigoDe(causa), descripcionDe(causa), causa);
	}

	public InterException(CatErrorApp error, Throwable causa, String errorTecnico) {
		this(error.getCodigo(), conDetalle(error.getDescripcion(), errorTecnico), causa);
	}

	public InterException(CatErrorApp error, String codigo, String descripcion, Throwable causa) {
		// Example: codigo "X" and descripcion "Y" give the detail "X - Y", appended as "catalogue
		// text (X - Y)". When only one of the two is present, that one alone becomes the detail.
		this(error.getCodigo(), conDetalle(error.getDescripcion(),
				codigo == null ? descripcion : (descripcion == null ? codigo : codigo + " - " + descripcion)), causa);
	}

	private InterException(String codigo, String descripcion, Throwable causa) {
		super(descripcion != null ? descripcion : DESCRIPCION_DESCONOCIDA, causa);
		this.codigo = codigo;
		this.descripcion = getMessage();
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	private static String codigoDe(Throwable causa) {
		return causa instanceof InterException ? ((InterException) causa).getCodigo() : null;
	}

	private static String descripcionDe(Throwable causa) {
		if (causa == null) {
			return null;
		}
		return causa.getMessage() != null ? causa.getMessage() : causa.toString();
	}

	private static String conDetalle(String descripcion, String detalle) {
		// A blank detail such as "  " is dropped, leaving the description unchanged.
		if (detalle == null || detalle.trim().isEmpty()) {
			return descripcion;
		}
		return descripcion == null ? detalle : descripcion + " (" + detalle + ")";
	}
}
