package es.gob.ad.registros.sir.interService.exception.codes;

import java.text.MessageFormat;

/**
 * Errores del catálogo SICRES que se comunican a otros registros en los mensajes de control de error.
 */
public enum CatErrorEnum implements CatErrorApp {

	/**
	 * The code is kept as a String so the leading zeros of "0037" are preserved.
	 */
	E0037("0037", "Error en la validación del formato o de los datos del mensaje.");

	private final String codigo;

	private final String descripcion;

	private CatErrorEnum(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	@Override
	public String getDescripcion() {
		return descripcion;
	}

	@Override
	public String getDescripcion(Object[] params) {
		// Only the parameterized path goes through MessageFormat, where a single quote in a
		// description would be dropped unless doubled.
		return params == null ? descripcion : MessageFormat.format(descripcion, params);
	}
}
