// Sustituto del servicio ENI de gestionEni: un XML ENI propio y pequeño, escrito y leído con DOM.
package es.gob.ad.registros.sir.gestionEni.service.impl;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.gestionEni.bean.DocumentoEniBean;
import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.MetadatoBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.ContenidoFirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.CsvBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.FirmaConCertificadoBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.TipoFirmaEnum;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionBean;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionEnum;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.TipoDocumentalEnum;
import es.gob.ad.registros.sir.gestionEni.exception.EniException;
import es.gob.ad.registros.sir.gestionEni.service.IEniService;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;

// Formato (sin espacio de nombres; se omiten los elementos sin valor):
// <documentoEni><metadatos><versionNTI/><identificador/><id/><organo/>*<fechaCaptura>yyyy-MM-dd'T'HH:mm:ss</fechaCaptura>
//   <origenCiudadanoAdministracion>true|false</origenCiudadanoAdministracion><estadoElaboracion><valorEstadoElaboracion>EE01</valorEstadoElaboracion>
//   <identificadorDocumentoOrigen/></estadoElaboracion><tipoDocumental>TD01</tipoDocumental></metadatos>
//   <contenido nombreFormato="pdf">Base64</contenido><firmas><firma tipoFirma="TF01"><valorCSV/><firmaBase64>Base64</firmaBase64></firma>*</firmas></documentoEni>
@Service("eniService")
public class EniServiceImpl implements IEniService {

	private static final Logger logger = Logger.getLogger(EniServiceImpl.class);

	private static final String CODIGO_ERROR_GENERAR = "ENI001";
	private static final String CODIGO_ERROR_LEER = "ENI002";

	private static final String DOCUMENTO = "documentoEni";
	private static final String METADATOS = "metadatos";
	private static final String VERSION_NTI = "versionNTI";
	private static final String IDENTIFICADOR = "identificador";
	private static final String ID = "id";
	private static final String ORGANO = "organo";
	private static final String FECHA_CAPTURA = "fechaCaptura";
	private static final String ORIGEN = "origenCiudadanoAdministracion";
	private static final String ESTADO_ELABORACION = "estadoElaboracion";
	private static final String VALOR_ESTADO_ELABORACION = "valorEstadoElaboracion";
	private static final String ID_DOCUMENTO_ORIGEN = "identificadorDocumentoOrigen";
	private static final String TIPO_DOCUMENTAL = "tipoDocumental";
	private static final String CONTENIDO = "contenido";
	private static final String NOMBRE_FORMATO = "nombreFormato";
	private static final String FIRMAS = "firmas";
	private static final String FIRMA = "firma";
	private static final String TIPO_FIRMA = "tipoFirma";
	private static final String VALOR_CSV = "valorCSV";
	private static final String FIRMA_BASE64 = "firmaBase64";

