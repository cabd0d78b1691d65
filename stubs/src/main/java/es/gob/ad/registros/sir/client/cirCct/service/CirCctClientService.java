// Sustituto del cliente del servicio web del CIR/CCT: ficheros de intercambio, mensajes de control y trazas van a ficheros en las carpetas configuradas.
package es.gob.ad.registros.sir.client.cirCct.service;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import es.gob.ad.registros.sir.client.cirCct.exception.CctException;
import es.gob.ad.registros.sir.client.cirCct.type.Interesado;
import es.gob.ad.registros.sir.client.cirCct.type.Traza;
import es.gob.ad.registros.sir.client.cirCct.util.configuracion.CirCctConfiguration;

/**
 * Ficheros que escribe:
 * - fichero de intercambio: {wsdlWsCirSir6B}/{Identificador_Intercambio}_FI_{yyyyMMddHHmmssSSS}[_n].xml
 * - mensaje de control: {wsdlWsCirSir7}/{Identificador_Intercambio}_MC{Tipo_Mensaje}_{yyyyMMddHHmmssSSS}[_n].xml
 * - traza: una línea añadida a {wsdlWsCctSir1}/trazas.txt, la Traza pasada a un elemento XML de una sola línea.
 */
@Service("cirCctClientService")
public class CirCctClientService {

	private static final Logger logger = Logger.getLogger(CirCctClientService.class);

	public static final String FICHERO_TRAZAS = "trazas.txt";

	@Resource(name = "cirCctConfiguration")
	private CirCctConfiguration configuracion;

	private JAXBContext contextoTraza;

	/** Envía un fichero de intercambio SICRES4 al CIR (SIR6B); devuelve el fichero escrito. */
	public Path enviarFicheroIntercambio(String xmlFicheroIntercambio) throws CctException {
		String cdIntercambio = leerElemento(xmlFicheroIntercambio, "Identificador_Intercambio");
		return escribirMensaje(configuracion.getWsdlCirSir6B(), cdIntercambio, "FI", xmlFicheroIntercambio);
	}

	/** Envía un mensaje de control SICRES4 al CIR (SIR7); devuelve el fichero escrito. */
	public Path enviarMensajeControl(String xmlMensajeControl) throws CctException {
		String cdIntercambio = leerElemento(xmlMensajeControl, "Identificador_Intercambio");
		String tipoMensaje = leerElemento(xmlMensajeControl, "Tipo_Mensaje");
		return escribirMensaje(configuracion.getWsdlCirSir7(), cdIntercambio, "MC" + (tipoMensaje == null ? "" : tipoMensaje),
				xmlMensajeControl);
	}

	/** Registra una traza en el CCT (SIR1): una línea añadida a trazas.txt. */
	public synchronized void registrarTraza(Traza traza) throws CctException {
		try {
			StringWriter linea = new StringWriter();
			Marshaller marshaller = getContextoTraza().createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.marshal(traza, linea);
			String texto = linea.toString().replace("\r", "&#13;").replace("\n", "&#10;") + System.lineSeparator();
			Path fichero = carpeta(configuracion.getWsdlCctSir1()).resolve(FICHERO_TRAZAS);
			Files.write(fichero, texto.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			logger.debug("Traza registrada en " + fichero);
		} catch (JAXBException | IOException e) {
			throw new CctException("No se puede registrar la traza en el CCT", e);
		}
	}

	private synchronized JAXBContext getContextoTraza() throws JAXBException {
		if (contextoTraza == null) {
			contextoTraza = JAXBContext.newInstance(Traza.class, Interesado.class);
		}
		return contextoTraza;
	}

	private Path escribirMensaje(String carpeta, String cdIntercambio, String tipo, String xml) throws CctException {
		String base = limpiar(cdIntercambio == null ? "SIN_INTERCAMBIO" : cdIntercambio) + "_" + limpiar(tipo) + "_"
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		try {
			Path dir = carpeta(carpeta);
			for (int n = 0;; n++) {
				Path fichero = dir.resolve(n == 0 ? base + ".xml" : base + "_" + n + ".xml");
				try {
					Files.write(fichero, xml.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
					logger.info("Mensaje " + tipo + " del intercambio " + cdIntercambio + " escrito en " + fichero);
					return fichero;
				} catch (FileAlreadyExistsException e) {
					logger.debug("Ya existe " + fichero);
				}
			}
		} catch (IOException e) {
			throw new CctException("No se puede enviar el mensaje " + tipo + " del intercambio " + cdIntercambio + " al CIR", e);
		}
	}

	private static Path carpeta(String ruta) throws IOException {
		if (ruta == null || ruta.trim().isEmpty()) {
			throw new IOException("Carpeta no configurada");
		}
		return Files.createDirectories(Paths.get(ruta.trim()));
	}

	private static String limpiar(String texto) {
		return texto.replaceAll("[^A-Za-z0-9_-]", "_");
	}

	/** Texto del primer elemento con ese nombre local, o null si no hay ninguno. */
	private static String leerElemento(String xml, String nombre) throws CctException {
		try {
			DocumentBuilderFactory factoria = DocumentBuilderFactory.newInstance();
			factoria.setNamespaceAware(true);
			DocumentBuilder constructor = factoria.newDocumentBuilder();
			constructor.setErrorHandler(new DefaultHandler());
			Document documento = constructor.parse(new InputSource(new StringReader(xml)));
			NodeList nodos = documento.getElementsByTagNameNS("*", nombre);
			return nodos.getLength() == 0 ? null : nodos.item(0).getTextContent().trim();
		} catch (Exception e) {
			throw new CctException("El mensaje no es un XML válido", e);
		}
	}
}
