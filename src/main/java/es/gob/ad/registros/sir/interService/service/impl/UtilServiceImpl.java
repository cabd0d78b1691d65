/*
 * Converts attachments between the application's AnexoBean form and ENI document XML, computes
 * content hashes, and passes unique-reference XML and CSV-storage saves to injected services.
 * anexoBeanToXmlEni first maps the attachment into a DocumentoEniBean, which normalizes the format
 * name and validates the identifier, then asks the ENI service for the XML. xmlEniToAnexoBean goes
 * the other way: it parses the XML and writes content, signatures and rebuilt metadata into the
 * caller's bean. ENI failures come back as InterException carrying a catalogued error description.
 * The class also looks up values in an OtrosMetadatos set and returns the current time moved
 * forward one day.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.gestionEni.bean.DocumentoEniBean;
import es.gob.ad.registros.sir.gestionEni.bean.MetadatoBean;
import es.gob.ad.registros.sir.gestionEni.bean.documento.EstadoElaboracion;
import es.gob.ad.registros.sir.gestionEni.bean.documento.MetadatosEni;
import es.gob.ad.registros.sir.gestionEni.bean.documento.TipoEstadoElaboracionImpl;
import es.gob.ad.registros.sir.gestionEni.bean.documento.TipoMetadatoImpl;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionBean;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionEnum;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.TipoDocumentalEnum;
import es.gob.ad.registros.sir.gestionEni.exception.EniException;
import es.gob.ad.registros.sir.gestionEni.service.IEniService;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.OtrosMetadatos;
import es.gob.ad.registros.sir.interService.bean.refuni.ReferenciaUnicaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.IReferenciaUnicaService;
import es.gob.ad.registros.sir.interService.service.UtilService;
import es.gob.ad.registros.sir.interService.service.metadata.ServiceName;
import es.gob.ad.registros.sir.interService.utils.enums.TipoMimeEnum;
import es.gob.ad.registros.sir.sirCommons.utils.CifradoEnum;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * The Class UtilServiceImpl.
 */
@Service(ServiceName.UTIL_SERVICE)
public class UtilServiceImpl implements UtilService {

	/**
	 * The whole identifier must match, since matches() is used: "ES_", then a letter-or-digit run,
	 * an underscore, exactly four digits, another underscore and exactly 30 letters, digits or
	 * hyphens. For example, "ES_X1_1234_" followed by 30 such characters passes, but 29 or 31
	 * characters fail.
	 */
	public static final String REGEX_IDENTIFICADOR = "ES_[a-zA-Z0-9]+_[0-9]{4}_[a-zA-Z0-9-]{30}";
	
	/**
	 * ENI engine that both anexoBeanToXmlEni and xmlEniToAnexoBean depend on, once to generate the
	 * XML and once to parse it.
	 */
	@Resource(name = ServiceName.ENI_SERVICE)
	private IEniService eniService;
	
	/**
	 * generarXmlReferenciaUnica only forwards to this service and adds no logic.
	 */
	@Resource(name = ServiceName.REFERENCIA_UNICA_SERVICE)
	private IReferenciaUnicaService referenciaUnicaService;
	
	/**
	 * Target of both guardarAnexoEnCsvStorage overloads, whose Integer result is returned
	 * unchanged.
	 */
	@Resource(name = ServiceName.CLIENTE_SERVICE)
	private ClienteService clienteService;
	
	

	/**
	 * Generar hash base64.
	 *
	 * @param contenido
	 *            El contenido.<br>
	 *
	 * @return String con el Hash.
	 */
	@Override
	public String generarHashBase64(byte[] contenido) {
		// The Base64 input is the bytes of the hash text returned by generarHash, not a raw
		// digest, encoded with the platform default charset because getBytes() is given none.
		return FileUtil.encodeBase64(generarHash(contenido).getBytes());
	}