	@Override
	public String generarEni(DocumentoEniBean documentoEniBean) throws EniException {
		if (documentoEniBean == null || documentoEniBean.getContenidoBean() == null || documentoEniBean.getMetadatoBean() == null) {
			throw new EniException(CODIGO_ERROR_GENERAR, "El documento ENI necesita contenido y metadatos", null);
		}
		try {
			Document doc = nuevoDocumentBuilder().newDocument();
			doc.setXmlStandalone(true);
			Element raiz = doc.createElement(DOCUMENTO);
			doc.appendChild(raiz);

			escribirMetadatos(documentoEniBean.getMetadatoBean(), contenedor(raiz, METADATOS));

			ContenidoBean contenidoBean = documentoEniBean.getContenidoBean();
			Element contenido = contenedor(raiz, CONTENIDO);
			if (contenidoBean.getContenido() != null) {
				contenido.setTextContent(FileUtil.encodeBase64(contenidoBean.getContenido()));
			}
			if (contenidoBean.getNombreFormato() != null) {
				contenido.setAttribute(NOMBRE_FORMATO, contenidoBean.getNombreFormato());
			}

			Element firmas = contenedor(raiz, FIRMAS);
			if (documentoEniBean.getFirmasBean() != null) {
				for (FirmaBean firmaBean : documentoEniBean.getFirmasBean()) {
					if (firmaBean != null) {
						escribirFirma(firmaBean, contenedor(firmas, FIRMA));
					}
				}
			}

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter xml = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(xml));
			return xml.toString();
		} catch (Exception e) {
			logger.error("Error al generar el documento ENI", e);
			throw new EniException(CODIGO_ERROR_GENERAR, "Error al generar el documento ENI: " + e.getMessage(), e);
		}
	}

	@Override
	public DocumentoEniBean xmlEniToDocumentoEniBean(byte[] xmlEni) throws EniException {
		if (xmlEni == null) {
			throw new EniException(CODIGO_ERROR_LEER, "No hay documento ENI que leer", null);
		}
		try {
			Element raiz = nuevoDocumentBuilder().parse(new ByteArrayInputStream(xmlEni)).getDocumentElement();
			Element metadatos = hijo(raiz, METADATOS);
			Element contenido = hijo(raiz, CONTENIDO);
			if (!DOCUMENTO.equals(raiz.getNodeName()) || metadatos == null || contenido == null) {
				throw new EniException(CODIGO_ERROR_LEER, "El XML no es un documento ENI (" + DOCUMENTO + " con " + METADATOS + " y "
						+ CONTENIDO + ")", null);
			}
			DocumentoEniBean documento = new DocumentoEniBean();
			documento.setMetadatoBean(leerMetadatos(metadatos));

			ContenidoBean contenidoBean = new ContenidoBean();
			contenidoBean.setContenido(decodificar(texto(contenido)));
			contenidoBean.setNombreFormato(contenido.hasAttribute(NOMBRE_FORMATO) ? contenido.getAttribute(NOMBRE_FORMATO) : null);
			documento.setContenidoBean(contenidoBean);

			Element firmas = hijo(raiz, FIRMAS);
			if (firmas != null) {
				for (Element firma : hijos(firmas, FIRMA)) {
					documento.getFirmasBean().add(leerFirma(firma));
				}
			}
			return documento;
		} catch (EniException e) {
			throw e;
		} catch (Exception e) {
			logger.error("Error al leer el documento ENI", e);
			throw new EniException(CODIGO_ERROR_LEER, "Error al leer el documento ENI: " + e.getMessage(), e);
		}
	}

	private void escribirMetadatos(MetadatoBean metadato, Element metadatos) {
		anadir(metadatos, VERSION_NTI, metadato.getVersionNTI());
		anadir(metadatos, IDENTIFICADOR, metadato.getIdentificador());
		anadir(metadatos, ID, metadato.getId());
		for (String organo : metadato.getOrgano()) {
			anadir(metadatos, ORGANO, organo);
		}
		anadir(metadatos, FECHA_CAPTURA, DateEnum.YYYYMMDDTHHMMSS.getStringFromDate(metadato.getFechaCaptura()));
		anadir(metadatos, ORIGEN, String.valueOf(metadato.isOrigenCiudadanoAdministracion()));
		EstadoElaboracionBean estado = metadato.getEstadoElaboracion();
		if (estado != null) {
			Element estadoElaboracion = contenedor(metadatos, ESTADO_ELABORACION);
			if (estado.getValorEstadoElaboracion() != null) {
				anadir(estadoElaboracion, VALOR_ESTADO_ELABORACION, estado.getValorEstadoElaboracion().value());
			}
			anadir(estadoElaboracion, ID_DOCUMENTO_ORIGEN, estado.getIdentificadorDocumentoOrigen());
		}
		if (metadato.getTipoDocumental() != null) {
			anadir(metadatos, TIPO_DOCUMENTAL, metadato.getTipoDocumental().value());
		}
	}

	private MetadatoBean leerMetadatos(Element metadatos) throws Exception {
		MetadatoBean metadato = new MetadatoBean();
		metadato.setVersionNTI(texto(hijo(metadatos, VERSION_NTI)));
		metadato.setIdentificador(texto(hijo(metadatos, IDENTIFICADOR)));
		metadato.setId(texto(hijo(metadatos, ID)));
		for (Element organo : hijos(metadatos, ORGANO)) {
			metadato.getOrgano().add(texto(organo));
		}
		metadato.setFechaCaptura(DateEnum.YYYYMMDDTHHMMSS.getDateFromString(texto(hijo(metadatos, FECHA_CAPTURA))));
		metadato.setOrigenCiudadanoAdministracion(Boolean.parseBoolean(texto(hijo(metadatos, ORIGEN))));
		Element estadoElaboracion = hijo(metadatos, ESTADO_ELABORACION);
		if (estadoElaboracion != null) {
			EstadoElaboracionBean estado = new EstadoElaboracionBean();
			estado.setValorEstadoElaboracion(EstadoElaboracionEnum.fromValue(texto(hijo(estadoElaboracion, VALOR_ESTADO_ELABORACION))));
			estado.setIdentificadorDocumentoOrigen(texto(hijo(estadoElaboracion, ID_DOCUMENTO_ORIGEN)));
			metadato.setEstadoElaboracion(estado);
		}
		metadato.setTipoDocumental(TipoDocumentalEnum.fromValue(texto(hijo(metadatos, TIPO_DOCUMENTAL))));
		return metadato;
	}

	private void escribirFirma(FirmaBean firmaBean, Element firma) {
		if (firmaBean.getTipoFirma() != null) {
			firma.setAttribute(TIPO_FIRMA, firmaBean.getTipoFirma().value());
		}
		ContenidoFirmaBean contenidoFirma = firmaBean.getContenidoFirma();
		if (contenidoFirma != null) {
			if (contenidoFirma.getCsv() != null) {
				anadir(firma, VALOR_CSV, contenidoFirma.getCsv().getValorCSV());
			}
			if (contenidoFirma.getFirmaConCertificadoBean() != null) {
				anadir(firma, FIRMA_BASE64, FileUtil.encodeBase64(contenidoFirma.getFirmaConCertificadoBean().getFirmaBase64()));
			}
		}
	}

	private FirmaBean leerFirma(Element firma) {
		FirmaBean firmaBean = new FirmaBean();
		firmaBean.setTipoFirma(TipoFirmaEnum.fromValue(firma.getAttribute(TIPO_FIRMA)));
		ContenidoFirmaBean contenidoFirma = new ContenidoFirmaBean();
		Element valorCsv = hijo(firma, VALOR_CSV);
		if (valorCsv != null) {
			CsvBean csv = new CsvBean();
			csv.setValorCSV(texto(valorCsv));
			contenidoFirma.setCsv(csv);
		}
		Element firmaBase64 = hijo(firma, FIRMA_BASE64);
		if (firmaBase64 != null) {
			FirmaConCertificadoBean firmaConCertificado = new FirmaConCertificadoBean();
			firmaConCertificado.setFirmaBase64(decodificar(texto(firmaBase64)));
			contenidoFirma.setFirmaConCertificadoBean(firmaConCertificado);
		}
		firmaBean.setContenidoFirma(contenidoFirma);
		return firmaBean;
	}

	/** Constructor DOM con la configuración por defecto del analizador. */
	private static DocumentBuilder nuevoDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Los errores llegan como excepcion, sin escribirlos en stderr
		builder.setErrorHandler(new DefaultHandler());
		return builder;
	}

	private static Element contenedor(Element padre, String nombre) {
		Element hijo = padre.getOwnerDocument().createElement(nombre);
		padre.appendChild(hijo);
		return hijo;
	}

	/** Anade un hijo con texto; si el valor es null no anade nada. */
	private static void anadir(Element padre, String nombre, String valor) {
		if (valor != null) {
			contenedor(padre, nombre).setTextContent(valor);
		}
	}

	private static Element hijo(Element padre, String nombre) {
		List<Element> hijos = hijos(padre, nombre);
		return hijos.isEmpty() ? null : hijos.get(0);
	}

	private static List<Element> hijos(Element padre, String nombre) {
		List<Element> hijos = new ArrayList<Element>();
		for (Node nodo = padre.getFirstChild(); nodo != null; nodo = nodo.getNextSibling()) {
			if (nodo.getNodeType() == Node.ELEMENT_NODE && nombre.equals(nodo.getNodeName())) {
				hijos.add((Element) nodo);
			}
		}
		return hijos;
	}

	private static String texto(Element elemento) {
		return elemento == null ? null : elemento.getTextContent();
	}

	/** Texto vacio o ausente: sin bytes (null). */
	private static byte[] decodificar(String base64) {
		return base64 == null || base64.trim().isEmpty() ? null : FileUtil.decodeBase64(base64);
	}
}
