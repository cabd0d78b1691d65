package es.gob.ad.registros.sir.interService.operacion.base;

import es.gob.ad.registros.sir.interService.exception.InterException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Base de los mensajes SICRES: generación del XML con JAXB y validación contra el XSD del mensaje.
 * @param <T> clase JAXB raíz del mensaje
 */
public abstract class AbstractSicres<T> {

	/** Contexto JAXB de la clase del mensaje, creado en el primer uso. */
	private JAXBContext contexto;

	/** XSD contra el que se valida el mensaje. */
	protected abstract InputStream getXsdStream() throws InterException;

	protected String generarXML(Class<T> clase, T objeto) throws InterException {
		try {
			// The context is created on first use for the first class passed and reused for every
			// later call. This check is not synchronized, so concurrent first calls may each
			// create a context, and the last assignment is kept.
			if (contexto == null) {
				contexto = JAXBContext.newInstance(clase);
			}
			// A new Marshaller is created per call because a JAXB Marshaller is not thread-safe,
			// while the context can be shared.
			Marshaller marshaller = contexto.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			StringWriter xml = new StringWriter();
			marshaller.marshal(objeto, xml);
			return xml.toString();
		} catch (JAXBException e) {
			throw new InterException("Error al generar el XML de " + clase.getSimpleName() + ": " + e.getMessage(), e);
		}
	}

	protected void validarContraXsd(String xml) throws InterException {
		try (InputStream xsd = getXsdStream()) {
			// try-with-resources accepts a null resource, so a missing XSD has to be turned into
			// an IOException explicitly.
			if (xsd == null) {
				throw new IOException("No se encuentra el XSD del mensaje");
			}
			// The schema is compiled again on every validation.
			SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(xsd))
					.newValidator().validate(new StreamSource(new StringReader(xml)));
		} catch (SAXException | IOException e) {
			// The cause is never an InterException here, so the resulting exception has a null
			// code.
			throw new InterException("Error al validar el XML contra su XSD: " + e.getMessage(), e);
		}
	}
}