	/**
	 * Generar hash.
	 *
	 * @param contenido
	 *            El contenido.<br>
	 *
	 * @return String con el Hash
	 */
	public String generarHash(byte[] contenido) {
		// SHA-512 is fixed here; the text form of the hash is whatever CifradoEnum returns.
		return CifradoEnum.SHA512.getHash(contenido);
	}

	/**
	 * Anexo bean to xml eni.
	 *
	 * @param anexoBean
	 *            El anexo bean<br>
	 *
	 * @return String con el xml
	 * 
	 * @throws InterException
	 */
	public String anexoBeanToXmlEni(AnexoBean anexoBean) 
			throws InterException {
		// The mapping can already throw InterException (format, identifier or capture date) before
		// the ENI service is called.
		DocumentoEniBean documentoEniBean = anexoBeanToDocumentoEniBean(anexoBean);
		try {
			return eniService.generarEni(documentoEniBean);
		} catch (EniException e) {
			// The wrapped cause is the EniException's own cause, not the EniException itself.
			throw new InterException(CatErrorAppEnum.E0108.getDescripcion(), e.getCause());
		}
	}

	/**
	 * Rellena el anexo bean a partir del xml ENI.
	 *
	 * @param xmlEni
	 *            El xml ENI<br>
	 * @param anexoBean
	 *            El anexo bean<br>
	 * @throws InterException
	 *             the inter exception
	 */
	@Override
	public void xmlEniToAnexoBean(byte[] xmlEni, AnexoBean anexoBean) throws InterException {
		DocumentoEniBean documentoEniBean;
		try {
			// Only this call throws EniException in the block; errors from getMetadatosAnexo are
			// already InterException and pass through uncaught.
			documentoEniBean = eniService.xmlEniToDocumentoEniBean(xmlEni);

			// The caller's bean is filled in place, and the parsed content and signature objects
			// are stored as returned, without copying.
			anexoBean.setContenidoBean(documentoEniBean.getContenidoBean());
			anexoBean.setTipoMetadatos(getMetadatosAnexo(documentoEniBean));
			anexoBean.setFirmasBean(documentoEniBean.getFirmasBean());
		} catch (EniException e) {
			throw new InterException(CatErrorAppEnum.E0109.getDescripcion(), e.getCause());
		}
	}
	
	public String generarXmlReferenciaUnica(ReferenciaUnicaBean referenciaUnicaBean) throws InterException{
		return referenciaUnicaService.generarXml(referenciaUnicaBean);
	}
	
	public Integer guardarAnexoEnCsvStorage(String csv, String idEni, ContenidoBean contenidoBean) {
		return clienteService.guardarAnexoEnCsvStorage(csv, idEni, contenidoBean);
	}
	
	/**
	 * Same as the three-argument overload but also passes the dir3 value first to the client
	 * service.
	 */
	public Integer guardarAnexoEnCsvStorage(String dir3, String csv, String idEni, ContenidoBean contenidoBean) {
		return clienteService.guardarAnexoEnCsvStorage(dir3, csv, idEni, contenidoBean);
	}

	@Override
	public String obtenerContenidoMetadato(Set<OtrosMetadatos> otrosMetadatos, String campoMetadato)
			throws InterException {
		// Asks for the first match only; the array always has at least one element, so index 0
		// exists and is "" when nothing matches.
		String[] result = this.obtenerContenidoMetadato(otrosMetadatos, campoMetadato, true);
		return result[0]; 

	}

