/*
 * Validates Base64 fields on two paths: an AsientoBean before sending, and a received SICRES XML
 * string. The bean path checks both timestamps and, for each annex, the metadata entries whose
 * name marks them as Base64. The XML path parses the string and checks the same kinds of values,
 * found by element name and through Campo/Valor pairs. Both paths end in comprobar, which removes
 * whitespace, decodes the value and discards the bytes. A decoding failure becomes an
 * InterException carrying E0003 and the field name; null inputs and null values are skipped.
 */
package es.gob.ad.registros.sir.interService.utils.validaciones;

import java.io.IOException;
import java.io.StringReader;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.OtrosMetadatos;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.utils.enums.CampoAnexo;

/**
 * Comprueba que los campos que viajan en Base64 (sellos de tiempo, anexos embebidos, hash y contenido de firmas)
 * lo sean de verdad, antes de enviar o procesar un asiento. Un campo no válido da E0003 con el nombre del campo.
 */
public final class ValidacionesBase64 {

	private static final Logger logger = Logger.getLogger(ValidacionesBase64.class);

	private static final CatErrorAppEnum ERROR_BASE64 = CatErrorAppEnum.E0003;

	private static final Pattern ESPACIOS = Pattern.compile("\\s+");

	// Elementos base64Binary del fichero de intercambio SICRES 4
	private static final String[] ELEMENTOS_BASE64 = { "Timestamp_Registro", "Timestamp_Presentacion", "Anexo" };

	private static final String CAMPO = "Campo";

	private static final String VALOR = "Valor";

	private ValidacionesBase64() {
	}

	public static void validacionesCamposBase64Envio(AsientoBean asientoBean) throws InterException {
		if (asientoBean == null) {
			return;
		}
		comprobar("Timestamp_Registro", asientoBean.getTsRgOrigen());
		comprobar("Timestamp_Presentacion", asientoBean.getTsRgPresentacion());
		for (AnexoBean anexoBean : asientoBean.getAnexosBean()) {
			if (anexoBean.getOtrosMetadatosGenerales() == null) {
				continue;
			}
			for (OtrosMetadatos metadato : anexoBean.getOtrosMetadatosGenerales()) {
				// Only Hash, AnexoEmbebido and ContenidoFirma-prefixed entries are decoded; other
				// metadata, such as Tamanio, is left alone.
				if (esCampoBase64(metadato.getCampo())) {
					comprobar(metadato.getCampo(), metadato.getValor());
				}
			}
		}
	}

	/** Un XML que no se puede leer no se comprueba aquí: su lectura posterior da el error de formato. */
	public static void validacionesCamposBase64Recibido(String registro) throws InterException {
		if (registro == null) {
			return;
		}
		Document documento;
		try {
			documento = leerXml(registro);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			logger.debug("No se comprueban los campos Base64 de un XML no legible: " + e.getMessage());
			return;
		}
		for (String elemento : ELEMENTOS_BASE64) {
			// getElementsByTagName returns every element with that name at any depth, so each
			// Anexo in the message is checked. The factory is not namespace-aware, so the match is
			// on the name as written.
			NodeList nodos = documento.getElementsByTagName(elemento);
			for (int i = 0; i < nodos.getLength(); i++) {
				comprobar(elemento, nodos.item(i).getTextContent());
			}
		}
		// Listado de metadatos: pares Campo, Valor
		NodeList campos = documento.getElementsByTagName(CAMPO);
		for (int i = 0; i < campos.getLength(); i++) {
			String campo = campos.item(i).getTextContent();
			// A metadata value counts only when the next element sibling, skipping whitespace
			// text, is a Valor element; otherwise that Campo is ignored.
			Node valor = siguienteElemento(campos.item(i));
			if (esCampoBase64(campo) && valor != null && VALOR.equals(valor.getNodeName())) {
				comprobar(campo, valor.getTextContent());
			}
		}
	}

	private static boolean esCampoBase64(String campo) {
		// Hash and AnexoEmbebido must match exactly. startsWith also catches numbered signature
		// fields such as "ContenidoFirma2" used by second and later signatures.
		return campo != null && (campo.equals(CampoAnexo.HASH.value()) || campo.equals(CampoAnexo.ANEXO_EMBEBIDO.value())
				|| campo.startsWith(CampoAnexo.CONTENIDO_FIRMA.value()));
	}

	private static void comprobar(String campo, String valor) throws InterException {
		if (valor == null) {
			return;
		}
		try {
			// Removing all whitespace lets line-wrapped values pass, so "SGVs\nbG8=" is decoded as
			// "SGVsbG8=". The basic decoder then rejects any other character outside the Base64
			// alphabet or bad padding with IllegalArgumentException.
			Base64.getDecoder().decode(ESPACIOS.matcher(valor).replaceAll(""));
		} catch (IllegalArgumentException e) {
			logger.error("Campo " + campo + " con Base64 no válido: " + e.getMessage());
			throw new InterException(ERROR_BASE64.getCodigo(), ERROR_BASE64.getDescripcion(new String[] { campo }));
		}
	}

	private static Document leerXml(String xml) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Se impiden DOCTYPE y entidades externas en el XML recibido
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// DefaultHandler ignores warnings and recoverable errors and rethrows fatal ones, so
		// malformed XML still ends in SAXException.
		builder.setErrorHandler(new DefaultHandler());
		return builder.parse(new InputSource(new StringReader(xml)));
	}

	private static Node siguienteElemento(Node nodo) {
		// Whitespace text and comment nodes between elements are skipped; null means the node has
		// no later element sibling.
		Node siguiente = nodo.getNextSibling();
		while (siguiente != null && !(siguiente instanceof Element)) {
			siguiente = siguiente.getNextSibling();
		}
		return siguiente;
	}
}
