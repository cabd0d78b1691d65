package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interService.bean.refuni.ReferenciaUnicaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.IReferenciaUnicaService;
import es.gob.ad.registros.sir.interService.service.metadata.ServiceName;
import es.gob.ad.registros.sir.interService.soap.refuni.ObjectFactory;
import es.gob.ad.registros.sir.interService.soap.refuni.TipoIdentificador;
import es.gob.ad.registros.sir.interService.soap.refuni.TipoReferenciaDocumento;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXException;

/**
 * Lectura y generación del XML de referencia única (xsd/referenciaUnica.xsd), validado contra su esquema.
 */
@Service(ServiceName.REFERENCIA_UNICA_SERVICE)
public class ReferenciaUnicaServiceImpl implements IReferenciaUnicaService {

	private static final Logger logger = Logger.getLogger(ReferenciaUnicaServiceImpl.class);

	private static final String XSD_REFERENCIA_UNICA = "xsd/referenciaUnica.xsd";

	private static final String CSV = "eEMGDE.Firma.FormatoFirma.ValorCSV";

	/**
	 * The context is built once and shared. Each call creates its own marshaller or unmarshaller,
	 * because JAXB does not let those be shared between threads.
	 */
	private final JAXBContext contexto;

	private final Schema esquema;

	/**
	 * If the schema cannot be parsed, construction fails with SAXException, so the service never
	 * runs without validation.
	 */
	public ReferenciaUnicaServiceImpl() throws JAXBException, SAXException {
		contexto = JAXBContext.newInstance(ObjectFactory.class);
		esquema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(ReferenciaUnicaServiceImpl.class.getClassLoader().getResource(XSD_REFERENCIA_UNICA));
	}

	@Override
	public TipoReferenciaDocumento getReferenciaUnica(byte[] referencia) throws InterException {
		try {
			// A null array throws NullPointerException here. Schema violations and malformed XML
			// come back as JAXBException and become E0113.
			return leer(new StreamSource(new ByteArrayInputStream(referencia)));
		} catch (JAXBException e) {
			throw new InterException(CatErrorAppEnum.E0113, e, detalle(e));
		}
	}

	@Override
	public boolean isReferenciaUnica(String contenido) {
		if (StringUtil.isCadenaVacia(contenido)) {
			return false;
		}
		try {
			TipoReferenciaDocumento referencia = leer(new StreamSource(new StringReader(contenido)));
			// Passing the schema is not enough. The reference also needs an address and a CSV
			// identifier; an ENI identifier alone gives false.
			return !StringUtil.isCadenaVacia(referencia.getDireccion()) && !StringUtil.isCadenaVacia(getCsv(referencia));
		} catch (JAXBException e) {
			logger.debug("El contenido no es una referencia única: " + detalle(e));
			return false;
		}
	}

	@Override
	public String generarXml(ReferenciaUnicaBean referenciaUnicaBean) throws InterException {
		ObjectFactory fabrica = new ObjectFactory();
		TipoIdentificador identificador = fabrica.createTipoIdentificador();
		// Both identifiers are optional. When both are present, the CSV is added first, which
		// fixes their order in the XML.
		if (referenciaUnicaBean.getCsv() != null) {
			identificador.getEEMGDEFirmaFormatoFirmaValorCSVOrEEMGDEIdentificadorSecuenciaIdentificador()
					.add(fabrica.createTipoIdentificadorEEMGDEFirmaFormatoFirmaValorCSV(referenciaUnicaBean.getCsv()));
		}
		if (referenciaUnicaBean.getIdEni() != null) {
			identificador.getEEMGDEFirmaFormatoFirmaValorCSVOrEEMGDEIdentificadorSecuenciaIdentificador()
					.add(fabrica.createTipoIdentificadorEEMGDEIdentificadorSecuenciaIdentificador(referenciaUnicaBean.getIdEni()));
		}
		TipoReferenciaDocumento referencia = fabrica.createTipoReferenciaDocumento();
		referencia.setIdentificador(identificador);
		referencia.setDireccion(referenciaUnicaBean.getDireccion());
		try {
			Marshaller marshaller = contexto.createMarshaller();
			// The output is validated while it is written. A bean that breaks the schema gives
			// E0113 instead of invalid XML.
			marshaller.setSchema(esquema);
			// Output goes to a StringWriter, so this only sets the encoding named in the XML
			// declaration.
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			StringWriter xml = new StringWriter();
			marshaller.marshal(fabrica.createReferenciaDocumento(referencia), xml);
			return xml.toString();
		} catch (JAXBException e) {
			throw new InterException(CatErrorAppEnum.E0113, e, detalle(e));
		}
	}

	private TipoReferenciaDocumento leer(StreamSource xml) throws JAXBException {
		Unmarshaller unmarshaller = contexto.createUnmarshaller();
		unmarshaller.setSchema(esquema);
		return unmarshaller.unmarshal(xml, TipoReferenciaDocumento.class).getValue();
	}

	private static String getCsv(TipoReferenciaDocumento referencia) {
		if (referencia.getIdentificador() == null) {
			return null;
		}
		for (JAXBElement<String> elemento : referencia.getIdentificador()
				.getEEMGDEFirmaFormatoFirmaValorCSVOrEEMGDEIdentificadorSecuenciaIdentificador()) {
			// Matching is by local name only, ignoring the namespace. The first CSV element found
			// is returned.
			if (CSV.equals(elemento.getName().getLocalPart())) {
				return elemento.getValue();
			}
		}
		return null;
	}

	/** Mensaje del error; JAXB suele dejarlo en la excepción enlazada. */
	private static String detalle(Exception e) {
		// The linked exception's message is used only when JAXB left its own message null.
		if (e instanceof JAXBException && e.getMessage() == null && ((JAXBException) e).getLinkedException() != null) {
			return ((JAXBException) e).getLinkedException().getMessage();
		}
		return e.getMessage();
	}
}
