/*
 * Registers the errorMsgProperties bean by loading errorMsg.properties from the classpath as UTF-8
 * and wrapping it in an ErrorMsgProperties.
 */
package es.gob.ad.registros.sir.interService.properties;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Configuración autónoma del bean "errorMsgProperties" con los mensajes de error del classpath (errorMsg.properties, UTF-8).
 */
@Configuration
public class ErrorMsgPropertiesConfig {

	private static final String FICHERO_MENSAJES = "errorMsg.properties";

	@Bean(name = "errorMsgProperties")
	public ErrorMsgProperties errorMsgProperties() throws IOException {
		// The file is read once, when the bean is created, and an IOException prevents the bean
		// from being created. Reading through EncodedResource with UTF-8 keeps accented characters
		// intact, whereas plain Properties.load from a stream would read them as ISO-8859-1.
		return new ErrorMsgProperties(PropertiesLoaderUtils.loadProperties(
				new EncodedResource(new ClassPathResource(FICHERO_MENSAJES), StandardCharsets.UTF_8)));
	}
}