	/**
	 * Obtenemos los datos de otro metadato.
	 * si el tamaño del array es 1, solo hay un metadato.
	 */
	@Override
	public String[] obtenerContenidoMetadato(Set<OtrosMetadatos> otrosMetadatos, String campoMetadato, boolean devolverPrimero)
			throws InterException {

		/* Declaraciones */
		ArrayList<String> resultado;

		/* Inicializacion */
		resultado = new ArrayList<String>();

		// A null or empty set gives [""] without reading campoMetadato.
		if (otrosMetadatos != null && !otrosMetadatos.isEmpty()) {
			for (OtrosMetadatos otroMetadato : otrosMetadatos) {
				// The comparison is case-sensitive, and campoMetadato must be non-null once the
				// set has entries. Which match counts as "first" follows the set's iteration
				// order.
				if (campoMetadato.equals(otroMetadato.getCampo())) {
					resultado.add(otroMetadato.getValor());
					if (devolverPrimero) {
						break;
					}
				}
			}
		} else {
			resultado.add("");
		}
		// No match also gives [""], so callers cannot tell a missing field from one whose value is
		// empty. For example, with campos "a" and "b", asking for "c" returns [""]; with two "a"
		// entries and devolverPrimero false, both values are returned.
		if (resultado.size() == 0) {
			resultado.add("");
		}
		return resultado.toArray(new String[0]);
	}
	
	/**
	 * Anexo bean a documento eni bean.
	 *
	 * @param anexoBean
	 *            El anexo bean.<br>
	 * @return El documento eni bean.<br>
	 * @throws InterException
	 *             the inter exception
	 */
	private DocumentoEniBean anexoBeanToDocumentoEniBean(AnexoBean anexoBean) 
			throws InterException {
		DocumentoEniBean documentoEniBean = new DocumentoEniBean();
		ContenidoBean contenido = anexoBean.getContenidoBean();
		try {
			// Rewrites the format name on the attachment's own ContenidoBean, which is then shared
			// with the ENI bean. Any exception from the lookup becomes E0071, keeping only its
			// cause.
			contenido.setNombreFormato(TipoMimeEnum.getEnumByTipoMimeByString(contenido.getNombreFormato()).getNombreFormato());
		} catch (Exception e) {
			throw new InterException(CatErrorAppEnum.E0071.getDescripcion(), e.getCause());
		}
		documentoEniBean.setContenidoBean(contenido);
		MetadatoBean metadatoBean = new MetadatoBean();
		MetadatosEni metadatosEni = anexoBean.getTipoMetadatos();
		metadatoBean.setVersionNTI(metadatosEni.getVersionNTI());
		// Validation happens before the identifier is copied, so a bad value stops the mapping
		// with E0157.
		validarIdentificador(metadatosEni.getIdentificador());
		metadatoBean.setIdentificador(metadatosEni.getIdentificador());
		metadatoBean.setId(metadatosEni.getId());
		// Every organ is copied here, while the reverse mapping in getMetadatosAnexo keeps only
		// the first.
		for (String organo : metadatosEni.getOrgano()) {
			metadatoBean.getOrgano().add(organo);
		}
		try {
			metadatoBean.setFechaCaptura(metadatosEni.getFechaCapturaDate());
		} catch (ParseException e) {
			// Unlike the other wrappers, this one keeps the ParseException itself as the cause.
			throw new InterException(CatErrorAppEnum.E0069.getDescripcion(), e);
		}
		// Converts between the two enum types through their shared string value; an unknown value
		// fails inside fromValue.
		metadatoBean.setTipoDocumental(TipoDocumentalEnum.fromValue(metadatosEni.getTipoDocumentalENI().value()));
		metadatoBean.setOrigenCiudadanoAdministracion(metadatosEni.isOrigenCiudadanoAdministracion());

		EstadoElaboracionBean estadoElaboracionBean = new EstadoElaboracionBean();
		// The processing state's origin document is set to this document's own identifier.
		estadoElaboracionBean.setIdentificadorDocumentoOrigen(metadatosEni.getIdentificador());
		estadoElaboracionBean.setValorEstadoElaboracion(EstadoElaboracionEnum.fromValue(metadatosEni.getEstadoElaboracionENI()
				.getValorEstadoElaboracionEnum().value()));
		metadatoBean.setEstadoElaboracion(estadoElaboracionBean);

		documentoEniBean.setMetadatoBean(metadatoBean);
		documentoEniBean.setFirmasBean(anexoBean.getFirmasBean());

		return documentoEniBean;
	}

