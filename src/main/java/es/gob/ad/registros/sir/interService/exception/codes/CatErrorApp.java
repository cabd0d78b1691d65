package es.gob.ad.registros.sir.interService.exception.codes;

/**
 * Catálogo de errores de la aplicación: código y descripción de cada error.
 */
public interface CatErrorApp {

	String getCodigo();

	/**
	 * Returns the raw template; any {n} placeholders are filled only by the overload below.
	 */
	String getDescripcion();

	/** Descripción con los parámetros {0}, {1}... sustituidos (params puede ser null). */
	String getDescripcion(Object[] params);
}
