/*
 * Looks up an error text pattern by code in a Properties set and formats it with MessageFormat
 * using the Spanish locale.
 */
package es.gob.ad.registros.sir.interService.properties;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

/**
 * Textos de los errores de {@code CatErrorAppEnum}, por código ("0001"...), con parámetros {0}, {1}...
 */
public class ErrorMsgProperties {

	private static final Locale LOCALE = new Locale("es", "ES");

	private final Properties mensajes;

	public ErrorMsgProperties(Properties mensajes) {
		this.mensajes = mensajes;
	}

	public String getError(String codigo, Object[] params) {
		String patron = mensajes.getProperty(codigo);
		// An unknown code yields "Error " followed by the code instead of null, so callers always
		// get a printable message.
		if (patron == null) {
			return "Error " + codigo;
		}
		return new MessageFormat(patron, LOCALE).format(params == null ? new Object[0] : params);
	}
}