	/**
	 * Valida el formato del identificador.
	 *
	 * @param identificador
	 *            the identificador
	 * @throws InterException
	 *             si el identificador no tiene el formato esperado
	 */
	private void validarIdentificador(String identificador) throws InterException {
		// The pattern is compiled again on every call.
		Pattern pattern = Pattern.compile(REGEX_IDENTIFICADOR);
		if (!pattern.matcher(identificador).matches()) {
			// The rejected value is appended to the detail message to aid diagnosis.
			throw new InterException(CatErrorAppEnum.E0157.getDescripcion(), "Error en el formato validarIdentificador Metadato valor:"
					+ identificador);
		}
	}

	/**
	 * Rebuilds attachment metadata from a parsed ENI bean, reversing the mapping of
	 * anexoBeanToDocumentoEniBean.
	 */
	private MetadatosEni getMetadatosAnexo(final DocumentoEniBean documentoEniBean) 
			throws InterException {
		MetadatosEni tipoMetadatos = new TipoMetadatoImpl();
		tipoMetadatos.setVersionNTI(documentoEniBean.getMetadatoBean().getVersionNTI());

		tipoMetadatos.setIdentificador(documentoEniBean.getMetadatoBean().getIdentificador());

		EstadoElaboracionBean estadoElaboracionBean = new EstadoElaboracionBean();

		// Only the first organ is carried over; an empty list leaves the organ list empty.
		if (!documentoEniBean.getMetadatoBean().getOrgano().isEmpty()) {
			tipoMetadatos.getOrgano().add(documentoEniBean.getMetadatoBean().getOrgano().get(0));
		}
		try {
			// Any failure while setting the date, not only a parse error, is reported as E0068
			// with its cause.
			tipoMetadatos.setFechaCapturaDate(documentoEniBean.getMetadatoBean().getFechaCaptura());
		} catch (Exception e) {
			throw new InterException(CatErrorAppEnum.E0068.getDescripcion(), e.getCause());
		}

		tipoMetadatos.setTipoDocumentalENI(TipoDocumentalEnum.fromValue(documentoEniBean.getMetadatoBean().getTipoDocumental().value()));

		tipoMetadatos.setOrigenCiudadanoAdministracion(documentoEniBean.getMetadatoBean().isOrigenCiudadanoAdministracion());

		tipoMetadatos.setIdentificador(documentoEniBean.getMetadatoBean().getIdentificador());
		// The state object is built from the ENI state, and then its origin identifier and value
		// are set explicitly, the value converted through the enum's string form.
		EstadoElaboracion tipoEstadoElaboracion = new TipoEstadoElaboracionImpl(documentoEniBean.getMetadatoBean().getEstadoElaboracion());

		tipoEstadoElaboracion.setIdentificadorDocumentoOrigen(documentoEniBean.getMetadatoBean().getEstadoElaboracion()
				.getIdentificadorDocumentoOrigen());
		tipoEstadoElaboracion.setValorEstadoElaboracionEnum(EstadoElaboracionEnum.fromValue(documentoEniBean.getMetadatoBean()
				.getEstadoElaboracion().getValorEstadoElaboracion().value()));
		tipoMetadatos.setEstadoElaboracionENI(tipoEstadoElaboracion);
		return tipoMetadatos;
	}

	@Override
	public Date getFechaSistemaMasUnDia() throws InterException {
		// Uses the default time zone; adding one DATE rolls over month and year boundaries, so the
		// last day of a month gives the first of the next, at the same time of day.
		Calendar calendar = Calendar.getInstance();
		// 1 Día de aplazamiento.
		calendar.add(Calendar.DATE, 1);
		final SimpleDateFormat fmt = new SimpleDateFormat(DateEnum.DDMMYYYYHHMMSS.getFormat());
		try {
			fmt.format(calendar.getTime());
		} catch (Exception e) {
			throw new InterException(CatErrorAppEnum.E0067.getDescripcion(), e.getCause());
		}
		return calendar.getTime();
	}
}
