// Sustituto del MarshallUtil de sirCommons: conversión JAXB de XML a objeto, con validación opcional contra un XSD.
package es.gob.ad.registros.sir.sirCommons.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public final class MarshallUtil {

	private static final Map<Class<?>, JAXBContext> CONTEXTOS = new ConcurrentHashMap<>();

	private MarshallUtil() {
	}

	/** Convierte el XML en un objeto de la clase dada (sea o no elemento raiz). */
	public static Object generateObject(byte[] xml, Class<?> tipo) throws JAXBException {
		XMLInputFactory factory = XMLInputFactory.newFactory();
		// Sin DTD ni entidades externas
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		try {
			XMLStreamReader reader = factory.createXMLStreamReader(new ByteArrayInputStream(xml));
			return getContexto(tipo).createUnmarshaller().unmarshal(reader, tipo).getValue();
		} catch (XMLStreamException e) {
			throw new JAXBException("XML mal formado: " + e.getMessage(), e);
		}
	}

	/** Valida el XML contra el esquema y, si es valido, lo convierte en un objeto de la clase dada. */
	public static Object validarYGenerar(String xml, InputStream xsd, Class<?> tipo) throws SAXException, JAXBException {
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Validator validator = schemaFactory.newSchema(new StreamSource(xsd)).newValidator();
		try {
			validator.validate(new StreamSource(new StringReader(xml)));
		} catch (IOException e) {
			throw new SAXException("No se pudo leer el XML", e);
		}
		return generateObject(xml.getBytes(StandardCharsets.UTF_8), tipo);
	}

	private static JAXBContext getContexto(Class<?> tipo) throws JAXBException {
		JAXBContext contexto = CONTEXTOS.get(tipo);
		if (contexto == null) {
			contexto = JAXBContext.newInstance(tipo);
			CONTEXTOS.put(tipo, contexto);
		}
		return contexto;
	}
}
