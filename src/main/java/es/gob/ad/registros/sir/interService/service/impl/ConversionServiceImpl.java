/*
 * Converts registry-exchange data in several directions. Persistence entities (Asiento, Anexo,
 * Interesado, EstadoAsiento, MensajeControl, Estado, Oficina) are turned into service beans, and
 * beans are turned back into entities. It also builds SOAP control messages, REGAGE registration
 * requests and CCT trace records. On the emission and reception paths, a bean becomes a new
 * Asiento with child Anexo, Interesado and metadata entities, and estadoAsientoService supplies
 * the initial EstadoAsiento. On the reverse path, a bean is filled from a stored Asiento, and
 * annex bytes are read back through anexoService. Annex content is either written to the
 * filesystem or kept as a unique-reference string, depending on whether the destination is
 * RU-integrated.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.client.cirCct.exception.CctException;
import es.gob.ad.registros.sir.client.cirCct.type.Traza;
import es.gob.ad.registros.sir.client.regage.bean.AnexoRegage;
import es.gob.ad.registros.sir.client.regage.bean.InteresadoRegage;
import es.gob.ad.registros.sir.client.regage.bean.Persona;
import es.gob.ad.registros.sir.client.regage.bean.PeticionRegistro;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ListaAnexos;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ListaInteresados;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ValidezDocumentoRegAgeEnumV3;
import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;
import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.ContenidoFirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.CsvBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.FirmaConCertificadoBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.TipoFirmaEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEnvioEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoErrorTecnicoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoMetadatoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.Direccion;
import es.gob.ad.registros.sir.interModel.model.Estado;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.Interesado;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interModel.model.MetadatosAnexo;
import es.gob.ad.registros.sir.interModel.model.MetadatosAsiento;
import es.gob.ad.registros.sir.interModel.model.Oficina;
import es.gob.ad.registros.sir.interModel.model.Representante;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AnexoRegistroBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoConsultaBean;
import es.gob.ad.registros.sir.interService.bean.EstadoBean;
import es.gob.ad.registros.sir.interService.bean.IntercambiosPendientesProcesar;
import es.gob.ad.registros.sir.interService.bean.InteresadoBean;
import es.gob.ad.registros.sir.interService.bean.InteresadoNotificaBean;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.bean.OficinaBean;
import es.gob.ad.registros.sir.interService.bean.OtrosMetadatos;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IServiciosOfiService;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.IFileService;
import es.gob.ad.registros.sir.interService.service.IReferenciaUnicaService;
import es.gob.ad.registros.sir.interService.service.UtilService;
import es.gob.ad.registros.sir.interService.soap.DeControl;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.CampoAnexo;
import es.gob.ad.registros.sir.interService.utils.enums.EstadoTrazabilidadEnum;
import es.gob.ad.registros.sir.interService.utils.enums.ObtenerEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoAnexoEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoArchivoEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoCanalNotificacionEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoMimeEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoPruebaEnum;
import es.gob.ad.registros.sir.libMetadatado.IGestionMetadatos;
import es.gob.ad.registros.sir.libMetadatado.domain.FicheroTecnico;
import es.gob.ad.registros.sir.libMetadatado.excepcion.MetadatosException;
import es.gob.ad.registros.sir.libMetadatado.impl.GestionMetadatosImpl;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;
import es.map.cct.bean.InteresadoType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirConversionService")
@Transactional("transactionManagerInter")
public class ConversionServiceImpl implements IConversionService {

	/**
	 * Constante para el logger.
	 */
	private static Logger logger = Logger.getLogger(ConversionServiceImpl.class);

	/**
	 * Constante para el nombre del fichero a metadatar.
	 */
	public static final String NOMBRE_FICHERO_METADATADO = "ficheroTecnico_metadatado.xml";

	/**
	 * Constante para el valor true de consulta.
	 */
	private static final boolean SI_CONSULTA = true;
	
	/**
	 * Constante para el valor false de consulta.
	 */
	private static final boolean NO_CONSULTA = false;
	
	/**
	 * Constante del tipo xsig para la extensión de las firmas
	 */
	private static final String EXTENSION_XSIG = "xsig";
	
	/**
	 * Constante del tipo csig para la extensión de las firmas.
	 */
	@SuppressWarnings("unused")
	private static final String EXTENSION_CSIG = "csig";
	
	/**
	 * Constante "."
	 */
	private static final String PUNTO = ".";
	
	/**
	 * Constante "_"
	 */
	private static final String GUION_BAJO = "_";

	/**
	 * Propiedades de configuración de distribución.
	 */
	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;
	
	/**
	 * Supplies the single EstadoAsiento added to each new Asiento. There are three variants: for
	 * intercambio, for registro and for reception. Each is built from the bean and the asiento
	 * being assembled.
	 */
	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	@Resource(name = "interSirFileService")
	private IFileService fileService;

	@Resource(name = "interSirServiciosOfiService")
	private IServiciosOfiService serviciosOfiService;

	/**
	 * Writes annex and signature bytes to the filesystem and reads stored content back from the
	 * repository. It also finds the signature annex stored for a given annex identifier.
	 */
	@Resource(name = "interSirAnexoService")
	private AnexoService anexoService;

	/**
	 * Looks up metadata values by field name in a set of OtrosMetadatos, and computes Base64
	 * hashes of signature bytes.
	 */
	@Resource(name = "interSirUtilService")
	private UtilService utilService;

	/**
	 * Checks, on reception for an RU-integrated destination, that annex content is a valid unique
	 * reference before it is stored as rfUnica.
	 */
	@Resource(name = "referenciaUnicaService")
	private IReferenciaUnicaService referenciaUnicaService;

	/**
	 * Fills the given entity in place and returns the same instance, so the return value and the
	 * argument are interchangeable. anyo is the current calendar year as a decimal string, taken
	 * from Calendar in the default time zone, so two calls around the turn of the year can differ.
	 */
	@Override
	public Oficina oficinaBeanAOficina(OficinaBean oficinaBean, Oficina oficina) throws InterException {
		oficina.setCdEnRgProcesa(oficinaBean.getCdEnRgProcesa());
		oficina.setNumSecuenciaOficina(oficinaBean.getNumSecuencia());
		oficina.setAnyo(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
		return oficina;
	}

	@Override
	public OficinaBean oficinaAOficinaBean(Oficina oficina) {
		// Only the processing office code comes from the entity. The other two constructor
		// arguments are fixed literals whatever the entity holds, so the sequence number set by
		// oficinaBeanAOficina is not carried back into the bean.
		return new OficinaBean(oficina.getCdEnRgProcesa(), "1", "");
	}

	/**
	 * Método para obtener un AnexoBean a partir de un Anexo.
	 */
	@Override
	public AnexoBean anexoToAnexoBean(Anexo anexo, byte[] contenido) {
		// The content bytes are supplied by the caller rather than read here, so this conversion
		// does no repository or filesystem access. The single FirmaBean carries only the stored
		// CSV; no signature type and no Base64 signature are set, unlike getAnexoBeanDeAnexo.
		AnexoBean anexoBean = new AnexoBean();
		anexoBean.setNombreFichero(anexo.getDsNombreOriginal());
		anexoBean.setIdentificadorFichero(anexo.getIdFichero());
		anexoBean.setTipoAnexo(anexo.getCdTpDoc());
		anexoBean.setObservaciones(anexo.getDsObservaciones());
		anexoBean.setTamanioFichero(anexo.getTamanoKb());
		// Firma
		List<FirmaBean> firmasBean = new ArrayList<FirmaBean>();
		FirmaBean firmaBean = new FirmaBean();
		ContenidoFirmaBean contenidoFirmaBean = new ContenidoFirmaBean();
		CsvBean csv = new CsvBean();
		csv.setValorCSV(anexo.getCdCsv());
		contenidoFirmaBean.setCsv(csv);
		firmaBean.setContenidoFirma(contenidoFirmaBean);
		firmasBean.add(firmaBean);
		anexoBean.setFirmasBean(firmasBean);
		// Fin Firma 
		// Contenido
		ContenidoBean contenidoBean = new ContenidoBean();
		contenidoBean.setNombreFormato(anexo.getDsTpMime());
		contenidoBean.setContenido(contenido);
		anexoBean.setContenidoBean(contenidoBean);
		return anexoBean;
	}

	/**
	 * Método para obtener un asiento a partir de un asientoBean.
	 */
	@Override
	public Asiento asientoBeanAAsientoEmision(AsientoBean asientoBean) throws InterException {
		// Builds a new entity for emission. Exactly one EstadoAsiento is added. The
		// referencia-única flag is stored as the char '1' when the bean reports RU and '0'
		// otherwise.
		Asiento asiento = new Asiento();
		asiento.setItDestinoReferenciaUnica(asientoBean.isReferenciaUnica() ? '1' : '0');
		asiento.setFeEntrada(asientoBean.getFeRgOrigen());
		asiento.setTsEntrada(asientoBean.getTsRgOrigen());
		asiento.setNuRgEntrada(asientoBean.getNuRgOrigen());
		// Intercambio and registro differ only in this branch: which estado-service method builds
		// the state, and whether cdIntercambio is copied from the bean or explicitly set to null.
		if(asientoBean.isParaIntercambiar()){
			asiento.getEstadoAsientos().add(estadoAsientoService.getEstadoAsientoParaIntercambiar(asientoBean, asiento));
			asiento.setCdIntercambio(asientoBean.getCdIntercambio());
		}else{
			asiento.getEstadoAsientos().add(estadoAsientoService.getEstadoAsientoParaRegistrar(asientoBean, asiento));
			asiento.setCdIntercambio(null);
		}
		// Origin unit code and description are copied only when non-empty, so a blank value in the
		// bean leaves the new entity's field at its default instead of writing an empty string.
		if(!StringUtil.isCadenaVacia(asientoBean.getCdUnTrOrigen())){
			asiento.setCdUnTrOrigen(asientoBean.getCdUnTrOrigen());
		}else{
			logger.debug("El CdUnTrOrigen viene a null y no se actualiza");
		}
		
		if(!StringUtil.isCadenaVacia(asientoBean.getDsUnTrOrigen())){
			asiento.setDsUnTrOrigen(asientoBean.getDsUnTrOrigen());
		}else{
			logger.debug("El DsUnTrOrigen viene a null y no se actualiza");
		}
		
		// Interesados with neither a document type nor a document number are dropped here. The
		// first one kept is marked as notification receiver when nobody else is (see
		// getInteresados).
		setInteresadosBeanToAsiento(asientoBean.getInteresadosBean(), asiento);
		asiento.setCdModoRegistro(asientoBean.getModoRegistro());
		asiento.setCdTpRegistro(asientoBean.getCdTpRegistro());
		asiento.setFeRegPresentacion(asientoBean.getFeRgPresentacion());
		asiento.setTsRegPresentacion(asientoBean.getTsRgPresentacion());
		asiento.setDsResumen(asientoBean.getDsResumen());
		asiento.setCdSia(asientoBean.getCdSia());
		asiento.setNuExpediente(asientoBean.getNuExpediente());
		asiento.setCdAsunto(asientoBean.getCdAsunto());
		asiento.setRfExterna(asientoBean.getRfExterna());
		// The metadata set is created only when the bean carries at least one of the two lists,
		// even an empty one. General and particular entries are tagged with their TipoMetadatoEnum
		// code.
		incluirMetadatosAsientoEnAsiento(asientoBean, asiento);
		asiento.setCdTpTransporte(asientoBean.getCdTpTransporte());
		asiento.setNuTransporte(asientoBean.getNuTransporte());
		asiento.setCdDocFisica(asientoBean.getCdDocFisica());
		asiento.setDsObservaciones(asientoBean.getDsObservaciones());
		asiento.setCdInPrueba(asientoBean.getCdInPrueba());
		asiento.setCdIntercambioPrevio(asientoBean.getCdIntercambioPrevio());
		asiento.setCdEnRgInicio(asientoBean.getCdEnRgInicio());
		asiento.setDsEnRgInicio(asientoBean.getDsEnRgInicio());
		asiento.setCdUnTrInicio(asientoBean.getCdUnTrInicio());
		asiento.setDsUnTrInicio(asientoBean.getDsUnTrInicio());
		asiento.setDsExpone(asientoBean.getDsExpone());
		asiento.setDsSolicita(asientoBean.getDsSolicita());
		// Runs after feEntrada is set at the top of this method. Signature files written by
		// getFirmaAnexoEmision are stored under a path that uses asiento.getFeEntrada(). Each
		// annex, and each TF_02 or TF_07 signature with Base64 content, becomes its own Anexo
		// linked to this asiento.
		setAnexosBeanToAsientoEmision(asientoBean, asiento);
		return asiento;
	}

	private String getXmlMetadatado(AsientoBean asientoBean) throws InterException {
		FicheroTecnico ficheroTecnico = new FicheroTecnico();
		String xmlMetadatado = null;

		for (@SuppressWarnings("unused") AnexoBean anexoBean : asientoBean.getAnexosBean()) {
			// Los datos de los anexos aún no se incluyen en el ficheroTecnico
		}

		IGestionMetadatos gestionMetadatos = new GestionMetadatosImpl();
		try {
			xmlMetadatado = gestionMetadatos.marshalFichero(ficheroTecnico);
		} catch (MetadatosException e) {
			throw new InterException(CatErrorAppEnum.E0110.getDescripcion(), e.getCause());
		}

		return xmlMetadatado;
	}

	/**
	 * If both source collections are null, the entity's metadata collection is left as it was and
	 * nothing is added. Otherwise one MetadatosAsiento per OtrosMetadatos is added, pointing back
	 * to the asiento and tagged GENERALES or PARTICULARES. Example: two general entries and one
	 * particular entry give three rows, two tagged GENERALES and one PARTICULARES, subject to the
	 * HashSet's equality of MetadatosAsiento.
	 */
	private void incluirMetadatosAsientoEnAsiento(AsientoBean asientoBean, Asiento asiento) {
		if (asientoBean.getOtrosMetadatosGenerales() != null || asientoBean.getOtrosMetadatosParticulares() != null) {
			asiento.setMetadatosAsientos(new HashSet<MetadatosAsiento>());
		}

		// Metadatos generales
		if (asientoBean.getOtrosMetadatosGenerales() != null && !asientoBean.getOtrosMetadatosGenerales().isEmpty()) {
			for (OtrosMetadatos otroMetadato : asientoBean.getOtrosMetadatosGenerales()) {
				MetadatosAsiento metadatoAsiento = new MetadatosAsiento();
				metadatoAsiento.setAsiento(asiento);
				metadatoAsiento.setTpMetadato(TipoMetadatoEnum.GENERALES.getCodigo());
				metadatoAsiento.setCampo(otroMetadato.getCampo());
				metadatoAsiento.setValor(otroMetadato.getValor());
				asiento.getMetadatosAsientos().add(metadatoAsiento);
			}
		}

		// Metadatos particulares
		if (asientoBean.getOtrosMetadatosParticulares() != null
				&& !asientoBean.getOtrosMetadatosParticulares().isEmpty()) {
			for (OtrosMetadatos otroMetadato : asientoBean.getOtrosMetadatosParticulares()) {
				MetadatosAsiento metadatoAsiento = new MetadatosAsiento();
				metadatoAsiento.setAsiento(asiento);
				metadatoAsiento.setTpMetadato(TipoMetadatoEnum.PARTICULARES.getCodigo());
				metadatoAsiento.setCampo(otroMetadato.getCampo());
				metadatoAsiento.setValor(otroMetadato.getValor());
				asiento.getMetadatosAsientos().add(metadatoAsiento);
			}
		}
	}

	/**
	 * Follows the same pattern as the asiento version, but filters general entries by field name;
	 * particular entries are all kept. campo must be non-null, because equals is called on it for
	 * each general entry.
	 */
	private void incluirMetadatosAnexoEnAnexo(AnexoBean anexoBean, Anexo anexo) throws InterException {
		if (anexoBean.getOtrosMetadatosGenerales() != null || anexoBean.getOtrosMetadatosParticulares() != null) {
			anexo.setMetadatosAnexos(new HashSet<MetadatosAnexo>());
		}

		// Metadatos generales
		if (anexoBean.getOtrosMetadatosGenerales() != null && !anexoBean.getOtrosMetadatosGenerales().isEmpty()) {
			// Example: general metadata holding a CSV entry and an IDIOMA entry produce one row,
			// for IDIOMA. The CSV value reaches the entity through utilService in getAnexoEmision
			// or getAnexoRecepcion instead.
			for (OtrosMetadatos otroMetadato : anexoBean.getOtrosMetadatosGenerales()) {
				// Se saltan los campos que se guardan en columnas propias del anexo
				if (!otroMetadato.getCampo().equals(CampoAnexo.HASH.value())
						&& !otroMetadato.getCampo().equals(CampoAnexo.CSV.value())
						&& !otroMetadato.getCampo().equals(CampoAnexo.TIPO_FIRMA.value())
						&& !otroMetadato.getCampo().equals(CampoAnexo.ANEXO_EMBEBIDO.value())
						&& !otroMetadato.getCampo().equals(CampoAnexo.CONTENIDO_FIRMA.value())
						&& !otroMetadato.getCampo().equals(CampoAnexo.TIPO_FIRMA.value())) {
					MetadatosAnexo metadatoAnexo = new MetadatosAnexo();
					metadatoAnexo.setAnexo(anexo);
					metadatoAnexo.setTpMetadato(TipoMetadatoEnum.GENERALES.getCodigo());
					metadatoAnexo.setCampo(otroMetadato.getCampo());
					metadatoAnexo.setValor(otroMetadato.getValor());
					anexo.getMetadatosAnexos().add(metadatoAnexo);
				}
			}
		}

		// Metadatos particulares
		if (anexoBean.getOtrosMetadatosParticulares() != null && !anexoBean.getOtrosMetadatosParticulares().isEmpty()) {
			for (OtrosMetadatos otroMetadato : anexoBean.getOtrosMetadatosParticulares()) {
				MetadatosAnexo metadatoAnexo = new MetadatosAnexo();
				metadatoAnexo.setAnexo(anexo);
				metadatoAnexo.setTpMetadato(TipoMetadatoEnum.PARTICULARES.getCodigo());
				metadatoAnexo.setCampo(otroMetadato.getCampo());
				metadatoAnexo.setValor(otroMetadato.getValor());
				anexo.getMetadatosAnexos().add(metadatoAnexo);
			}
		}
	}

	private String createIdentificadorFicheroMetadatado(String tlNombreOriginal, String idenIntercambio) {
		return createIdentificadorFichero(tlNombreOriginal, idenIntercambio, 90);
	}

	private String createIdentificadorFichero(String tlNombreOriginal, String idenIntercambio, int valor) {
		int posPunto = tlNombreOriginal.lastIndexOf('.');
		String numSecuencial = String.format("%04d", valor);
		String extension = tlNombreOriginal.substring(posPunto + 1);
		return idenIntercambio + GUION_BAJO + TipoArchivoEnum.ANEXO.getCodigo() + GUION_BAJO + numSecuencial + PUNTO
				+ extension;
	}

	/**
	 * Método para convertir un objeto de tipo Asiento a un objeto de tipo
	 * AsientoBean.
	 */
	@Override
	public AsientoBean asientoToAsientoBean(Asiento asiento, boolean destinoIntegradoConRU, boolean paraEnviar) throws InterException {
		AsientoBean asientoBean = new AsientoBean();
		for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
			if(!paraEnviar){
				setEstadoAsientoToAsientoBean(estadoAsiento, asientoBean);
				LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
				break;
			}else if (TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo() != estadoAsiento.getItEnvio()
					.charValue()) {
				estadoAsiento.setFeEnvio(Calendar.getInstance().getTime());
				setEstadoAsientoToAsientoBean(estadoAsiento, asientoBean);
				break;
			}
		}
		// isConsulta is passed as false, so annex contents are real bytes (the unique reference or
		// the repository content), not file paths.
		setAsientoToAsientoBean(asiento, asientoBean, destinoIntegradoConRU, false);
		return asientoBean;
	}
	
	@Override
	public AsientoBean asientoToAsientoBean(String cdEnRgProcesa, Asiento asiento, boolean destinoIntegradoConRU) throws InterException {
		// Copies the first estado whose processing office equals cdEnRgProcesa, ignoring case. A
		// null cdEnRgProcesa throws NullPointerException. With no match, the bean keeps no state
		// fields, but the asiento fields are still filled.
		AsientoBean asientoBean = new AsientoBean();
		for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
			if(cdEnRgProcesa.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa())){
				setEstadoAsientoToAsientoBean(estadoAsiento, asientoBean);
				LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
				break;
			}
		}
		setAsientoToAsientoBean(asiento, asientoBean, destinoIntegradoConRU, false);
		return asientoBean;
	}
	
	/*
	 * @see es.gob.ad.registros.sir.interService.service.IConversionService#asientoToAsientoBeanPendientesProcesarPorOficina(java.lang.String, es.gob.ad.registros.sir.interModel.model.Asiento, boolean)
	 */
	@Override
	public AsientoBean asientoToAsientoBeanPendientesProcesarPorOficina(String cdEnRgProcesa, Asiento asiento, boolean destinoIntegradoConRU) throws InterException {
		// Unlike the previous overload there is no break. Every estado of that office is copied in
		// iteration order, so the last match wins. isConsulta is true, so annex content and
		// signature carry stored file paths as bytes rather than file content.
		AsientoBean asientoBean = new AsientoBean();
		for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
			if(cdEnRgProcesa.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa())){
				setEstadoAsientoToAsientoBean(estadoAsiento, asientoBean);
			}
		}
		setAsientoToAsientoBean(asiento, asientoBean, destinoIntegradoConRU, true);

		logger.info("[" + asientoBean.getCdIntercambio() + "] CdUnTrOrigen: " + asientoBean.getCdUnTrOrigen() + " DsUnTrOrigen: " + asientoBean.getDsUnTrOrigen()
				+ " CdUnTrDestino: " + asientoBean.getCdUnTrDestino() + " DsUnTrDestino: " + asientoBean.getDsUnTrDestino());
		return asientoBean;
	}
	
	@Override
	public AsientoBean asientoToAsientoBeanPendientesProcesar(Asiento asiento) throws InterException {
		// Copies every estado regardless of office, so the last one iterated wins. It converts
		// with destinoIntegradoConRU false and isConsulta true, so the bean is marked as not
		// RU-integrated and annex contents are file-path bytes.
		AsientoBean asientoBean = new AsientoBean();
		for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
			setEstadoAsientoToAsientoBean(estadoAsiento, asientoBean);
		}
		setAsientoToAsientoBean(asiento, asientoBean, false, true);

		logger.info("[" + asientoBean.getCdIntercambio() + "] CdUnTrOrigen: " + asientoBean.getCdUnTrOrigen() + " DsUnTrOrigen: " + asientoBean.getDsUnTrOrigen()
				+ " CdUnTrDestino: " + asientoBean.getCdUnTrDestino() + " DsUnTrDestino: " + asientoBean.getDsUnTrDestino());
		return asientoBean;
	}

	@Override
	public MensajeControlBean deControlAMensajeControlBean(DeControl deControl) throws InterException {
		if (deControl == null) {
			throw new IllegalArgumentException(CatErrorAppEnum.E0079.getDescripcion());
		}
		Date feEntrada = null;
		if (!StringUtil.isCadenaVacia(deControl.getFechaHoraEntradaDestino())) {
			try {
				feEntrada = DateEnum.YYYYMMDDHHMMSS.getDateFromString(deControl.getFechaHoraEntradaDestino());
			} catch (ParseException e) {
				throw new InterException(CatErrorAppEnum.E0068.getDescripcion(), e.getCause());
			}
		}
		MensajeControlBean mensajeControlBean = new MensajeControlBean(deControl.getCodigoEntidadRegistralOrigen(),
				deControl.getCodigoEntidadRegistralDestino(), feEntrada, deControl.getIdentificadorIntercambio(),
				deControl.getIndicadorPrueba(), deControl.getNumeroRegistroEntradaDestino(), deControl.getTipoMensaje(),
				deControl.getDescripcionMensaje(), deControl.getCodigoError());

		// getIdentificadorFichero must return a list, not null. The list is copied to the bean
		// only when it has at least one element, so an empty list leaves the bean's own default in
		// place.
		if (!deControl.getIdentificadorFichero().isEmpty()) {
			mensajeControlBean.setIdentificadorFichero(deControl.getIdentificadorFichero());
		}

		return mensajeControlBean;
	}

	@Override
	public Asiento getAsientoParaRecibido(AsientoBean asientoBean) throws InterException{
		Asiento asiento = new Asiento();
		asiento.setItDestinoReferenciaUnica(StringUtil.booleanToChar(asientoBean.isReferenciaUnica()));
		
		if(!StringUtil.isCadenaVacia(asientoBean.getCdUnTrOrigen())){
			asiento.setCdUnTrOrigen(asientoBean.getCdUnTrOrigen());
		}else{
			logger.debug("El CdUnTrOrigen viene a null y no se actualiza");
		}

		if(!StringUtil.isCadenaVacia(asientoBean.getDsUnTrOrigen())){
			asiento.setDsUnTrOrigen(asientoBean.getDsUnTrOrigen());
		}else{
			logger.debug("El DsUnTrOrigen viene a null y no se actualiza");
		}
		
		setInteresadosBeanToAsiento(asientoBean.getInteresadosBean(), asiento);

		asiento.setCdModoRegistro(asientoBean.getModoRegistro());
		asiento.setCdTpRegistro(asientoBean.getCdTpRegistro());

		// feEntrada must be assigned before the annexes are converted below, because received
		// files are written under a path built with asiento.getFeEntrada().
		asiento.setNuRgEntrada(asientoBean.getNuRgOrigen());
		asiento.setFeEntrada(asientoBean.getFeRgOrigen());
		asiento.setTsEntrada(asientoBean.getTsRgOrigen());
		asiento.setFeRegPresentacion(asientoBean.getFeRgPresentacion());
		asiento.setTsRegPresentacion(asientoBean.getTsRgPresentacion());
		asiento.setDsResumen(asientoBean.getDsResumen());
		asiento.setCdSia(asientoBean.getCdSia());
		asiento.setNuExpediente(asientoBean.getNuExpediente());

		asiento.setCdAsunto(asientoBean.getCdAsunto());
		asiento.setRfExterna(asientoBean.getRfExterna());

		incluirMetadatosAsientoEnAsiento(asientoBean, asiento);

		// Must stay after the itDestinoReferenciaUnica and feEntrada assignments above. In an RU
		// destination, one annex whose content is not a valid unique reference aborts the whole
		// conversion with E0114.
		setAnexosBeanToAsientoRecepcion(asientoBean.getAnexosBean(), asiento);

		asiento.setCdIntercambio(asientoBean.getCdIntercambio());
		asiento.setCdTpTransporte(asientoBean.getCdTpTransporte());
		asiento.setNuTransporte(asientoBean.getNuTransporte());
		asiento.setCdDocFisica(asientoBean.getCdDocFisica());
		asiento.setDsObservaciones(asientoBean.getDsObservaciones());
		asiento.setCdInPrueba(asientoBean.getCdInPrueba());
		asiento.setCdIntercambioPrevio(asientoBean.getCdIntercambioPrevio());
		asiento.setCdEnRgInicio(asientoBean.getCdEnRgInicio());
		asiento.setDsEnRgInicio(asientoBean.getDsEnRgInicio());
		asiento.setCdUnTrInicio(asientoBean.getCdUnTrInicio());
		asiento.setDsUnTrInicio(asientoBean.getDsUnTrInicio());
		asiento.setDsExpone(asientoBean.getDsExpone());
		asiento.setDsSolicita(asientoBean.getDsSolicita());

		// The reception estado is built last, after every asiento field and child collection is
		// populated, and is added to the asiento's estado collection.
		asiento.getEstadoAsientos().add(
				estadoAsientoService.getEstadoAsientoRecibido(asientoBean, asiento));
		return asiento;
	}

	@Override
	public DeControl mensajeControlADeControl(MensajeControl mensajeControl) {
		DeControl deControl = new DeControl();
		deControl.setCodigoEntidadRegistralOrigen(mensajeControl.getCdEnRgOrigen());
		deControl.setCodigoEntidadRegistralDestino(mensajeControl.getCdEnRgDestino());
		deControl.setIdentificadorIntercambio(mensajeControl.getCdIntercambio());
		deControl.setTipoMensaje(mensajeControl.getCdTpMensaje());
		deControl.setDescripcionMensaje(mensajeControl.getDsMensaje());

		deControl.setNumeroRegistroEntradaDestino(mensajeControl.getNuRgEntrada());
		if(mensajeControl.getFeEntrada()!=null){
			deControl.setFechaHoraEntradaDestino(DateEnum.YYYYMMDDHHMMSSZ.getStringFromDate(mensajeControl.getFeEntrada()));
		}
		deControl.setIndicadorPrueba(mensajeControl.getCdInPrueba());
		
		deControl.getIdentificadorFichero().add(mensajeControl.getCdIdFichero());
		deControl.setCodigoError(mensajeControl.getCdError());
		
		return deControl;
	}

	@Override
	public MensajeControl mensajeControlBeanAMensajeControl(MensajeControlBean mensajeControlBean) {

		// Builds a new outgoing control message with zero retries and feEnvio set to the current
		// time, so the result is ready to be stored as freshly sent.
		MensajeControl mensajeControl = new MensajeControl();
		mensajeControl.setCdEnRgDestino(mensajeControlBean.getCodigoEntidadRegistralDestino());
		mensajeControl.setCdEnRgOrigen(mensajeControlBean.getCodigoEntidadRegistralOrigen());
		mensajeControl.setCdIntercambio(mensajeControlBean.getIdentificadorIntercambio());
		mensajeControl.setCdTpMensaje(mensajeControlBean.getTipoMensaje());
		mensajeControl.setNuRgEntrada(mensajeControlBean.getNumeroRegistroEntradaDestino());
		mensajeControl.setFeEntrada(mensajeControlBean.getFechaHoraEntradaDestino());
		
		mensajeControl.setCdInPrueba(mensajeControlBean.getIndicadorPrueba());
		// Normalises the test indicator. Any value other than the NO_PRUEBA or PRUEBA codes,
		// compared ignoring case, is replaced by the NO_PRUEBA code. Null is included, since
		// equalsIgnoreCase(null) returns false. Example: an unknown code becomes NO_PRUEBA's code,
		// while PRUEBA's code in other letter case is kept exactly as received.
		if(!TipoPruebaEnum.NO_PRUEBA.getCodigo().equalsIgnoreCase(mensajeControlBean.getIndicadorPrueba()) && !TipoPruebaEnum.PRUEBA.getCodigo().equalsIgnoreCase(mensajeControlBean.getIndicadorPrueba())){
			mensajeControl.setCdInPrueba(TipoPruebaEnum.NO_PRUEBA.getCodigo());
		}
		mensajeControl.setCdError(mensajeControlBean.getCodigoError());
		mensajeControl.setDsMensaje(mensajeControlBean.getDescripcionMensaje());
		mensajeControl.setNuReintentos(0);
		
		mensajeControl.setFeEnvio(Calendar.getInstance().getTime());

		return mensajeControl;
	}

	@Override
	public void setAnexosBeanToAsiento(Set<Anexo> anexos, AsientoBean asientoBean, boolean destinoIntegradoConRU, boolean isConsulta) throws InterException {
		// Replaces the bean's annex set with freshly converted beans. Signature rows of type OTRO
		// that point at another document are skipped. Their content reaches the bean inside the
		// FirmaBean of the annex they sign.
		asientoBean.setAnexosBean(getAnexosBeanDeAnexos(anexos, destinoIntegradoConRU, isConsulta));
	}

	@Override
	public PeticionRegistro generatePeticionRegistro(AsientoBean asientoBean, String aplicacionRegistro)
			throws InterException {
		// Builds a REGAGE request from an asiento bean. Every ObtenerEnum lookup may throw
		// RegageException, which is wrapped as InterException E0158 with its technical error. One
		// bad code in any field therefore aborts the whole request.
		PeticionRegistro peticionRegistroType = new PeticionRegistro();

		try {
			peticionRegistroType.setTipoAsiento(ObtenerEnum.getTipoAsientoRegAgeEnum(asientoBean.getCdTpRegistro()));
			// The presentation date sent is feRgOrigen, formatted as YYYYMMDDHHMMSS, and is left
			// unset when that date is null.
			if(asientoBean.getFeRgOrigen()!= null){
				peticionRegistroType.setFechaHoraPresentacion(DateEnum.YYYYMMDDHHMMSS.getStringFromDate(asientoBean.getFeRgOrigen()));
			}
			peticionRegistroType.setCdOficinaOrigen(asientoBean.getCdEnRgOrigen());
			peticionRegistroType.setCdOrganoOrigen(asientoBean.getCdUnTrOrigen());
			peticionRegistroType.setCdOficinaDestino(asientoBean.getCdEnRgDestino());
			peticionRegistroType.setCdOrganoDestino(asientoBean.getCdUnTrDestino());

			if (!StringUtil.isCadenaVacia(asientoBean.getCdTpTransporte())) {
				peticionRegistroType.setTipoTransporte(ObtenerEnum.getTipoTransporteRegAgeEnumV3(asientoBean.getCdTpTransporte()));
			}

			peticionRegistroType.setNuTransporte(asientoBean.getNuTransporte());
			peticionRegistroType.setResumenAsunto(asientoBean.getDsResumen());
			peticionRegistroType.setReferenciaExterna(asientoBean.getRfExterna());
			peticionRegistroType.setNuExpediente(asientoBean.getNuExpediente());
			peticionRegistroType.setExpone(asientoBean.getDsExpone());
			peticionRegistroType.setSolicita(asientoBean.getDsSolicita());

			if (!StringUtil.isCadenaVacia(asientoBean.getCdDocFisica())) {
				peticionRegistroType
						.setTipoDigitalizacion(ObtenerEnum.getTipoDigitalizacionRegAgeEnum(asientoBean.getCdDocFisica()));
			}

			// All interesados of the bean are sent. None are filtered for missing identification
			// here, unlike getInteresados on the entity path.
			ListaInteresados interesados = new ListaInteresados();

			for (InteresadoBean interesadoBean : asientoBean.getInteresadosBean()) {
				InteresadoRegage interesadoType = new InteresadoRegage();

				// Interesado
				Persona interesado = new Persona();
				interesado.setRazonSocial(interesadoBean.getRazonSocialInteresado());
				interesado.setNombre(interesadoBean.getNombreInteresado());
				interesado.setPrimerApellido(interesadoBean.getPrimerApellidoInteresado());
				interesado.setSegundoApellido(interesadoBean.getSegundoApellidoInteresado());
				
				// Identification type and preferred channel are mapped to REGAGE codes only when
				// their source code is non-empty, so blank codes are never looked up.
				if(!StringUtil.isCadenaVacia(interesadoBean.getTipoDocumentoIdentificacionInteresado())){
					interesado.setTipoIdentificador(ObtenerEnum.getTipoIdentificacionRegAgeEnumV3(interesadoBean.getTipoDocumentoIdentificacionInteresado()));
				}
				
				interesado.setIdentificador(interesadoBean.getDocumentoIdentificacionInteresado());
				
				interesado.setCorreoElectronico(interesadoBean.getCorreoElectronicoInteresado());
				interesado.setTelefonoContacto(interesadoBean.getTelefonoFijoInteresado());
				interesado.setDireccionElectronica("");
				if(!StringUtil.isCadenaVacia(interesadoBean.getCanalPreferenteComunicacionInteresado())){
					interesado.setCanalNotificacionEnum(TipoCanalNotificacionEnum.getEnumById(interesadoBean.getCanalPreferenteComunicacionInteresado())
							.getCodigoRegage());
				}
				interesado.setCdPais(interesadoBean.getPaisInteresado());
				interesado.setCdProvincia(interesadoBean.getProvinciaInteresado());
				interesado.setCdMunicipio(interesadoBean.getMunicipioInteresado());
				interesado.setDireccion(interesadoBean.getDireccionInteresado());
				interesado.setCodigoPostal(interesadoBean.getCodPostalInteresado());

				// Representante
				if (!StringUtil.isCadenaVacia(interesadoBean.getRazonSocialRepresentante())
						|| !StringUtil.isCadenaVacia(interesadoBean.getNombreRepresentante())) {
					Persona representante = new Persona();
					representante.setRazonSocial(interesadoBean.getRazonSocialRepresentante());
					representante.setNombre(interesadoBean.getNombreRepresentante());
					representante.setPrimerApellido(interesadoBean.getPrimerApellidoRepresentante());
					representante.setSegundoApellido(interesadoBean.getSegundoApellidoRepresentante());
					
					if(!StringUtil.isCadenaVacia(interesadoBean.getTipoDocumentoIdentificacionRepresentante())){
						representante.setTipoIdentificador(ObtenerEnum.getTipoIdentificacionRegAgeEnumV3(interesadoBean.getTipoDocumentoIdentificacionRepresentante()));
					}
					
					representante.setIdentificador(interesadoBean.getDocumentoIdentificacionRepresentante());
					
					representante.setCorreoElectronico(interesadoBean.getCorreoElectronicoRepresentante());
					representante.setTelefonoContacto(interesadoBean.getTelefonoFijoRepresentante());
					representante.setDireccionElectronica("");
					if(!StringUtil.isCadenaVacia(interesadoBean.getCanalPreferenteComunicacionRepresentante())){
						representante.setCanalNotificacionEnum(TipoCanalNotificacionEnum.getEnumById(interesadoBean.getCanalPreferenteComunicacionRepresentante())
								.getCodigoRegage());
					}
					representante.setCdPais(interesadoBean.getPaisRepresentante());
					representante.setCdProvincia(interesadoBean.getProvinciaRepresentante());
					representante.setCdMunicipio(interesadoBean.getMunicipioRepresentante());
					representante.setDireccion(interesadoBean.getDireccionRepresentante());
					representante.setCodigoPostal(interesadoBean.getCodPostalRepresentante());

					interesadoType.setRepresentante(representante);
				}

				interesadoType.setInteresado(interesado);

				interesados.getInteresado().add(interesadoType);

			}

			peticionRegistroType.setInteresados(interesados);

			ListaAnexos anexos = new ListaAnexos();
            AnexoRegage anexoType;
            String contenidoHash, contenidoCsv;
			for (AnexoBean anexoBean : asientoBean.getAnexosBean()) {
				anexoType = new AnexoRegage();
				anexoType.setNombre(anexoBean.getNombreFichero());
                // CSV and hash are looked up through utilService only when the general metadata
                // set is non-empty. Otherwise they stay unset on the REGAGE annex.
                if(anexoBean.getOtrosMetadatosGenerales() != null && !anexoBean.getOtrosMetadatosGenerales().isEmpty() ){
                    // Obtenemos el CSV
                    contenidoCsv = utilService.obtenerContenidoMetadato(anexoBean.getOtrosMetadatosGenerales(), CampoAnexo.CSV.value());
                    anexoType.setCodigoCSV(contenidoCsv);
                    // Obtenemos el Hash
                    contenidoHash = utilService.obtenerContenidoMetadato(anexoBean.getOtrosMetadatosGenerales(), CampoAnexo.HASH.value());
                    anexoType.setHash(contenidoHash);

                }
                // The file size comes from the TAMANIO metadata entry and is parsed with
                // Long.valueOf. A non-numeric value throws NumberFormatException, which is not
                // wrapped as InterException. With several TAMANIO entries, the last one iterated
                // wins.
                for( OtrosMetadatos otrosDatos : anexoBean.getOtrosMetadatosGenerales()){
                    if(otrosDatos.getCampo().equals(CampoAnexo.TAMANIO.value())){
                        anexoType.setTamanioFichero(Long.valueOf(otrosDatos.getValor()));
                    }
                }

				anexoType.setTipoMime(anexoBean.getContenidoBean().getNombreFormato());
                // The annex type is mapped through TipoAnexoEnum.getEnumById without an emptiness
                // check. The MIME type requires getContenidoBean to be non-null.
                anexoType.setTipoDocumentoEnum(TipoAnexoEnum.getEnumById(anexoBean.getTipoAnexo()).getCodigoRegage());
				anexoType.setObservaciones(anexoBean.getObservaciones());
				anexos.getAnexo().add(anexoType);

			}

			peticionRegistroType.setAnexos(anexos);
			peticionRegistroType.setAplicacionRegistro(aplicacionRegistro);

		} catch (RegageException e) {
			throw new InterException(CatErrorAppEnum.E0158, e, e.getErrorTecnico());
		}

		return peticionRegistroType;
	}

	@Override
	public PeticionRegistro generatePeticionRegistro(PeticionRegistroBean peticionRegistroBean,
			String aplicacionRegistro) throws InterException {
		// Same mapping as the asiento overload, but from a request bean already shaped for REGAGE.
		// It also sends the registering office, observations, person types, electronic addresses
		// and each interesado's receptorNotificacion flag.
		PeticionRegistro peticionRegistroType = new PeticionRegistro();

		try {
			peticionRegistroType.setTipoAsiento(ObtenerEnum.getTipoAsientoRegAgeEnum(peticionRegistroBean.getTipoAsiento()));
			if(peticionRegistroBean.getFechaHoraPresentacion()!= null){
				peticionRegistroType.setFechaHoraPresentacion(DateEnum.YYYYMMDDHHMMSS.getStringFromDate(peticionRegistroBean.getFechaHoraPresentacion()));
			}
			peticionRegistroType.setCdOficinaOrigen(peticionRegistroBean.getCdOficinaOrigen());
			peticionRegistroType.setCdOrganoOrigen(peticionRegistroBean.getCdOrganoOrigen());
			peticionRegistroType.setCdOficinaDestino(peticionRegistroBean.getCdOficinaDestino());
			peticionRegistroType.setCdOrganoDestino(peticionRegistroBean.getCdOrganoDestino());

			if (!StringUtil.isCadenaVacia(peticionRegistroBean.getTipoTransporte())) {
				peticionRegistroType.setTipoTransporte(ObtenerEnum.getTipoTransporteRegAgeEnumV3(peticionRegistroBean.getTipoTransporte()));
			}

			peticionRegistroType.setNuTransporte(peticionRegistroBean.getNuTransporte());
			peticionRegistroType.setResumenAsunto(peticionRegistroBean.getResumenAsunto());
			peticionRegistroType.setReferenciaExterna(peticionRegistroBean.getReferenciaExterna());
			peticionRegistroType.setNuExpediente(peticionRegistroBean.getNuExpediente());
			peticionRegistroType.setExpone(peticionRegistroBean.getExpone());
			peticionRegistroType.setSolicita(peticionRegistroBean.getSolicita());

			if (!StringUtil.isCadenaVacia(peticionRegistroBean.getTipoDigitalizacion())) {
				peticionRegistroType
				.setTipoDigitalizacion(ObtenerEnum.getTipoDigitalizacionRegAgeEnum(peticionRegistroBean.getTipoDigitalizacion()));
			}

			peticionRegistroType.setOficinaRegistra(peticionRegistroBean.getCdOficinaRegistra());
			peticionRegistroType.setObservaciones(peticionRegistroBean.getObservaciones());

			ListaInteresados interesados = new ListaInteresados();

            for (InteresadoNotificaBean interesadoBean : peticionRegistroBean.getInteresados()) {
                InteresadoRegage interesadoType = new InteresadoRegage();
                // Interesado
                Persona interesado = new Persona();
                // Person type is mapped only when non-empty. getInteresado must return non-null,
                // because each field below is read through it.
                if (!StringUtil.isCadenaVacia(interesadoBean.getInteresado().getTipoPersonaInteresado())) {
                    interesado.setTipoPersona(ObtenerEnum.getTipoPersonaRegAgeEnumV3(interesadoBean.getInteresado().getTipoPersonaInteresado()));
                }
                interesado.setRazonSocial(interesadoBean.getInteresado().getRazonSocialInteresado());
                interesado.setNombre(interesadoBean.getInteresado().getNombreInteresado());
                interesado.setPrimerApellido(interesadoBean.getInteresado().getPrimerApellidoInteresado());
                interesado.setSegundoApellido(interesadoBean.getInteresado().getSegundoApellidoInteresado());
                if (!StringUtil.isCadenaVacia(interesadoBean.getInteresado().getTipoDocumentoIdentificacionInteresado())) {
                    interesado.setTipoIdentificador(ObtenerEnum.getTipoIdentificacionRegAgeEnumV3(interesadoBean
                            .getInteresado().getTipoDocumentoIdentificacionInteresado()));
                }
                interesado.setIdentificador(interesadoBean.getInteresado().getDocumentoIdentificacionInteresado());
                interesado.setCorreoElectronico(interesadoBean.getInteresado().getCorreoElectronicoInteresado());
                interesado.setTelefonoContacto(interesadoBean.getInteresado().getTelefonoFijoInteresado());
                interesado.setDireccionElectronica(interesadoBean.getInteresado().getDireccionElectronicaInteresado());
                if (!StringUtil.isCadenaVacia(interesadoBean.getInteresado().getCanalPreferenteComunicacionInteresado())) {
                    interesado.setCanalNotificacionEnum(TipoCanalNotificacionEnum.getEnumById(
                            interesadoBean.getInteresado().getCanalPreferenteComunicacionInteresado()).getCodigoRegage());
                }
                interesado.setCdPais(interesadoBean.getInteresado().getPaisInteresado());
                interesado.setCdProvincia(interesadoBean.getInteresado().getProvinciaInteresado());
                interesado.setCdMunicipio(interesadoBean.getInteresado().getMunicipioInteresado());
                interesado.setDireccion(interesadoBean.getInteresado().getDireccionInteresado());
                interesado.setCodigoPostal(interesadoBean.getInteresado().getCodPostalInteresado());

                // Representante
                if (!StringUtil.isCadenaVacia(interesadoBean.getInteresado().getRazonSocialRepresentante())
                        || !StringUtil.isCadenaVacia(interesadoBean.getInteresado().getNombreRepresentante())) {
                    Persona representante = new Persona();
                    if (!StringUtil.isCadenaVacia(interesadoBean.getInteresado().getTipoPersonaRepresentante())) {
                        representante.setTipoPersona(ObtenerEnum.getTipoPersonaRegAgeEnumV3(interesadoBean
                                .getInteresado().getTipoPersonaRepresentante()));
                    }
                    representante.setRazonSocial(interesadoBean.getInteresado().getRazonSocialRepresentante());
                    representante.setNombre(interesadoBean.getInteresado().getNombreRepresentante());
                    representante.setPrimerApellido(interesadoBean.getInteresado().getPrimerApellidoRepresentante());
                    representante.setSegundoApellido(interesadoBean.getInteresado().getSegundoApellidoRepresentante());
                    if (!StringUtil.isCadenaVacia(interesadoBean.getInteresado().getTipoDocumentoIdentificacionRepresentante())) {
                        representante.setTipoIdentificador(ObtenerEnum.getTipoIdentificacionRegAgeEnumV3(interesadoBean.getInteresado()
                                .getTipoDocumentoIdentificacionRepresentante()));
                    }
                    representante.setIdentificador(interesadoBean.getInteresado().getDocumentoIdentificacionRepresentante());
                    representante.setCorreoElectronico(interesadoBean.getInteresado().getCorreoElectronicoRepresentante());
                    representante.setTelefonoContacto(interesadoBean.getInteresado().getTelefonoFijoRepresentante());
                    representante.setDireccionElectronica(interesadoBean.getInteresado().getDireccionElectronicaRepresentante());
                    if (!StringUtil.isCadenaVacia(interesadoBean.getInteresado().getCanalPreferenteComunicacionRepresentante())) {
                        representante.setCanalNotificacionEnum(TipoCanalNotificacionEnum.getEnumById(
                                interesadoBean.getInteresado().getCanalPreferenteComunicacionRepresentante()).getCodigoRegage());
                    }
                    representante.setCdPais(interesadoBean.getInteresado().getPaisRepresentante());
                    representante.setCdProvincia(interesadoBean.getInteresado().getProvinciaRepresentante());
                    representante.setCdMunicipio(interesadoBean.getInteresado().getMunicipioRepresentante());
                    representante.setDireccion(interesadoBean.getInteresado().getDireccionRepresentante());
                    representante.setCodigoPostal(interesadoBean.getInteresado().getCodPostalRepresentante());

                    interesadoType.setRepresentante(representante);
                }

                interesadoType.setInteresado(interesado);
                interesadoType.setReceptorNotificacion(interesadoBean.isReceptorNotificacion());

                interesados.getInteresado().add(interesadoType);

            }

			peticionRegistroType.setInteresados(interesados);

			ListaAnexos anexos = new ListaAnexos();
			for (AnexoRegistroBean anexoRegageBean : peticionRegistroBean.getAnexos()) {
				AnexoRegage anexoType = new AnexoRegage();
				anexoType.setNombre(anexoRegageBean.getNombre());
				// tamanioFichero must be non-null, because longValue is called on it.
				anexoType.setTamanioFichero(anexoRegageBean.getTamanioFichero().longValue());
				anexoType.setTipoMime(anexoRegageBean.getTipoMime());

				if (!StringUtil.isCadenaVacia(anexoRegageBean.getTipoDocumento())) {
					anexoType.setTipoDocumentoEnum(TipoAnexoEnum.getEnumById(anexoRegageBean.getTipoDocumento())
							.getCodigoRegage());
				}
				anexoType.setObservaciones(anexoRegageBean.getObservaciones());
				anexoType.setHash(anexoRegageBean.getHash());
				// The validity string is upper-cased and resolved with Enum.valueOf. It must
				// therefore equal a ValidezDocumentoRegAgeEnumV3 constant name after upper-casing,
				// otherwise IllegalArgumentException is thrown and not wrapped. Example: "abc"
				// resolves only if a constant named ABC exists.
				if (!StringUtil.isCadenaVacia(anexoRegageBean.getValidezDocumento())) {
					anexoType.setValidezDocumento(ValidezDocumentoRegAgeEnumV3.valueOf(anexoRegageBean
						.getValidezDocumento().toUpperCase()));
				}
				anexoType.setCodigoCSV(anexoRegageBean.getCodigoCSV());
				anexos.getAnexo().add(anexoType);
			}

			peticionRegistroType.setAnexos(anexos);
			peticionRegistroType.setAplicacionRegistro(aplicacionRegistro);

		} catch (RegageException e) {
			throw new InterException(CatErrorAppEnum.E0158, e, e.getErrorTecnico());
		}

		return peticionRegistroType;
	}

	/**
	 * Returns one OtrosMetadatos per non-null argument, tagged with its CampoAnexo field name.
	 * Null arguments are omitted, so the call in getAnexoBeanDeAnexo, which passes only CSV and
	 * hash, yields at most two entries. The result is a HashSet, so argument order is not kept.
	 */
	private static Set<OtrosMetadatos> generarMetadatosGeneralesAnexo(String codigoCSV, String hash,
			String algoritmoHash, String tipoFirma, String nombreFormato, String resolucion, String tamanio,
			String idioma) {

		Set<OtrosMetadatos> otrosMetadatos = new HashSet<OtrosMetadatos>();

		// Metadato de CSV
		if (codigoCSV != null) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			otroMetadato.setCampo(CampoAnexo.CSV.value());
			otroMetadato.setValor(codigoCSV);
			otrosMetadatos.add(otroMetadato);
		}

		// Metadato de hash
		if (hash != null) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			otroMetadato.setCampo(CampoAnexo.HASH.value());
			otroMetadato.setValor(hash);
			otrosMetadatos.add(otroMetadato);
		}

		if (algoritmoHash != null) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			otroMetadato.setCampo(CampoAnexo.ALGORITMO_HASH.value());
			otroMetadato.setValor(algoritmoHash);
			otrosMetadatos.add(otroMetadato);
		}

		if (tipoFirma != null) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			otroMetadato.setCampo(CampoAnexo.TIPO_FIRMA.value());
			otroMetadato.setValor(tipoFirma);
			otrosMetadatos.add(otroMetadato);
		}

		if (nombreFormato != null) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			otroMetadato.setCampo(CampoAnexo.NOMBRE_FORMATO.value());
			otroMetadato.setValor(nombreFormato);
			otrosMetadatos.add(otroMetadato);
		}

		if (resolucion != null) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			otroMetadato.setCampo(CampoAnexo.RESOLUCION.value());
			otroMetadato.setValor(resolucion);
			otrosMetadatos.add(otroMetadato);
		}

		if (tamanio != null) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			otroMetadato.setCampo(CampoAnexo.TAMANIO.value());
			otroMetadato.setValor(tamanio);
			otrosMetadatos.add(otroMetadato);
		}

		if (idioma != null) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			otroMetadato.setCampo(CampoAnexo.IDIOMA.value());
			otroMetadato.setValor(idioma);
			otrosMetadatos.add(otroMetadato);
		}

		return otrosMetadatos;
	}

	@Override
	public void setEstadoAsientoToAsientoBean(EstadoAsiento estadoAsiento, AsientoBean asientoBean)
			throws InterException {
		// Copies every state-level field of one EstadoAsiento and keeps no link to it. Repeated
		// calls overwrite earlier values, which is why the loops without a break end with the last
		// estado's values.
		asientoBean.setCdEnRgOrigen(estadoAsiento.getCdEnRgOrigen());
		asientoBean.setDsEnRgOrigen(estadoAsiento.getDsEnRgOrigen());
		asientoBean.setCdEnRgDestino(estadoAsiento.getCdEnRgDestino());
		asientoBean.setDsEnRgDestino(estadoAsiento.getDsEnRgDestino());
		asientoBean.setCdUnTrDestino(estadoAsiento.getCdUnTrDestino());
		asientoBean.setDsUnTrDestino(estadoAsiento.getDsUnTrDestino());
		asientoBean.setNoUsuario(estadoAsiento.getNoUsuario());
		asientoBean.setCtUsuario(estadoAsiento.getCtUsuario());
		asientoBean.setApVersion(estadoAsiento.getApVersion());
		asientoBean.setCdTpAnotacion(estadoAsiento.getCdTpAnotacion());
		asientoBean.setCdEstado(estadoAsiento.getCdEstado());
		asientoBean.setDsTpAnotacion(estadoAsiento.getDsTpAnotacion());
		asientoBean.setFeEntradaDestino(estadoAsiento.getFeEntradaDestino());
		asientoBean.setNuRgEntradaDestino(estadoAsiento.getNuRgEntradaDestino());
		asientoBean.setCdEnRgProcesa(estadoAsiento.getCdEnRgProcesa());
		asientoBean.setFeModificacion(estadoAsiento.getFeModificacion());
	}
	
	/**
	 * Static counterpart of setEstadoAsientoToAsientoBean that targets
	 * IntercambiosPendientesProcesar. A null estado returns null instead of throwing.
	 */
	public static IntercambiosPendientesProcesar estadoAsientoToIntercambiosPendientesProcesar(EstadoAsiento estadoAsiento) throws InterException {
		IntercambiosPendientesProcesar resultado = null;
		
		if (estadoAsiento != null) {
			resultado = new IntercambiosPendientesProcesar();
			resultado.setCdEnRgOrigen(estadoAsiento.getCdEnRgOrigen());
			resultado.setDsEnRgOrigen(estadoAsiento.getDsEnRgOrigen());
			resultado.setCdEnRgDestino(estadoAsiento.getCdEnRgDestino());
			resultado.setDsEnRgDestino(estadoAsiento.getDsEnRgDestino());
			resultado.setCdUnTrDestino(estadoAsiento.getCdUnTrDestino());
			resultado.setDsUnTrDestino(estadoAsiento.getDsUnTrDestino());
			resultado.setNoUsuario(estadoAsiento.getNoUsuario());
			resultado.setCtUsuario(estadoAsiento.getCtUsuario());
			resultado.setApVersion(estadoAsiento.getApVersion());
			resultado.setCdTpAnotacion(estadoAsiento.getCdTpAnotacion());
			resultado.setCdEstado(estadoAsiento.getCdEstado());
			resultado.setDsTpAnotacion(estadoAsiento.getDsTpAnotacion());
			resultado.setFeEntradaDestino(estadoAsiento.getFeEntradaDestino());
			resultado.setNuRgEntradaDestino(estadoAsiento.getNuRgEntradaDestino());
			resultado.setCdEnRgProcesa(estadoAsiento.getCdEnRgProcesa());
			resultado.setFeModificacion(estadoAsiento.getFeModificacion());
		}
		return resultado;
	}

	@Override
	public void setAsientoToAsientoBean(Asiento asiento, AsientoBean asientoBean, boolean destinoIntegradoConRU, boolean isConsulta) throws InterException {
		// The RU flag comes from the caller, not from asiento.itDestinoReferenciaUnica. Origin
		// unit code and description are written only when non-empty, so a value already in the
		// bean survives a blank entity value. Annex conversion may read files from the repository
		// when isConsulta is false.
		asientoBean.setReferenciaUnica(destinoIntegradoConRU);
		asientoBean.setNuRgOrigen(asiento.getNuRgEntrada());
		asientoBean.setFeRgOrigen(asiento.getFeEntrada());
		if(!StringUtil.isCadenaVacia(asiento.getCdUnTrOrigen())){
			asientoBean.setCdUnTrOrigen(asiento.getCdUnTrOrigen());
		}else{
			logger.debug("El CdUnTrOrigen viene a null y no se actualiza");
		}

		if(!StringUtil.isCadenaVacia(asiento.getDsUnTrOrigen())){
			asientoBean.setDsUnTrOrigen(asiento.getDsUnTrOrigen());
		}else{
			logger.debug("El DsUnTrOrigen viene a null y no se actualiza");
		}

		asientoBean.setModoRegistro(asiento.getCdModoRegistro());
		asientoBean.setFeRgPresentacion(asiento.getFeRegPresentacion());
		asientoBean.setTsRgPresentacion(asiento.getTsRegPresentacion());
		asientoBean.setCdSia(asiento.getCdSia());
		// getInteresados of the asiento must be non-null, and each interesado must have an
		// address, because getInteresadoBean reads it unchecked.
		setInteresadosToAsientoBean(asiento.getInteresados(), asientoBean);
		asientoBean.setDsResumen(asiento.getDsResumen());
		asientoBean.setCdAsunto(asiento.getCdAsunto());
		asientoBean.setRfExterna(asiento.getRfExterna());
		asientoBean.setNuExpediente(asiento.getNuExpediente());
		setAnexosBeanToAsiento(asiento.getAnexos(), asientoBean, destinoIntegradoConRU, isConsulta);
		asientoBean.setCdTpTransporte(asiento.getCdTpTransporte());
		asientoBean.setNuTransporte(asiento.getNuTransporte());
		asientoBean.setCdIntercambio(asiento.getCdIntercambio());
		asientoBean.setCdTpRegistro(asiento.getCdTpRegistro());
		asientoBean.setCdDocFisica(asiento.getCdDocFisica());
		asientoBean.setDsObservaciones(asiento.getDsObservaciones());
		asientoBean.setCdInPrueba(asiento.getCdInPrueba());
		asientoBean.setCdEnRgInicio(asiento.getCdEnRgInicio());
		asientoBean.setDsEnRgInicio(asiento.getDsEnRgInicio());
		asientoBean.setTsRgOrigen(asiento.getTsEntrada());
		asientoBean.setDsExpone(asiento.getDsExpone());
		asientoBean.setDsSolicita(asiento.getDsSolicita());
		// Metadata rows are split into general and particular sets by type code; the asiento's
		// metadata set must be non-null.
		setMetadatosToAsientoBean(asiento.getMetadatosAsientos(), asientoBean);
	}

	private Anexo getAnexoEmision(AnexoBean anexoBean, Asiento asiento, boolean destinoIntegradoConRU) throws InterException {
		// Builds the emission entity for one annex. CSV, hash and signature type are looked up in
		// the general metadata through utilService. The hash passes through
		// FileUtil.getHashFromBase64 before storage, and getAnexoBeanDeAnexo re-encodes dsHash
		// with FileUtil.encodeBase64 on the way back.
		Anexo anexo = new Anexo();
		anexo.setAsiento(asiento);
		anexo.setDsNombreOriginal(anexoBean.getNombreFichero());
		anexo.setIdFichero(anexoBean.getIdentificadorFichero());
		anexo.setCdTpDoc(anexoBean.getTipoAnexo());

        // Obtenemos el CSV
		String contenidoCsv = utilService.obtenerContenidoMetadato(anexoBean.getOtrosMetadatosGenerales(), CampoAnexo.CSV.value());
		anexo.setCdCsv(contenidoCsv);

		// Obtenemos el Hash
		String contenidoHash = utilService.obtenerContenidoMetadato(anexoBean.getOtrosMetadatosGenerales(), CampoAnexo.HASH.value());
		anexo.setDsHash(FileUtil.getHashFromBase64(contenidoHash));
		
		// Obtenemos el tipo de firma
		String contenidoTipoFirma = utilService.obtenerContenidoMetadato(anexoBean.getOtrosMetadatosGenerales(), CampoAnexo.TIPO_FIRMA.value());
		anexo.setTipoFirma(contenidoTipoFirma);

        // Runs after the dedicated columns are filled. Fields stored in columns are not repeated
        // as metadata rows, because incluirMetadatosAnexoEnAnexo filters them by name.
        incluirMetadatosAnexoEnAnexo(anexoBean, anexo);

        anexo.setNuReintentos(0);
		// getContenidoBean() is dereferenced here without a check, so it must be non-null. Its
		// bytes become the unique-reference string whatever the RU flag, and itContenido then
		// marks the annex as available when RU-integrated, or as pending download otherwise.
		anexo.setRfUnica(StringUtil.getStringONullDeByte(anexoBean.getContenidoBean().getContenido()));
		if (destinoIntegradoConRU) {
			anexo.setItContenido(TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo());
		} else {
			anexo.setItContenido(TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo());
		}

		if(anexoBean.getContenidoBean() != null){
			anexo.setDsTpMime(anexoBean.getContenidoBean().getNombreFormato());
		}
		anexo.setDsObservaciones(anexoBean.getObservaciones());
		anexo.setDsResumen(anexoBean.getResumen());
		anexo.setCdFormulario(anexoBean.getCodigoFormulario());

		// El tipo de la primera firma prevalece sobre el del metadato
		if(anexoBean.getFirmasBean() != null && !anexoBean.getFirmasBean().isEmpty()
				&& anexoBean.getFirmasBean().get(0).getTipoFirma() != null){
			// A typed first FirmaBean replaces the TIPO_FIRMA value read from the metadata a few
			// lines above. Later FirmaBeans do not affect the column.
			anexo.setTipoFirma(anexoBean.getFirmasBean().get(0).getTipoFirma().value());
		}

		return anexo;
	}

	@Override
	public long getTamanoKb(byte[] contenido) {
        // Rounds to the nearest kilobyte at 1024 bytes per KB. 1536 bytes gives 1.5, rounded to 2;
        // 511 bytes gives about 0.499, rounded to 0; an empty array gives 0. A null array throws
        // NullPointerException.
        return Math.round(contenido.length / 1024.0);
	}

	@Override
	public Anexo getAnexoFirma(Anexo anexo, byte[] contenidoFirmaAnexo, int numFirma) throws InterException {
		// Builds a separate Anexo holding the numFirma-th signature of an existing annex. Its
		// bytes are written to the filesystem under a name derived from the annex's original name,
		// and the asiento's feEntrada is used for the path, so anexo.getAsiento() must be
		// non-null.
		Anexo anexoFirma = new Anexo();
		anexoFirma.setAsiento(anexo.getAsiento());
		String identificadorFichero = FilenameUtils.getBaseName(anexo.getIdFichero());
		// The identifier drops the extension, adds 1000 + numFirma to the numeric suffix after the
		// last '_', and appends ".xsig". Example: "X_01_0003.pdf" with numFirma 2 gives suffix 3 +
		// 1002 = 1005, so "X_01_1005.xsig".
		String identificadorFirmaFichero = new StringBuilder().append(getIncrementarValorIdentificadorFichero(1000 + numFirma, identificadorFichero)).append(PUNTO).append(EXTENSION_XSIG).toString();
		anexoFirma.setIdFichero(identificadorFirmaFichero);

		anexoFirma.setCdValidez(anexo.getCdValidez());
		anexoFirma.setCdTpDoc(TipoAnexoEnum.OTRO.getCodigo());
		anexoFirma.setNuReintentos(0);
		
		anexoFirma.setRfUnica(null);
		String nombreFirma = obtenerNombreFirmaByAnexo(anexo.getDsNombreOriginal());
		anexoFirma.setDsNombreOriginal(nombreFirma);
		String dsRutaFirmaAnexo = anexoService.guardarAnexoFS(this.configuracionDistProperties.getRutaAlmacenarAnexosFS(), anexoFirma.getDsNombreOriginal(), anexo.getAsiento().getFeEntrada(), contenidoFirmaAnexo);
		anexoFirma.setDsRutaArchivo(dsRutaFirmaAnexo);

		anexoFirma.setTamanoKb(getTamanoKb(contenidoFirmaAnexo));

		// Content state, validity, justificante flag and observations are inherited from the
		// signed annex. CSV and unique reference are cleared, and the hash is recomputed from the
		// signature bytes through utilService.
		anexoFirma.setItContenido(anexo.getItContenido());
		anexoFirma.setCdCsv(null);
		anexoFirma.setDsHash(utilService.generarHashBase64(contenidoFirmaAnexo));

		// The MIME type is taken from index 1 of FILE_XML's MIME list, so that list must have at
		// least two entries.
		anexoFirma.setDsTpMime(TipoMimeEnum.FILE_XML.getTipoMime()[1]);
		anexoFirma.setItJustificante(anexo.getItJustificante());

		// idDocFirmado links the signature back to its document. getAnexosBeanDeAnexos uses this
		// link to leave such OTRO rows out when converting to beans.
		anexoFirma.setIdDocFirmado(anexo.getIdFichero());
		anexoFirma.setDsObservaciones(anexo.getDsObservaciones());

		return anexoFirma;
	}

	/**
	 * Construye un anexo que contiene la firma de otro anexo.
	 *
	 * @param anexoBean anexo firmado.
	 * @param firmaBean firma del anexo.
	 * @param asiento asiento al que pertenece el anexo.
	 * @param destinoIntegradoConRU indica si el destino está integrado con RU.
	 * @return el anexo de la firma.
	 * @throws InterException
	 */
	private Anexo getFirmaAnexoEmision(AnexoBean anexoBean, FirmaBean firmaBean, Asiento asiento, boolean destinoIntegradoConRU) throws InterException {
		Anexo anexo = new Anexo();
		anexo.setAsiento(asiento);

		// Nombre original.- Se deriva del nombre del anexo asociado
		String nombreFirma = obtenerNombreFirmaByAnexo(anexoBean.getNombreFichero());
		anexo.setDsNombreOriginal(nombreFirma);
		// The signature identifier adds 1000 to the numeric suffix of the signed annex identifier.
		// Example: "X_01_0002.pdf" becomes "X_01_1002.xsig", the same result getAnexoFirma gives
		// with numFirma 0.
		String identificadorFichero = FilenameUtils.getBaseName(anexoBean.getIdentificadorFichero());
		String identificadorFirmaFichero = new StringBuilder()
				.append(getIncrementarValorIdentificadorFichero(1000,identificadorFichero)).append(PUNTO).append(EXTENSION_XSIG)
				.toString();
		anexo.setIdFichero(identificadorFirmaFichero);

		anexo.setCdTpDoc(TipoAnexoEnum.OTRO.getCodigo());

		// In an RU-integrated destination no file is written. rfUnica is taken from the signed
		// annex's content bean, not from the signature, and the annex is marked as available.
		// Otherwise the Base64 signature bytes are stored with their size, hash and available
		// state. Null bytes leave path, size, hash and itContenido unset.
		if (destinoIntegradoConRU) {
			anexo.setItContenido(TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo());
			anexo.setRfUnica(StringUtil.getStringONullDeByte(anexoBean.getContenidoBean().getContenido()));
		} else {
			byte[] contenido = firmaBean.getContenidoFirma().getFirmaConCertificadoBean().getFirmaBase64();
			if (contenido != null) {
				String dsRutaArchivo = anexoService.guardarAnexoFS(this.configuracionDistProperties.getRutaAlmacenarAnexosFS(), anexo.getDsNombreOriginal(), asiento.getFeEntrada(), contenido);
				anexo.setDsRutaArchivo(dsRutaArchivo);
				anexo.setTamanoKb(getTamanoKb(contenido));
				anexo.setItContenido(TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo());
				anexo.setDsHash(utilService.generarHashBase64(contenido));
			}
		}

		// The signature's MIME type is the XML one, and it is set only when the signed annex has a
		// content bean.
		if(anexoBean.getContenidoBean() != null){
			anexo.setDsTpMime(TipoMimeEnum.FILE_XML.getTipoMime()[1]);
		}
		anexo.setNuReintentos(0);
		// getTipoFirma must be non-null. getAnexosEmision calls this only for TF_02 and TF_07
		// signatures, so that holds on the shown path. itJustificante is fixed to '0' for every
		// emitted signature.
		anexo.setTipoFirma(firmaBean.getTipoFirma().value());
		anexo.setItJustificante('0');

		anexo.setIdDocFirmado(anexoBean.getIdentificadorFichero());
		anexo.setDsObservaciones(anexoBean.getObservaciones());
		anexo.setDsResumen(anexoBean.getResumen());
		anexo.setCdFormulario(anexoBean.getCodigoFormulario());

		// The signature row receives the same filtered metadata rows as the annex it signs.
		incluirMetadatosAnexoEnAnexo(anexoBean, anexo);

		return anexo;
	}

	/**
	 * Suma un valor a la parte numérica final (tras el último '_') del identificador de fichero.
	 * @param valor el valor a sumar.
	 * @param identificadorFichero el identificador del fichero del cual se quiere incrementar un valor.
	 * @return el identificador con la parte numérica final incrementada.
	 */
	private static String getIncrementarValorIdentificadorFichero(int valor, String identificadorFichero){
		// The text after the last '_' must be a decimal integer, else NumberFormatException is
		// thrown. Leading zeros are lost: "A_B_0007" plus 1000 gives "A_B_1007". With no '_' at
		// all, the whole string is parsed and the result is the bare sum.
		int posGuionFinal = identificadorFichero.lastIndexOf('_');

		int aumentarValor = valor + Integer.parseInt(identificadorFichero.substring(posGuionFinal + 1));

		return identificadorFichero.substring(0, posGuionFinal + 1) + String.valueOf(aumentarValor);
	}

	private Anexo getAnexoRecepcion(AnexoBean anexoBean, Asiento asiento) throws InterException {
		// Builds the reception entity for one annex, keeping the sender's identifier, document
		// type and idDocFirmado as received. Retries start at zero.
		Anexo anexo = new Anexo();
		anexo.setAsiento(asiento);
		anexo.setDsNombreOriginal(anexoBean.getNombreFichero());
		anexo.setIdFichero(anexoBean.getIdentificadorFichero());
		anexo.setCdTpDoc(anexoBean.getTipoAnexo());
		anexo.setDsResumen(anexoBean.getResumen());
		anexo.setCdFormulario(anexoBean.getCodigoFormulario());
		anexo.setDsObservaciones(anexoBean.getObservaciones());
		anexo.setIdDocFirmado(anexoBean.getIdentificadorDocumentoFirmado());
		anexo.setNuReintentos(0);

		// With the RU flag set, the content must be a valid unique reference, otherwise E0114
		// aborts the whole reception. It is stored as rfUnica and marked pending download.
		// Otherwise the bytes are written under the configured path using the asiento's entry
		// date, and the annex is marked available with its size. Null content leaves path, size
		// and itContenido unset.
		if (asiento.getItDestinoReferenciaUnica() == '1') {
			if (!referenciaUnicaService.isReferenciaUnica(StringUtil.getStringONullDeByte(anexoBean.getContenidoBean()
					.getContenido()))) {
				throw new InterException(CatErrorAppEnum.E0114);
			}
			anexo.setRfUnica(StringUtil.getStringONullDeByte(anexoBean.getContenidoBean().getContenido()));
			anexo.setItContenido(TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo());
		} else {
			byte[] contenido = anexoBean.getContenidoBean().getContenido();
			if (contenido != null) {
				String dsRutaArchivo = anexoService.guardarAnexoFS(this.configuracionDistProperties.getRutaAlmacenarAnexosFS(),
						anexoBean.getNombreFichero(), asiento.getFeEntrada(), contenido);
				anexo.setDsRutaArchivo(dsRutaArchivo);
				anexo.setTamanoKb(getTamanoKb(contenido));
				anexo.setItContenido(TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo());
			}
		}


		// CSV, hash and signature type are read from metadata only when the general set is
		// non-empty. Reception has no FirmaBean override of the signature type, unlike
		// getAnexoEmision.
		if(anexoBean.getOtrosMetadatosGenerales() != null && !anexoBean.getOtrosMetadatosGenerales().isEmpty() ){
			// Obtenemos el CSV
			String contenidoCsv = utilService.obtenerContenidoMetadato(anexoBean.getOtrosMetadatosGenerales(), CampoAnexo.CSV.value());
			anexo.setCdCsv(contenidoCsv);

			// Obtenemos el Hash
			String contenidoHash = utilService.obtenerContenidoMetadato(anexoBean.getOtrosMetadatosGenerales(), CampoAnexo.HASH.value());
			anexo.setDsHash(FileUtil.getHashFromBase64(contenidoHash));

			// Obtenemos el tipo de firma
			String contenidoTipoFirma = utilService.obtenerContenidoMetadato(anexoBean.getOtrosMetadatosGenerales(), CampoAnexo.TIPO_FIRMA.value());
			anexo.setTipoFirma(contenidoTipoFirma);
		}

		if(anexoBean.getContenidoBean() != null){
			anexo.setDsTpMime(anexoBean.getContenidoBean().getNombreFormato());
		}

		incluirMetadatosAnexoEnAnexo(anexoBean, anexo);

		return anexo;
	}

	/**
	 * Builds a bean for one stored annex. The associated signature annex is looked up by the
	 * asiento's code and this annex's identifier, so anexo.getAsiento() must be non-null. When
	 * isConsulta is true, stored file paths are returned as bytes instead of content.
	 */
	private AnexoBean getAnexoBeanDeAnexo(Anexo anexo, boolean destinoIntegradoConRU, boolean isConsulta) throws InterException {
		// Anexo de firma asociado, si existe
		Anexo anexoFirma = anexoService.getFirmaAnexoPorIdYDatosAsiento(anexo.getAsiento().getCdAsiento(), anexo.getIdFichero());
		// Crear objeto AnexoBean con valores del anexo
		AnexoBean anexoBean = new AnexoBean();
		anexoBean.setNombreFichero(anexo.getDsNombreOriginal());
		anexoBean.setIdentificadorFichero(anexo.getIdFichero());
		anexoBean.setTipoAnexo(anexo.getCdTpDoc());
		anexoBean.setTamanioFichero(anexo.getTamanoKb());
		anexoBean.setIdentificadorDocumentoFirmado(anexo.getIdDocFirmado());

		// Inicializo la firma
		FirmaBean firmaBean = new FirmaBean();
		ContenidoFirmaBean contenidoFirmaBean = new ContenidoFirmaBean();
		CsvBean csv = new CsvBean();
		csv.setValorCSV(anexo.getCdCsv());
		contenidoFirmaBean.setCsv(csv);

		ContenidoBean contenidoBean = new ContenidoBean();

		// Obteniendo contenido : firma en base 64
		FirmaConCertificadoBean firmaConCertificadoBean = new FirmaConCertificadoBean();

		if (isConsulta) {
			// En consulta se devuelven las rutas de los ficheros
			if (anexo.getDsRutaArchivo() != null) {
				contenidoBean.setContenido(anexo.getDsRutaArchivo().getBytes());
			}

			if(anexoFirma != null && anexoFirma.getDsRutaArchivo() != null){
				firmaConCertificadoBean.setFirmaBase64(anexoFirma.getDsRutaArchivo().getBytes());
			}


		} else {
			// When isConsulta is false, the branches resolve as follows. RU with rfUnica gives the
			// reference bytes. Not RU and no stored path gives the reference bytes if present,
			// else no content. RU without rfUnica, or not RU with a path, reads annex and
			// signature from the repository. In the reference branch, the signature carries its
			// file path as bytes rather than its content.
			if ((destinoIntegradoConRU && anexo.getRfUnica() != null)
					|| (!destinoIntegradoConRU && anexo.getDsRutaArchivo() == null))
			{
				if (anexo.getRfUnica() != null) {
					contenidoBean.setContenido(anexo.getRfUnica().getBytes());
				}

				if( anexoFirma != null &&  anexoFirma.getDsRutaArchivo() != null){
					firmaConCertificadoBean.setFirmaBase64(anexoFirma.getDsRutaArchivo().getBytes());
				}
			} else {
				byte[] contenido = anexoService.getContenidoAnexoFromRepo(anexo);
				contenidoBean.setContenido(contenido);

				if(anexoFirma!= null && anexoFirma.getDsRutaArchivo() != null){
					byte[] contenidoFirma = anexoService.getContenidoAnexoFromRepo(anexoFirma);
					firmaConCertificadoBean.setFirmaBase64(contenidoFirma);
				}
			}

		}
		contenidoFirmaBean.setFirmaConCertificadoBean(firmaConCertificadoBean);
		firmaBean.setContenidoFirma(contenidoFirmaBean);
		// The stored signature type string is converted back with TipoFirmaEnum.fromValue. A null
		// type leaves the FirmaBean untyped.
		if (anexo.getTipoFirma() != null) {
			firmaBean.setTipoFirma(TipoFirmaEnum.fromValue(anexo.getTipoFirma()));
		}

		// getFirmasBean of a new AnexoBean must already be a list. Exactly one FirmaBean is added
		// per annex, even when no signature annex was found.
		anexoBean.getFirmasBean().add(firmaBean);
		contenidoBean.setNombreFormato(anexo.getDsTpMime());
		anexoBean.setContenidoBean(contenidoBean);

		// Metadatos generales obtenidos de las columnas CSV y hash del anexo
		Set<OtrosMetadatos> otrosMetadatosGenerales = generarMetadatosGeneralesAnexo(anexo.getCdCsv(),
				FileUtil.encodeBase64(anexo.getDsHash().getBytes()), null, null, null, null, null, null);
		// CSV and hash come from the columns, with dsHash re-encoded to Base64, so dsHash must be
		// non-null. This set is installed before setMetadatosToAnexoBean, which copies it and adds
		// stored rows while skipping the same field names, so column values appear only once.
		anexoBean.setOtrosMetadatosGenerales(otrosMetadatosGenerales);

		// Metadatos guardados del anexo
		setMetadatosToAnexoBean(anexo.getMetadatosAnexos(), anexoBean);

		// Caracteristicas
		anexoBean.setResumen(anexo.getDsResumen());
		anexoBean.setCodigoFormulario(anexo.getCdFormulario());
		anexoBean.setObservaciones(anexo.getDsObservaciones());
		return anexoBean;
	}

	/**
	 * @param anexosBean
	 * @param asiento
	 * @return
	 * @throws InterException
	 */
	private Set<Anexo> getAnexosRecepcion(Set<AnexoBean> anexosBean, Asiento asiento) throws InterException {
		// One entity per bean, each delegated to getAnexoRecepcion. The first InterException, such
		// as E0114 for an invalid unique reference, aborts the loop and the whole reception.
		Set<Anexo> anexos = new HashSet<Anexo>();
		for (AnexoBean anexoBean : anexosBean) {
			anexos.add(getAnexoRecepcion(anexoBean, asiento));
		}
		return anexos;
	}

	/**
	 * @param asientoBean
	 * @param asiento
	 * @return
	 * @throws InterException
	 */
	private Set<Anexo> getAnexosEmision(AsientoBean asientoBean, Asiento asiento) throws InterException {
		// For each annex bean, the annex itself is added, followed by one extra Anexo for every
		// TF_02 or TF_07 signature that has Base64 content. Other signature types are kept only
		// through the annex's signature-type column. Example: one annex with a TF_02 signature
		// carrying bytes yields two entities.
		boolean destinoIntegradoConRU = asientoBean.isReferenciaUnica();
		Set<Anexo> anexos = new HashSet<Anexo>();
		for (AnexoBean anexoBean : asientoBean.getAnexosBean()) {
			// Añadimos el anexo
			anexos.add(getAnexoEmision(anexoBean, asiento, destinoIntegradoConRU));

			// Añadimos la firma como un nuevo anexo
			for (FirmaBean firmaBean: anexoBean.getFirmasBean()) {
				if (firmaBean != null && (TipoFirmaEnum.TF_02 == firmaBean.getTipoFirma() || TipoFirmaEnum.TF_07 == firmaBean.getTipoFirma())) {
					// Comprobaríamos que la firma tenga algún contenido
					if(firmaBean.getContenidoFirma() != null
							&& firmaBean.getContenidoFirma().getFirmaConCertificadoBean() != null
							&& firmaBean.getContenidoFirma().getFirmaConCertificadoBean().getFirmaBase64() != null){
						anexos.add(getFirmaAnexoEmision(anexoBean, firmaBean, asiento, destinoIntegradoConRU));
					}
				}
			}
		}
		return anexos;
	}

	private Set<AnexoBean> getAnexosBeanDeAnexos(Set<Anexo> anexos, boolean destinoIntegradoConRU, boolean isConsulta) throws InterException {
		// An annex is converted when its type is not OTRO, when it is OTRO with an empty
		// idDocFirmado, or when its idDocFirmado equals its own idFichero. cdTpDoc must be
		// non-null. For OTRO rows with a non-empty idDocFirmado, idFichero must also be non-null.
		Set<AnexoBean> anexosBean = new HashSet<AnexoBean>();
		for (Anexo anexo : anexos) {
			// Se saltan los anexos de tipo OTRO que son la firma de otro documento
			if(! anexo.getCdTpDoc().equals(TipoAnexoEnum.OTRO.getCodigo()) || (anexo.getCdTpDoc().equals(TipoAnexoEnum.OTRO.getCodigo())
                    && StringUtil.isCadenaVacia(anexo.getIdDocFirmado())) || anexo.getIdFichero().equals(anexo.getIdDocFirmado())){
				anexosBean.add(getAnexoBeanDeAnexo(anexo, destinoIntegradoConRU, isConsulta));
			}
		}
		return anexosBean;
	}

	/**
	 * @param interesadoBean
	 * @param asiento
	 * @return
	 */
	private Interesado getInteresado(InteresadoBean interesadoBean, Asiento asiento) {
		// tipoPersonaInteresado must be non-empty, because its first character is taken. Each
		// notification flag is converted with StringUtil.booleanToChar only when present.
		// Otherwise the entity field stays null, which setReceptorNotificacionDefecto treats as
		// not marked.
		Interesado interesado = new Interesado();
		interesado.setAsiento(asiento);
		interesado.setTpPersona(interesadoBean.getTipoPersonaInteresado().charAt(0));
		interesado.setCdTpDocIndentif(interesadoBean.getTipoDocumentoIdentificacionInteresado());
		interesado.setDocIndentif(interesadoBean.getDocumentoIdentificacionInteresado());
		interesado.setDsNombre(interesadoBean.getNombreInteresado());
		interesado.setDsPrApellido(interesadoBean.getPrimerApellidoInteresado());
		interesado.setDsSgApellido(interesadoBean.getSegundoApellidoInteresado());
		interesado.setDsRazonSocial(interesadoBean.getRazonSocialInteresado());
		interesado.setCdDirectUnif(interesadoBean.getCodigoDirectoriosUnificadosInteresado());
		if (interesadoBean.isSolicitaNotificacionSMSInteresado() != null) {
			interesado.setItSolicitaSms(StringUtil.booleanToChar(interesadoBean.isSolicitaNotificacionSMSInteresado()));
		}
		if (interesadoBean.isSolicitaNotificacionEmailInteresado() != null) {
			interesado
					.setItSolicitaMail(StringUtil.booleanToChar(interesadoBean.isSolicitaNotificacionEmailInteresado()));
		}
		if (interesadoBean.isReceptorNotificacionInteresado() != null) {
			interesado.setItReceptNotific(StringUtil.booleanToChar(interesadoBean.isReceptorNotificacionInteresado()));
		}

		// A fresh Direccion is always created, even when every address field is null, so
		// getInteresadoBean can read it without a null check on this path.
		Direccion direccion = new Direccion();
		direccion.setCdPais(interesadoBean.getPaisInteresado());
		direccion.setCdProvincia(interesadoBean.getProvinciaInteresado());
		direccion.setCdMunicipio(interesadoBean.getMunicipioInteresado());
		direccion.setDsDireccion(interesadoBean.getDireccionInteresado());
		direccion.setCdPostal(interesadoBean.getCodPostalInteresado());
		direccion.setDsCorreoElec(interesadoBean.getCorreoElectronicoInteresado());
		direccion.setDsTelefono(interesadoBean.getTelefonoFijoInteresado());
		direccion.setDsMovil(interesadoBean.getTelefonoMovilInteresado());
		direccion.setCdCanalNotifica(interesadoBean.getCanalPreferenteComunicacionInteresado());
		interesado.setDireccion(direccion);

		// The representative is created only when its document type is non-empty. getRepresentante
		// then also requires a non-empty representative person type.
		if (!StringUtil.isCadenaVacia(interesadoBean.getTipoDocumentoIdentificacionRepresentante())) {
			interesado.setRepresentante(getRepresentante(interesadoBean));
		}
		interesado.setDsObservaciones(interesadoBean.getObservaciones());
		return interesado;
	}

	/**
	 * Function que genera un InteresadoBean a partir de un interesado .
	 *
	 * @param interesado
	 *            interesado a partir del cual se extrae la información.
	 * @return InteresadoBean con los datos extraidos del interesado.
	 */
	private InteresadoBean getInteresadoBean(Interesado interesado) {
		// Person types become one-character strings by concatenation. interesado.getDireccion()
		// must be non-null, while the representative's address is checked before use.
		InteresadoBean interesadoBean = new InteresadoBean();
		interesadoBean.setTipoPersonaInteresado("" + interesado.getTpPersona());
		interesadoBean.setTipoDocumentoIdentificacionInteresado(interesado.getCdTpDocIndentif());
		interesadoBean.setDocumentoIdentificacionInteresado(interesado.getDocIndentif());
		interesadoBean.setNombreInteresado(interesado.getDsNombre());
		interesadoBean.setPrimerApellidoInteresado(interesado.getDsPrApellido());
		interesadoBean.setSegundoApellidoInteresado(interesado.getDsSgApellido());
		interesadoBean.setRazonSocialInteresado(interesado.getDsRazonSocial());
		interesadoBean.setCodigoDirectoriosUnificadosInteresado(interesado.getCdDirectUnif());
		if (interesado.getItSolicitaSms() != null) {
			interesadoBean.setSolicitaNotificacionSMSInteresado(StringUtil.charToBoolean(interesado.getItSolicitaSms()));
		}
		if (interesado.getItSolicitaMail() != null) {
			interesadoBean.setSolicitaNotificacionEmailInteresado(StringUtil.charToBoolean(interesado
					.getItSolicitaMail()));
		}
		if (interesado.getItReceptNotific() != null) {
			interesadoBean
					.setReceptorNotificacionInteresado(StringUtil.charToBoolean(interesado.getItReceptNotific()));
		}

		Direccion direccion = interesado.getDireccion();
		interesadoBean.setPaisInteresado(direccion.getCdPais());
		interesadoBean.setProvinciaInteresado(direccion.getCdProvincia());
		interesadoBean.setMunicipioInteresado(direccion.getCdMunicipio());
		interesadoBean.setDireccionInteresado(direccion.getDsDireccion());
		interesadoBean.setCodPostalInteresado(direccion.getCdPostal());
		interesadoBean.setCorreoElectronicoInteresado(direccion.getDsCorreoElec());
		interesadoBean.setTelefonoFijoInteresado(direccion.getDsTelefono());
		interesadoBean.setTelefonoMovilInteresado(direccion.getDsMovil());
		interesadoBean.setCanalPreferenteComunicacionInteresado(direccion.getCdCanalNotifica());

		if (interesado.getRepresentante() != null) {
			Representante representante = interesado.getRepresentante();
			interesadoBean.setTipoPersonaRepresentante("" + representante.getTpPersona());
			interesadoBean.setTipoDocumentoIdentificacionRepresentante(representante.getCdTpDocIndentif());
			interesadoBean.setDocumentoIdentificacionRepresentante(representante.getDocIndentif());
			interesadoBean.setNombreRepresentante(representante.getDsNombre());
			interesadoBean.setPrimerApellidoRepresentante(representante.getDsPrApellido());
			interesadoBean.setSegundoApellidoRepresentante(representante.getDsSgApellido());
			interesadoBean.setRazonSocialRepresentante(representante.getDsRazonSocial());
			interesadoBean.setCodigoDirectoriosUnificadosRepresentante(representante.getCdDirectUnif());
			if (representante.getItSolicitaSms() != null) {
				interesadoBean.setSolicitaNotificacionSMSRepresentante(StringUtil.charToBoolean(representante
						.getItSolicitaSms()));
			}
			if (representante.getItSolicitaMail() != null) {
				interesadoBean.setSolicitaNotificacionEmailRepresentante(StringUtil.charToBoolean(representante
						.getItSolicitaMail()));
			}
			if (representante.getItReceptNotific() != null) {
				interesadoBean.setReceptorNotificacionRepresentante(StringUtil.charToBoolean(representante
						.getItReceptNotific()));
			}
			if(representante.getDireccion() != null){
				Direccion direccionRepresentante = representante.getDireccion();
				interesadoBean.setPaisRepresentante(direccionRepresentante.getCdPais());
				interesadoBean.setProvinciaRepresentante(direccionRepresentante.getCdProvincia());
				interesadoBean.setMunicipioRepresentante(direccionRepresentante.getCdMunicipio());
				interesadoBean.setDireccionRepresentante(direccionRepresentante.getDsDireccion());
				interesadoBean.setCodPostalRepresentante(direccionRepresentante.getCdPostal());
				interesadoBean.setCorreoElectronicoRepresentante(direccionRepresentante.getDsCorreoElec());
				interesadoBean.setTelefonoFijoRepresentante(direccionRepresentante.getDsTelefono());
				interesadoBean.setTelefonoMovilRepresentante(direccionRepresentante.getDsMovil());
				interesadoBean.setCanalPreferenteComunicacionRepresentante(direccionRepresentante.getCdCanalNotifica());
			}
		}
		interesadoBean.setObservaciones(interesado.getDsObservaciones());

		return interesadoBean;
	}

	/**
	 * @param interesadosBean
	 * @param asiento
	 * @return
	 */
	private LinkedHashSet<Interesado> getInteresados(LinkedHashSet<InteresadoBean> interesadosBean, Asiento asiento) {
		// Entries with both document type and document number empty are dropped. LinkedHashSet
		// keeps the input order, which matters because the default notification receiver is the
		// first entry kept.
		LinkedHashSet<Interesado> interesados = new LinkedHashSet<Interesado>();
		for (InteresadoBean interesadoBean : interesadosBean) {

			if (!StringUtil.isCadenaVacia(interesadoBean.getTipoDocumentoIdentificacionInteresado())
					|| !StringUtil.isCadenaVacia(interesadoBean.getDocumentoIdentificacionInteresado())) {
				interesados.add(getInteresado(interesadoBean, asiento));
			}
		}

		setReceptorNotificacionDefecto(interesados);

		return interesados;
	}

	/**
	 * Marca como receptor de notificación al primero de los interesados en caso
	 * de que ninguno ya lo esté.
	 * @param interesados
	 */
	private void setReceptorNotificacionDefecto(LinkedHashSet<Interesado> interesados) {
		// Example: three interesados flagged null, '0' and null, with no representative flagged.
		// The loop finds no '1', so the first gets '1'. If the second had '1', or the first's
		// representative had '1', nothing changes. An empty set changes nothing.
		Interesado primerInteresado = null;
		for (Interesado interesado : interesados) {
			if (primerInteresado == null) {
				primerInteresado = interesado;
			}
			if (interesado.getItReceptNotific() != null && interesado.getItReceptNotific() == '1') {
				// Uno ya es el receptor de notificación. No se hará nada
				return;
			}
			if (interesado.getRepresentante() != null && interesado.getRepresentante().getItReceptNotific() != null
					&& interesado.getRepresentante().getItReceptNotific() == '1') {
				// El representante de uno ya es el receptor de notificación. No
				// se hará nada
				return;
			}
		}

		// No hay un interesado o representante marcado.
		if (primerInteresado != null) {
			primerInteresado.setItReceptNotific('1');
		}
	}

	/**
	 * Function que genera un listado de interesadosBean a partir de interesados
	 * .
	 *
	 * @param interesados
	 *            Lista de interesados.
	 * @return listado de interesadosBean generados con los datos extraidos de
	 *         la lista de interesados.
	 */
	private LinkedHashSet<InteresadoBean> getInteresadosBean(Set<Interesado> interesados) {
		// Returns beans in the iteration order of the given set; a LinkedHashSet source keeps its
		// insertion order.
		LinkedHashSet<InteresadoBean> interesadosBean = new LinkedHashSet<InteresadoBean>();
		for (Interesado interesado : interesados) {
			interesadosBean.add(getInteresadoBean(interesado));
		}
		return interesadosBean;
	}

	/**
	 * Función para generar el representante a partir de un InteresadoBean.
	 *
	 * @param interesadoBean
	 *            bean de interesado que contiene los datos que generan el
	 *            representante.
	 * @return Representante representante asociado al interesado bean.
	 */
	private Representante getRepresentante(InteresadoBean interesadoBean) {
		// tipoPersonaRepresentante must be non-empty, because its first character is taken. As for
		// the interesado, notification flags are written only when non-null, and an address object
		// is always created.
		Representante representante = new Representante();
		representante.setTpPersona(interesadoBean.getTipoPersonaRepresentante().charAt(0));
		representante.setCdTpDocIndentif(interesadoBean.getTipoDocumentoIdentificacionRepresentante());
		representante.setDocIndentif(interesadoBean.getDocumentoIdentificacionRepresentante());
		representante.setDsNombre(interesadoBean.getNombreRepresentante());
		representante.setDsPrApellido(interesadoBean.getPrimerApellidoRepresentante());
		representante.setDsSgApellido(interesadoBean.getSegundoApellidoRepresentante());
		representante.setDsRazonSocial(interesadoBean.getRazonSocialRepresentante());
		representante.setCdDirectUnif(interesadoBean.getCodigoDirectoriosUnificadosRepresentante());

		if (interesadoBean.isSolicitaNotificacionSMSRepresentante() != null) {
			representante.setItSolicitaSms(StringUtil.booleanToChar(interesadoBean.isSolicitaNotificacionSMSRepresentante()));
		}
		if (interesadoBean.isSolicitaNotificacionEmailRepresentante() != null) {
			representante.setItSolicitaMail(StringUtil.booleanToChar(interesadoBean
					.isSolicitaNotificacionEmailRepresentante()));
		}
		if (interesadoBean.isReceptorNotificacionRepresentante() != null) {
			representante
					.setItReceptNotific(StringUtil.booleanToChar(interesadoBean.isReceptorNotificacionRepresentante()));
		}
		Direccion direccion = new Direccion();
		direccion.setCdPais(interesadoBean.getPaisRepresentante());
		direccion.setCdProvincia(interesadoBean.getProvinciaRepresentante());
		direccion.setCdMunicipio(interesadoBean.getMunicipioRepresentante());
		direccion.setDsDireccion(interesadoBean.getDireccionRepresentante());
		direccion.setCdPostal(interesadoBean.getCodPostalRepresentante());
		direccion.setDsCorreoElec(interesadoBean.getCorreoElectronicoRepresentante());
		direccion.setDsTelefono(interesadoBean.getTelefonoFijoRepresentante());
		direccion.setDsMovil(interesadoBean.getTelefonoMovilRepresentante());
		direccion.setCdCanalNotifica(interesadoBean.getCanalPreferenteComunicacionRepresentante());
		representante.setDireccion(direccion);

		return representante;
	}

	private void setAnexosBeanToAsientoRecepcion(Set<AnexoBean> anexosBean, Asiento asiento) throws InterException {
		// Replaces the asiento's annex set wholesale with the converted entities.
		asiento.setAnexos(getAnexosRecepcion(anexosBean, asiento));
	}

	private void setAnexosBeanToAsientoEmision(AsientoBean asientoBean, Asiento asiento) throws InterException {
		// Replaces the asiento's annex set with the emission entities, signature rows included.
		asiento.setAnexos(getAnexosEmision(asientoBean, asiento));
	}

	private void setInteresadosBeanToAsiento(LinkedHashSet<InteresadoBean> interesadosBean, Asiento asiento) {
		// Replaces the asiento's interesado set, after filtering and default receiver marking.
		asiento.setInteresados(getInteresados(interesadosBean, asiento));
	}

	private void setInteresadosToAsientoBean(Set<Interesado> interesados, AsientoBean asientoBean) {
		asientoBean.setInteresadosBean(getInteresadosBean(interesados));
	}

	private void setMetadatosToAsientoBean(Set<MetadatosAsiento> metadatosAsientos, AsientoBean asientoBean) {

		// Splits stored rows by type code into general and particular sets; rows with any other
		// code are dropped. Nothing is filtered by field name here, unlike the annex version. The
		// input must be non-null, and an empty input leaves two empty sets on the bean.
		Set<OtrosMetadatos> metadatosGenerales = new HashSet<OtrosMetadatos>();
		Set<OtrosMetadatos> metadatosParticulares = new HashSet<OtrosMetadatos>();

		for (MetadatosAsiento metadatoAsiento : metadatosAsientos) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			if (metadatoAsiento.getTpMetadato().equals(TipoMetadatoEnum.GENERALES.getCodigo())) {
				otroMetadato.setCampo(metadatoAsiento.getCampo());
				otroMetadato.setValor(metadatoAsiento.getValor());
				metadatosGenerales.add(otroMetadato);
			}
			if (metadatoAsiento.getTpMetadato().equals(TipoMetadatoEnum.PARTICULARES.getCodigo())) {
				otroMetadato.setCampo(metadatoAsiento.getCampo());
				otroMetadato.setValor(metadatoAsiento.getValor());
				metadatosParticulares.add(otroMetadato);
			}
		}

		asientoBean.setOtrosMetadatosGenerales(metadatosGenerales);
		asientoBean.setOtrosMetadatosParticulares(metadatosParticulares);
	}

	private void setMetadatosToAnexoBean(Set<MetadatosAnexo> metadatosAnexos, AnexoBean anexoBean) {

		Set<OtrosMetadatos> metadatosGenerales = new HashSet<OtrosMetadatos>();
		// Starts from the bean's current general metadata, which getAnexoBeanDeAnexo has filled
		// with CSV and hash, so that set must be non-null for addAll. Particular metadata start
		// empty, replacing any earlier ones.
		metadatosGenerales.addAll(anexoBean.getOtrosMetadatosGenerales());

		Set<OtrosMetadatos> metadatosParticulares = new HashSet<OtrosMetadatos>();

		for (MetadatosAnexo metadatoAnexo : metadatosAnexos) {
			OtrosMetadatos otroMetadato = new OtrosMetadatos();
			if (metadatoAnexo.getTpMetadato().equals(TipoMetadatoEnum.GENERALES.getCodigo())) {
				if (metadatoAnexo.getCampo().equals(CampoAnexo.HASH.value())
						|| metadatoAnexo.getCampo().equals(CampoAnexo.CSV.value())
						|| metadatoAnexo.getCampo().equals(CampoAnexo.TIPO_FIRMA.value())
						|| metadatoAnexo.getCampo().equals(CampoAnexo.ANEXO_EMBEBIDO.value())) {
					// No se leen HASH, CSV, tipo de firma ni ANEXO_EMBEBIDO de la
					// tabla genérica de metadatos
					continue;
				}
				otroMetadato.setCampo(metadatoAnexo.getCampo());
				otroMetadato.setValor(metadatoAnexo.getValor());
				metadatosGenerales.add(otroMetadato);
			}
			if (metadatoAnexo.getTpMetadato().equals(TipoMetadatoEnum.PARTICULARES.getCodigo())) {
				otroMetadato.setCampo(metadatoAnexo.getCampo());
				otroMetadato.setValor(metadatoAnexo.getValor());
				metadatosParticulares.add(otroMetadato);
			}
		}

		anexoBean.setOtrosMetadatosGenerales(metadatosGenerales);
		anexoBean.setOtrosMetadatosParticulares(metadatosParticulares);
	}

	/**
	 * @param dsNombreAnexo nombre del anexo del cual se quiere obtener un nombreFirma.
	 * @return el nombre de la firma con extensión xsig, con la base truncada a 75 caracteres.
	 */
	private String obtenerNombreFirmaByAnexo(String dsNombreAnexo) {
		// Example: "documento.pdf" gives "documento.xsig". A base name of 80 characters keeps its
		// first 75, giving a 80-character result with the extension. Directory parts of the input
		// are dropped by getBaseName.
		String nombreActual = FilenameUtils.getBaseName(dsNombreAnexo);

		if (nombreActual.length() > 75) {
			return new StringBuilder(nombreActual.substring(0, 75)).append(PUNTO).append(EXTENSION_XSIG)
					.toString();
		} else {
			return new StringBuilder(nombreActual).append(PUNTO).append(EXTENSION_XSIG).toString();
		}
	}

    @Override
    public Traza convertirAsientoTrazabilidad(AsientoBean asientoBean, String message, EstadoTrazabilidadEnum estado) throws InterException {
    	// Delegates with a null processing office, so the trace origin comes from the bean's
    	// cdEnRgProcesa, or from cdEnRgInicio for send states.
    	return convertirAsientoTrazabilidad(asientoBean, null, message, estado);
    }

	@Override
	public Traza convertirAsientoTrazabilidad(AsientoBean asientoBean, String oficinaProcesa, String message, EstadoTrazabilidadEnum estado) throws InterException {
		Traza traza = new Traza();
		Date fechaMod = null;
		String dsMotivoRechazo = null;
		String dsErrorAlternativa = null;
		String numRegistro = null;
		String cdIntercambio = asientoBean.getCdIntercambio();
		String cdOrOrigen = oficinaProcesa == null ? asientoBean.getCdEnRgProcesa(): oficinaProcesa;
		String cdOrDestino = asientoBean.getCdEnRgDestino();
		String cdUgDestino = null;
		String dsUgDestino = null;
		String fechaAltaAux = asientoBean.getFeRgOrigen() == null ? null : asientoBean.getFeRgOrigen().toString();
		Date fechaAlta = null;
		Calendar fechaAltaCal = Calendar.getInstance();
		Calendar fechaModCal = Calendar.getInstance();

		// With a null feRgOrigen, the registry date is now. Otherwise it is formatted as
		// yyyyMMddHHmmss and parsed back, which drops milliseconds: 10:15:30.750 becomes
		// 10:15:30.000. On a parse failure only an error is logged, and the calendar keeps the
		// current time it was created with.
		if (fechaAltaAux == null) {
			fechaAlta = new GregorianCalendar().getTime();
			fechaAltaCal.setTime(fechaAlta);
		} else {
			// le damos formato de yyyyMMddHHmmss
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			fechaAltaAux = sdf.format(asientoBean.getFeRgOrigen());

			try {
				fechaAltaCal.setTime(sdf.parse(fechaAltaAux));
			} catch (ParseException e1) {
				logger.error("Error al convertir la fecha Alta");
			}
		}

		// Obtengo fecha del nuevo estado (fecha de la traza)
		fechaMod = new GregorianCalendar().getTime();
		fechaModCal.setTime(fechaMod);

		dsMotivoRechazo = asientoBean.getDsTpAnotacion();

		// Example: REGISTRO_CONFIRMADO, with no office given, a null cdEnRgProcesa and
		// cdEnRgInicio "O1", gives origin "000000000", destination "O1" and an empty annotation.
		// ERROR clears the annotation and continues into default, which changes nothing more.
		switch (estado) {
		case ENVIO:
			cdOrOrigen = cdOrOrigen == null ? asientoBean.getCdEnRgInicio() : cdOrOrigen;
			cdUgDestino = asientoBean.getCdUnTrDestino();
			dsUgDestino = asientoBean.getDsUnTrDestino();
			break;
		case REGISTRO_ENVIADO:
			cdOrOrigen = cdOrOrigen == null ? asientoBean.getCdEnRgInicio() : cdOrOrigen;
			numRegistro = asientoBean.getNuRgOrigen();
			cdUgDestino = asientoBean.getCdUnTrDestino();
			dsUgDestino = asientoBean.getDsUnTrDestino();
			break;
		case REGISTRO_REENVIADO:
			numRegistro = asientoBean.getNuRgOrigen();
			cdUgDestino = asientoBean.getCdUnTrDestino();
			dsUgDestino = asientoBean.getDsUnTrDestino();
			break;
		case REGISTRO_RECHAZADO:
			// Se guarda el intercambio con la oficina de inicio como destino
			cdOrDestino = asientoBean.getCdEnRgInicio();
			break;
		case REGISTRO_CONFIRMADO:
			// Sin motivo de rechazo; se guarda el intercambio con la oficina de
			// inicio como destino
			dsMotivoRechazo = "";
			cdOrDestino = asientoBean.getCdEnRgInicio();
			break;
		case ERROR:
			// No tiene motivo rechazo. En este caso guardamos ""
			dsMotivoRechazo = "";
		default:
			break;
		}

		if (dsMotivoRechazo == null) {
			dsMotivoRechazo = ""; // para evitar que se inserte un null
			// inadvertidamente
		}
		if (cdOrDestino == null) {
			cdOrDestino = "000000000";
		}
		if (cdOrOrigen == null) {
			cdOrOrigen = "000000000";
		}
		// The alternative error text is set only for a non-empty message. Otherwise dsError stays
		// null.
		if (message != null && !StringUtil.isCadenaVacia(message)) {
			dsErrorAlternativa = message;
		}
		if (cdIntercambio == null) {
			cdIntercambio = "cdGenerico";
		}

		// INCORPORANDO LOS VALORES
		traza.setCdEstado(estado.getCodigo());
		traza.setCdIntercambio(cdIntercambio);
		traza.setCdOrOrigen(cdOrOrigen);
		traza.setCdOrDestino(cdOrDestino);
		traza.setCdUgDestino(cdUgDestino);
		traza.setDsUgDestino(dsUgDestino);
		// A CctException from either date setter is logged and rethrown as InterException, so no
		// partial trace is returned.
		try {
			traza.setFechaRegistro(fechaAltaCal);
			traza.setFechaTraza(fechaModCal);
		} catch (CctException e) {
			logger.error("Error al transformar las fechas");
			logger.error(e);
			throw new InterException("Error al transformar las fechas de trazabilidad", e);
		}

		traza.setDsError(dsErrorAlternativa);
		traza.setRegistro("S");
		traza.setDsAnotacion(dsMotivoRechazo);
		traza.setNumRegistro(numRegistro);

		List<InteresadoType> interesados = new ArrayList<InteresadoType>();
		// Every interesado bean is converted, including any that getInteresados would drop for
		// lacking identification. getInteresadosBean must be non-null.
		for (InteresadoBean interesadoBean : asientoBean.getInteresadosBean()) {
			interesados.add(convertInteresadoBeanToInteresadoCCT(interesadoBean));
		}
		traza.setInteresados(interesados);

		return traza;
	}

	/**
	 * Flat copy of identity fields of the interesado and its representative. Addresses, contact
	 * data and notification flags are not carried into the CCT interesado.
	 */
	public static es.gob.ad.registros.sir.client.cirCct.type.Interesado convertInteresadoBeanToInteresadoCCT(InteresadoBean interesadoBean) {
		es.gob.ad.registros.sir.client.cirCct.type.Interesado interesado = new es.gob.ad.registros.sir.client.cirCct.type.Interesado();
		interesado.setNumDocIdentInteresado(interesadoBean.getDocumentoIdentificacionInteresado());
		interesado.setTipoDocIdentInteresado(interesadoBean.getTipoDocumentoIdentificacionInteresado());
		interesado.setNombreInteresado(interesadoBean.getNombreInteresado());
		interesado.setApellido1Interesado(interesadoBean.getPrimerApellidoInteresado());
		interesado.setApellido2Interesado(interesadoBean.getSegundoApellidoInteresado());
		interesado.setRazonSocialInteresado(interesadoBean.getRazonSocialInteresado());
		interesado.setNumDocIdentRepresentante(interesadoBean.getDocumentoIdentificacionRepresentante());
		interesado.setTipoDocIdentRepresentante(interesadoBean.getTipoDocumentoIdentificacionRepresentante());
		interesado.setNombreRepresentante(interesadoBean.getNombreRepresentante());
		interesado.setApellido1Representante(interesadoBean.getPrimerApellidoRepresentante());
		interesado.setApellido2Representante(interesadoBean.getSegundoApellidoRepresentante());
		interesado.setRazonSocialRepresentante(interesadoBean.getRazonSocialRepresentante());
		return interesado;
	}

	@Override
	public EstadoBean estadoToEstadoBean(Estado estado) {
		return new EstadoBean(estado.getCdEstado(),estado.getDsEstado());
	}

	@Override
	public List<EstadoBean> estadosToEstadosBean(List<Estado> estados) {
		List<EstadoBean> listadoEstadosBean = new ArrayList<EstadoBean>();
		for(Estado estado: estados){
			listadoEstadosBean.add(estadoToEstadoBean(estado));
		}
		return listadoEstadosBean;
	}

	@Override
	public AsientoConsultaBean asientoToAsientoBeanBasicData(Asiento asiento) throws InterException {
		AsientoConsultaBean asientoBean = new AsientoConsultaBean();
		for (Iterator<EstadoAsiento> iterator = asiento.getEstadoAsientos().iterator(); iterator.hasNext();) {
			EstadoAsiento estadoAsiento = iterator.next();
			setEstadoAsientoToAsientoBean(estadoAsiento, asientoBean);
			LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
			asientoBean.setErrorTecnico(TipoErrorTecnicoEnum.ERROR_TECNICO.getCodigo() == estadoAsiento.getErrorTecnico().charValue());
			asientoBean.setPendienteEnvio(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo() == estadoAsiento.getItEnvio().charValue());
			asientoBean.setPendienteProcesar(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.codigo == estadoAsiento.getItProcesado().charValue());
			asientoBean.setFechaEnvio(estadoAsiento.getFeEnvio());
			break;
		}

		// Fills only the basic asiento data. Annexes are not converted, so no repository or
		// filesystem access happens for this summary.
		setAsientoToAsientoBeanBasic(asiento, asientoBean);
		asientoBean.setCdAsiento(asiento.getCdAsiento());
		return asientoBean;
	}

	@Override
	public void setAsientoToAsientoBeanBasic(Asiento asiento, AsientoBean asientoBean) throws InterException {

		// Same field mapping as setAsientoToAsientoBean, minus the annex conversion, with the RU
		// flag fixed instead of coming from a caller argument.
		asientoBean.setReferenciaUnica(true); // Por defecto es true.
		asientoBean.setNuRgOrigen(asiento.getNuRgEntrada());
		asientoBean.setFeRgOrigen(asiento.getFeEntrada());
		if(!StringUtil.isCadenaVacia(asiento.getCdUnTrOrigen())){
			asientoBean.setCdUnTrOrigen(asiento.getCdUnTrOrigen());
		}else{
			logger.debug("El CdUnTrOrigen viene a null y no se actualiza");
		}

		if(!StringUtil.isCadenaVacia(asiento.getDsUnTrOrigen())){
			asientoBean.setDsUnTrOrigen(asiento.getDsUnTrOrigen());
		}else{
			logger.debug("El DsUnTrOrigen viene a null y no se actualiza");
		}

		asientoBean.setModoRegistro(asiento.getCdModoRegistro());
		asientoBean.setFeRgPresentacion(asiento.getFeRegPresentacion());
		asientoBean.setTsRgPresentacion(asiento.getTsRegPresentacion());
		asientoBean.setCdSia(asiento.getCdSia());
		setInteresadosToAsientoBean(asiento.getInteresados(), asientoBean);
		asientoBean.setDsResumen(asiento.getDsResumen());
		asientoBean.setCdAsunto(asiento.getCdAsunto());
		asientoBean.setRfExterna(asiento.getRfExterna());
		asientoBean.setNuExpediente(asiento.getNuExpediente());
		asientoBean.setCdTpTransporte(asiento.getCdTpTransporte());
		asientoBean.setNuTransporte(asiento.getNuTransporte());
		asientoBean.setCdIntercambio(asiento.getCdIntercambio());
		asientoBean.setCdTpRegistro(asiento.getCdTpRegistro());
		asientoBean.setCdDocFisica(asiento.getCdDocFisica());
		asientoBean.setDsObservaciones(asiento.getDsObservaciones());
		asientoBean.setCdInPrueba(asiento.getCdInPrueba());
		asientoBean.setCdEnRgInicio(asiento.getCdEnRgInicio());
		asientoBean.setDsEnRgInicio(asiento.getDsEnRgInicio());
		asientoBean.setTsRgOrigen(asiento.getTsEntrada());
		asientoBean.setDsExpone(asiento.getDsExpone());
		asientoBean.setDsSolicita(asiento.getDsSolicita());
		setMetadatosToAsientoBean(asiento.getMetadatosAsientos(), asientoBean);
	}
}
