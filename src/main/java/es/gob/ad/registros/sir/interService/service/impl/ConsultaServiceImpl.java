package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.gestionEni.bean.DocumentoEniBean;
import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.MetadatoBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.TipoFirmaEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoMetadatoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.MetadatosAnexo;
import es.gob.ad.registros.sir.interModel.model.Oficina;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.DatosRegistroProcesoBean;
import es.gob.ad.registros.sir.interService.bean.IntercambiosPendientesProcesar;
import es.gob.ad.registros.sir.interService.bean.OficinaAsientosBean;
import es.gob.ad.registros.sir.interService.bean.ResultadoRegistroProcesoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IServiciosOfiService;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.ConsultaService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.IRegistrarRegageService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.service.UtilService;
import es.gob.ad.registros.sir.interService.utils.enums.CampoAnexo;
import es.gob.ad.registros.sir.interService.utils.enums.TipoAnotacionEnum;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Implementación del servicio para la consulta de asientos pendientes de ser
 * consultados. Al terminar la recuperación se cambia el estado a PROCESADO
 */
@Service(value = "interSirConsultaService")
@Transactional(value = "transactionManagerInter")
public class ConsultaServiceImpl implements ConsultaService {
	
	/** El log. */
	private static Logger logger = Logger.getLogger(ConsultaServiceImpl.class);

	/** El asiento service. */
	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;
	
	/** El anexo service. */
	@Resource(name = "interSirAnexoService")
	private AnexoService anexoService;
	
	/** El oficina service. */
	@Resource(name = "interSirOficinaService")
	private OficinaService oficinaService;
	
	/** El estado asiento service. */
	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;
	
	/** El conversion service. */
	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;
	
	/** El registrar regage service. */
	@Resource(name = "interSirRegistrarRegageService")
	private IRegistrarRegageService registrarRegageService;
	
	/** La configuracion dist properties. */
	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;
	
	/** El servicios de oficinas service. */
	@Resource(name = "interSirServiciosOfiService")
	private IServiciosOfiService serviciosOfiService;
	
	/** El util service. */
	@Resource(name = "interSirUtilService")
	private UtilService utilService;
	
	/** Constante para el tag CONTENT. */
	private static final String XML_TAG_CONTENT = "CONTENT";

	public AsientoBean consultarAsiento(String cdEnRgProcesa, String cdIntercambio) throws InterException {

		boolean destinoIntegradoConRU = serviciosOfiService.isOficinaConRU(cdEnRgProcesa);

		// Validamos los parametros recibidos
		if (StringUtil.isCadenaVacia(cdEnRgProcesa)) {
			throw new InterException(CatErrorAppEnum.E0049);
		}
		if (StringUtil.isCadenaVacia(cdIntercambio)) {
			throw new InterException(CatErrorAppEnum.E0041);
		}

		// Obtenemos el asiento a partir de su cdIntercambio
		Asiento asiento = asientoService.getAsientoPorCdIntercambio(cdIntercambio);
		// The result stays null when no asiento has this cdIntercambio, and callers must handle
		// that.
		AsientoBean asientoBean = null;

		if (asiento != null) {
			asientoBean = conversionService.asientoToAsientoBean(cdEnRgProcesa, asiento, destinoIntegradoConRU);
		}

		return asientoBean;

	}

	/**
	 * Consulta asientos por oficina.
	 *
	 * @param cdEnRgProcesa el cd en rg procesa
	 * @return el lista de asiento bean
	 * @throws InterException el inter exception
	 */
	@Override
	public List<AsientoBean> consultarAsientosPendientesPorOficina(String cdEnRgProcesa, int maxResults)
			throws InterException {

		// Validamos los parametros recibidos
		if (StringUtil.isCadenaVacia(cdEnRgProcesa)) {
			throw new InterException(CatErrorAppEnum.E0049);
		}

		boolean destinoIntegradoConRU = serviciosOfiService.isOficinaConRU(cdEnRgProcesa);

		return asientoService.getAsientosPendientesProcesarPorOficina(cdEnRgProcesa, destinoIntegradoConRU, maxResults);

	}

	/**
	 * Procesa la lista de asientos a procesar.
	 *
	 * @param registrosProcesar el lista de registros procesar
	 * @return el resultado registro proceso bean
	 */
	public ResultadoRegistroProcesoBean procesar(List<DatosRegistroProcesoBean> registrosProcesar) {

		// An empty input list yields an empty result.
		ResultadoRegistroProcesoBean resultadoRegistroProceso = new ResultadoRegistroProcesoBean();

		// Se recorre la lista de registros para cambiar el estado y
		// posteriormente eliminar el que se haya procesado correctamente
		// al final
		for (DatosRegistroProcesoBean registroProcesar : registrosProcesar) {
			// Obtenemos los estados del asiento pendientes de proceso por la oficina
			List<EstadoAsiento> estadosAsiento = estadoAsientoService.getEstadosPendientesProcesoPorOficina(registroProcesar.getCdIntercambio(), registroProcesar.getCdEnRgProcesa());
			if (estadosAsiento.isEmpty()) {
				// A single null element makes the loop below run once and record error E0076 for
				// this cdIntercambio, instead of silently skipping a registro that has no pending
				// state.
				estadosAsiento = Collections.singletonList(null);
			}

			for (EstadoAsiento estadoAsiento : estadosAsiento) {
				if (estadoAsiento != null) {

					// El estado del asiento devuelto por el servicio debe de coincidir con
					// el que estamos procesando en la aplicacion
					if (estadoAsiento.getCdEstado().equals(registroProcesar.getEstadoAplicacion())) {
						estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
						estadoAsientoService.updateEstadoAsiento(estadoAsiento);
						resultadoRegistroProceso.addRegistroProcesado(registroProcesar.getCdIntercambio());
					} else {// sino el estado no coincide con el que se quiere modificar
						String[] parametros = {registroProcesar.getCdIntercambio(), registroProcesar.getEstadoAplicacion()};
						String dsError = CatErrorAppEnum.E0075.getDescripcion(parametros);
						resultadoRegistroProceso.addRegistroErrorProceso(registroProcesar.getCdIntercambio(), dsError);
						logger.error(dsError);
					}
					
				} else {// No existe estado Asiento para marcarlo como procesado
			
					String[] parametros = {registroProcesar.getCdIntercambio(), registroProcesar.getCdEnRgProcesa()};
					String dsError = CatErrorAppEnum.E0076.getDescripcion(parametros);
					resultadoRegistroProceso.addRegistroErrorProceso(registroProcesar.getCdIntercambio(), dsError);
					logger.error(dsError);
				}
			}
			// Eliminar errores de los asientos procesados correctamente
			if (resultadoRegistroProceso.getRegistrosProcesados() != null) {
				for (String registroProcesado : resultadoRegistroProceso.getRegistrosProcesados()) {
					if (resultadoRegistroProceso.getRegistrosErrorProceso() != null
							&& !resultadoRegistroProceso.getRegistrosErrorProceso().isEmpty()
							&& resultadoRegistroProceso.getRegistrosErrorProceso().containsKey(registroProcesado)) {
						resultadoRegistroProceso.getRegistrosErrorProceso().remove(registroProcesado);
					}
				}
			}			
		}

		return resultadoRegistroProceso;
	}

	/**
	 * recuperarDocumento.
	 *
	 * @param cdEnRgProcesa el cd en rg procesa
	 * @param cdIntercambio el cd intercambio
	 * @param cdCsv         el cd csv
	 * @return el anexo bean
	 * @throws InterException el inter exception
	 */
	@Override
	public AnexoBean recuperarDocumento(String cdEnRgProcesa, String cdIntercambio, String cdCsv) throws InterException {

		// Obtenemos el asiento
		Asiento asiento = asientoService.getAsientoPorCdIntercambio(cdIntercambio);
		if (asiento == null) {
			logger.error("[" + cdIntercambio + "] El registro no existe.");

			String[] parametros = {cdIntercambio};
			throw new InterException(CatErrorAppEnum.E0072.getCodigo(), CatErrorAppEnum.E0072.getDescripcion(parametros));
		}

		// Obtenemos los estados asiento procesados por "cdEnRgProcesa"
		List<EstadoAsiento> estadosAsiento = estadoAsientoService.getEstadosAsiento(asiento.getCdAsiento(), cdEnRgProcesa);
		// Only an office holding at least one state of this asiento may fetch its documents.
		// Checks run in order: asiento, then office states, then annex by CSV.
		if (estadosAsiento == null || estadosAsiento.isEmpty()) {
			logger.error("[" + cdIntercambio + "] La oficina '" + cdEnRgProcesa + "' no ha procesado ningún estado de este asiento.");

			String[] parametros = {cdIntercambio};
			throw new InterException(CatErrorAppEnum.E0087.getCodigo(), CatErrorAppEnum.E0087.getDescripcion(parametros));
		}

		// Obtenemos los anexos del asiento
		Anexo anexo = anexoService.getAnexoPorCsvYCdIntercambio(cdCsv, cdIntercambio);
		if (anexo == null) {
			logger.error("[" + cdIntercambio + "] El anexo con cdCsv '" + cdCsv + " no existe.");

			String[] parametros = {cdCsv};
			throw new InterException(CatErrorAppEnum.E0086.getCodigo(), CatErrorAppEnum.E0086.getDescripcion(parametros));
		}

		byte[] contenido = anexoService.getContenido(anexo.getCdAnexo());

		return conversionService.anexoToAnexoBean(anexo, contenido);
	}

	public AnexoBean descargarAnexoDeRepositorio(Long id) throws InterException {
		Anexo anexo = anexoService.getAnexo(id);
		if (anexo == null) {
			String[] parametros = {id.toString()};
			throw new InterException(CatErrorAppEnum.E0086.getCodigo(), CatErrorAppEnum.E0086.getDescripcion(parametros));
		}

		// The repository is only contacted when no file path is recorded yet. Otherwise the stored
		// file is returned as is.
		if (anexo.getDsRutaArchivo() == null) {
			// El anexo no se ha descargado previamente
			descargarAnexoDeRepositorio(anexo);
		}

		return anexoService.getAnexoBeanConContenidoPorAnexo(anexo);
	}

	@Override
	public void descargarAnexo(Long id) {
		Anexo anexo = anexoService.getAnexo(id);
		// The annex is flagged as being downloaded first. On any failure, including Errors, it
		// goes back to pending so a later run can retry it. Failures are logged and not rethrown,
		// so the caller never learns of them.
		try {
			anexoService.updateItContenido(anexo, TipoEstadoContenidoEnum.ANEXO_EN_PROCESO_DESCARGA.getCodigo());
			descargarAnexoDeRepositorio(anexo);
			actualizaEstadoAsientoProcesado(anexo);
		} catch (InterException e) {
			anexoService.updateItContenido(anexo, TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo());
			logger.error("Se ha producido un error al descargar el anexo - [" + anexo.getCdAnexo() + "]", e);
		} catch (Throwable e) {
			anexoService.updateItContenido(anexo, TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo());
			logger.error("[Throwable Exception] Se ha producido un error al descargar el anexo.", e);
		}
	}

	/**
	 * Descarga el anexo del repositorio y guarda su contenido y sus firmas.
	 *
	 * @param anexo el anexo
	 * @throws InterException el inter exception
	 */
	public void descargarAnexoDeRepositorio(Anexo anexo) throws InterException {

		// 1 - Descargar Documento Firma
		byte[] contenidoEni = anexoService.descargarAnexoEniDeRepositorio(anexo);

		// With no ENI content nothing is stored and dsRutaArchivo stays null. The overload taking
		// an id will then try the download again on its next call.
		if (contenidoEni != null) {
			// 2 - Evaluar DocEni
			DocumentoEniBean documentoEniBean = anexoService.evaluarContenidoEni(contenidoEni);

			// 3 - Guardar anexo en FS
			// Recuperar en el DOCENI la información del anexo (contenido + firma)
			// a) Obtener información donde se guarda el documento

			int numFirma = 0;
			// A type other than 01, 02, 06 or 07 aborts with E0125. Signatures earlier in the list
			// have already been handled by then.
			for (FirmaBean firmaBean : documentoEniBean.getFirmasBean()) {
				TipoFirmaEnum tipoFirma = firmaBean.getTipoFirma();

				if (TipoFirmaEnum.TF_01.equals(tipoFirma) || TipoFirmaEnum.TF_06.equals(tipoFirma)) {
					// Firma 01 - CSV, 06 - Firma Endorsing - CSV
					crearArchivoDelContenidoDelAnexo(anexo, documentoEniBean, firmaBean, tipoFirma);
					
				} else if (TipoFirmaEnum.TF_02.equals(tipoFirma) || TipoFirmaEnum.TF_07.equals(tipoFirma)) {
					// Firma 02 - Xades Internally Detached, 07 - Firma Endorsing - XADES
					byte[] contenidoAnexo = crearArchivoDelContenidoDelAnexo(anexo, documentoEniBean, firmaBean, tipoFirma);

					// Firma
					byte[] contenidoFirmaAnexo = firmaBean.getContenidoFirma().getFirmaConCertificadoBean().getFirmaBase64();
					if (contenidoFirmaAnexo == null || contenidoFirmaAnexo.length <= 0) {
						logger.info("Contenido de la firma del anexo viene vacio");

						// Only TF_02 may lack a separate signature, because the annex content then
						// serves as the signature. TF_07 with no signature aborts with E0123.
						if(TipoFirmaEnum.TF_02.equals(tipoFirma)) {
							logger.info("Tipo firma TF02 - Xades: El contenido de la firma del anexo se referencia al contenido del anexo");
							contenidoFirmaAnexo = contenidoAnexo;
						} else {
							throw new InterException(CatErrorAppEnum.E0123);
						}						
					}

					// Crear Anexo Firma y guardar en Asiento
					Anexo anexoFirma = conversionService.getAnexoFirma(anexo, contenidoFirmaAnexo, numFirma++);
					// The signature annex is persisted by adding it to the asiento's annexes and
					// saving the asiento.
					anexo.getAsiento().getAnexos().add(anexoFirma);
					asientoService.updateAsiento(anexo.getAsiento());

					logger.info("Contenido de la firma del anexo con tipo de firma [" + tipoFirma + "] descargado correctamente en: "
							+ anexoFirma.getDsRutaArchivo());
				} else {
					throw new InterException(CatErrorAppEnum.E0125);
				}
			}
		}
	}

	// ########################## FUNCIONALIDAD DE RECUPERAR ASIENTOS PENDIENTES DE
	// ################################
	// ########################## PROCESAR ASIENTOS DE TODAS LAS OFICINAS (CON TU)
	// ################################

	/**
	 * Consulta los asientos que están pendientes de procesar para todas las
	 * oficinas que existan actualmente en SIR en este momento.
	 *
	 * @return el lista de oficina asientos bean
	 * @throws InterException el inter exception
	 */
	@Override
	public List<OficinaAsientosBean> consultarAsientosPendientesPorOficina(int maxResults) throws InterException {

		List<Oficina> oficinas = oficinaService.getOficinas();
		return consultarAsientosPendientesPorOficina(oficinas, maxResults);
	}

	public List<AsientoBean> consultarAsientosPendientes(int maxResults) throws InterException {
		return consultarAsientosPendientesGenerico(maxResults, null);

	}

	public List<AsientoBean> consultarAsientosPendientesPorEstado(List<String> estados) throws InterException {
		// Without an explicit limit, at most 100 asientos are requested.
		return consultarAsientosPendientesGenerico(100, estados);

	}

	public List<AsientoBean> consultarAsientosPendientesPorEstado(int maxResults, List<String> estados) throws InterException {
		return consultarAsientosPendientesGenerico(maxResults, estados);
	}

	/**
	 * Consulta genérica de Asientos por maxResults(integer) y estado(Lista).
	 *
	 * @param maxResults , valor máximo de busqueda de asientos.
	 * @param estados    el estados, lista de estados por el cual se filtra.
	 * @return asientos pendientes
	 * @throws InterException el inter exception
	 */
	public List<AsientoBean> consultarAsientosPendientesGenerico(int maxResults, List<String> estados) throws InterException {
		List<AsientoBean> asientosBean;
		try {
			// A null list selects the unfiltered query. An empty list still goes to the
			// state-filtered query.
			asientosBean = estados != null ? asientoService.getAsientosPendientesProcesarPorEstado(maxResults, estados)
					: asientoService.getAsientosPendientesProcesar(maxResults);

			if (asientosBean == null || asientosBean.isEmpty()) {
				logger.info("        - No se ha obtenido ningún asiento pendiente de tramitar.");
			}
			return asientosBean;

		} catch (InterException e) {
			// Only the cause is kept. The original exception's code and message are replaced by
			// E0121.
			throw new InterException(CatErrorAppEnum.E0121.getDescripcion(), e.getCause());
		}

	}

	/**
	 * Consulta asientos por oficina.
	 *
	 * @param oficinas el lista de oficina
	 * @return el lista de oficina asientos bean
	 * @throws InterException el inter exception
	 */
	@Override
	public List<OficinaAsientosBean> consultarAsientosPendientesPorOficina(List<Oficina> oficinas, int maxResults)
			throws InterException {

		List<OficinaAsientosBean> oficinasAsientosBean = new ArrayList<OficinaAsientosBean>();
		// One failing office aborts the whole scan with E0121. Offices with no pending asientos
		// are left out of the result.
		for (Oficina oficina : oficinas) {

			List<AsientoBean> asientosBean;
			try {
				asientosBean = consultarAsientosPendientesPorOficina(oficina.getCdEnRgProcesa(), maxResults);

				if (asientosBean != null && !asientosBean.isEmpty()) {

					OficinaAsientosBean oficinaAsientosBean = getOficinaAsientosBean(oficina.getCdEnRgProcesa(), asientosBean);
					oficinasAsientosBean.add(oficinaAsientosBean);

				} else { // sino no hay asientos pendientes de tramitar
					logger.info("        - No se ha obtenido ningún asiento pendiente de tramitar.");
				}
			} catch (InterException e) {
				// As in the generic query, only the cause of the original exception is carried
				// over.
				throw new InterException(CatErrorAppEnum.E0121.getDescripcion(), e.getCause());
			}
		}
		return oficinasAsientosBean;
	}

	/**
	 * Crea el archivo fisico del contenido del anexo en funcion del tipo de firma
	 * asociada.
	 *
	 * @param anexo            anexo
	 * @param documentoEniBean documentoEniBean
	 * @param firmaBean        firmaBean
	 * @param tipoFirma        tipoFirma
	 * @return contenido descargado
	 * @throws InterException InterException
	 */
	private byte[] crearArchivoDelContenidoDelAnexo(Anexo anexo, DocumentoEniBean documentoEniBean, FirmaBean firmaBean,
			TipoFirmaEnum tipoFirma) throws InterException {

		// Obtenemos el contenido del anexo
		byte[] contenidoAnexo = documentoEniBean.getContenidoBean().getContenido();
		if (contenidoAnexo == null || contenidoAnexo.length <= 0) {
			logger.info("Contenido del anexo viene vacio");

			// With empty content, TF_02 takes the signature bytes as content. Only null is
			// rejected here, so an empty signature array passes and fails later when parsed. Any
			// other type fails with E0123.
			if(TipoFirmaEnum.TF_02.equals(tipoFirma)) {
				byte[] contenidoFirmaAnexo = firmaBean.getContenidoFirma().getFirmaConCertificadoBean().getFirmaBase64();
				if(contenidoFirmaAnexo == null) {
					throw new InterException(CatErrorAppEnum.E0123);
				}
				logger.info("Tipo firma TF02 - Xades: El contenido del anexo se referencia a la firma");
				contenidoAnexo = contenidoFirmaAnexo;
			} else {
				throw new InterException(CatErrorAppEnum.E0123);
			}
		}

		// Guardamos el contendido en el sistema de archivos
		String dsRutaArchivo;
		byte[] contenidoGuardado = contenidoAnexo;
		if (!TipoFirmaEnum.TF_02.equals(tipoFirma)) { 
			dsRutaArchivo = anexoService.guardarAnexoFS(configuracionDistProperties.getRutaAlmacenarAnexosFS(), anexo.getDsNombreOriginal(), anexo.getAsiento().getFeEntrada(),
					contenidoAnexo);
		} else {
			// En el caso de TipoFirma TF_02 debemos parsear el xml para obtener
			// el contenido real del anexo
			byte[] contenidoXAdes = obtenerContenidoXAdesDetached(contenidoAnexo);
			contenidoGuardado = contenidoXAdes;
			dsRutaArchivo = anexoService.guardarAnexoFS(configuracionDistProperties.getRutaAlmacenarAnexosFS(), anexo.getDsNombreOriginal(), anexo.getAsiento().getFeEntrada(),
					contenidoXAdes);
		}
		
		// Actualizamos los datos del anexo
		anexo.setDsRutaArchivo(dsRutaArchivo);
		anexo.setTamanoKb(conversionService.getTamanoKb(contenidoGuardado));
		if(TipoFirmaEnum.TF_06.equals(tipoFirma)) {
			// For TF_06 the signed-document id points to the annex's own file id.
			anexo.setIdDocFirmado(anexo.getIdFichero());
		}
		
		anexo.setTipoFirma(tipoFirma.value());

		// Añadir EniMetadatos a Anexo
		setMetadatosEniToAnexo(documentoEniBean.getMetadatoBean(), anexo);

		// Actualizar Anexo - Contenido
		anexoService.updateItContenido(anexo, TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo());

		logger.info("Contenido del anexo con tipo de firma [" + tipoFirma + "] descargado correctamente en: " + dsRutaArchivo);
		// The raw bytes are returned, not the stored ones. For TF_02 this is the XAdES XML, which
		// the caller falls back to as signature content when the signature is empty.
		return contenidoAnexo;
	}

	/**
	 * Metadatos generales anhade a anexo.
	 *
	 * @param metadatoBean el metadato bean
	 * @param anexo        el anexo
	 */
	private void setMetadatosEniToAnexo(MetadatoBean metadatoBean, Anexo anexo) {
		if (metadatoBean == null) { return; }

		if (anexo.getMetadatosAnexos() == null) {
			// The set is created lazily so that setMetadatoEniToAnexo can iterate and add to it.
			anexo.setMetadatosAnexos(new HashSet<MetadatosAnexo>());
		}

		setMetadatoEniToAnexo(TipoMetadatoEnum.GENERALES, CampoAnexo.VERSION_NTI, metadatoBean.getVersionNTI(), anexo);

		setMetadatoEniToAnexo(TipoMetadatoEnum.GENERALES, CampoAnexo.IDENTIFICADOR_ENI, metadatoBean.getIdentificador(), anexo);

		// The boolean is always stored as the text "true" or "false".
		setMetadatoEniToAnexo(TipoMetadatoEnum.GENERALES, CampoAnexo.ORIGEN_CIUDADANO_ADMINITRACION,
				"" + metadatoBean.isOrigenCiudadanoAdministracion(), anexo);

		if (metadatoBean.getEstadoElaboracion() != null && metadatoBean.getEstadoElaboracion().getValorEstadoElaboracion() != null) {
			setMetadatoEniToAnexo(TipoMetadatoEnum.GENERALES, CampoAnexo.ESTADO_ELABORACION,
					metadatoBean.getEstadoElaboracion().getValorEstadoElaboracion().value(), anexo);
		}

		if (metadatoBean.getTipoDocumental() != null) {
			setMetadatoEniToAnexo(TipoMetadatoEnum.GENERALES, CampoAnexo.TIPO_DOCUMENTAL, metadatoBean.getTipoDocumental().value(),
					anexo);
		}

		// Validamos que la lista de Organos tenga elementos
		if (!metadatoBean.getOrgano().isEmpty()) {
			setMetadatoEniToAnexo(TipoMetadatoEnum.GENERALES, CampoAnexo.ORGANO, metadatoBean.getOrgano().toString(), anexo);
		}

		// Validamos la fecha de captura
		if (metadatoBean.getFechaCaptura() != null) {
			String valor = DateEnum.YYYYMMDDTHHMMSS.getStringFromDate(metadatoBean.getFechaCaptura());
			setMetadatoEniToAnexo(TipoMetadatoEnum.GENERALES, CampoAnexo.FECHA_CAPTURA, valor, anexo);
		}
	}

	/**
	 * Crea el metadatoAnexo y anhade a anexo.
	 *
	 * @param tipoMetadato el tipo metadato
	 * @param campoAnexo   el campo anexo
	 * @param valor        el valor
	 * @param anexo        el anexo
	 */
	private void setMetadatoEniToAnexo(TipoMetadatoEnum tipoMetadato, CampoAnexo campoAnexo, String valor, Anexo anexo) {
		// A null value leaves any existing entry unchanged. Entries are matched by campo alone,
		// whatever their metadata type, so a repeated download updates entries instead of adding
		// new ones.
		if (valor == null) { return; }

		// verificar existe campo de la metadato
		for (MetadatosAnexo metadatoAnexo : anexo.getMetadatosAnexos()) {
			if (metadatoAnexo.getCampo().equals(campoAnexo.value())) {
				metadatoAnexo.setValor(valor);
				return;
			}
		}

		MetadatosAnexo metadatosAnexo = new MetadatosAnexo();
		metadatosAnexo.setAnexo(anexo);
		metadatosAnexo.setTpMetadato(tipoMetadato.getCodigo());
		metadatosAnexo.setCampo(campoAnexo.value());
		metadatosAnexo.setValor(valor);

		anexo.getMetadatosAnexos().add(metadatosAnexo);
	}

	/**
	 * Obtener el texto del contenido de un XADES.
	 *
	 * @param contenidoAnexo contenidoAnexo
	 * @return byte[] contenido XADES
	 * @throws InterException InterException
	 */
	private byte[] obtenerContenidoXAdesDetached(byte[] contenidoAnexo) throws InterException {
		// Obtenemos el XADE en string
		String xmlContenido = StringUtil.getStringONullDeByte(contenidoAnexo);
		logger.debug("xmlContenido: \n" + xmlContenido);

		// Obtenemos el contenido del documento
		return getContent(xmlContenido);
	}

	/**
	 * Gets the content.
	 *
	 * @param xmlContenido the xml contenido
	 * @return the content
	 * @throws InterException the inter exception
	 */
	private byte[] getContent(String xmlContenido) throws InterException {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Se impiden DOCTYPE y entidades externas en el XML recibido
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
			Document document = documentBuilder.parse(new InputSource(new StringReader(xmlContenido)));

			// optional, but recommended
			document.getDocumentElement().normalize();

			// The builder is not namespace-aware, so only an element whose qualified name is
			// exactly CONTENT matches. If none is present, item(0) is null and the failure
			// surfaces as E0126 like any other parse error.
			String textContent = document.getElementsByTagName(XML_TAG_CONTENT).item(0).getTextContent();

			return FileUtil.decodeBase64(textContent);

		} catch (Exception e) {
			e.printStackTrace();
			// Every parse or decode failure, including malformed Base64, is reported as E0126 with
			// the original exception as its cause.
			throw new InterException(CatErrorAppEnum.E0126.getDescripcion(), e);
		}
	}

	/**
	 * Obtiene el objeto OficinaAsientosBean.
	 *
	 * @param oficina       el oficina
	 * @param asientosBean  el lista de asientos bean
	 * @return el oficina asientos bean
	 */
	private OficinaAsientosBean getOficinaAsientosBean(String oficina, List<AsientoBean> asientosBean) {

		OficinaAsientosBean oficinaAsientosBean = new OficinaAsientosBean();
		oficinaAsientosBean.setCdEnRgProcesa(oficina);

		for (AsientoBean asientoBean : asientosBean) {
			oficinaAsientosBean.addAsientoBean(asientoBean);
		}
		return oficinaAsientosBean;
	}

	/**
	 * Obtiene el docEni descargando por idFichero y cdIntercambio.
	 *
	 * @param idFichero     el id fichero
	 * @param cdIntercambio el cd intercambio
	 * @return el docEni descargando idFichero y cdIntercambio
	 * @throws InterException el inter exception
	 */
	public byte[] getDocEniDescargadoIdFicheroYCdIntercambio(String idFichero, String cdIntercambio) throws InterException {
		return generaDocEniDescargando(anexoService.getAnexoPorIdFicheroYCdIntercambio(idFichero, cdIntercambio));
	}

	/**
	 * Genera un docEni descargando.
	 *
	 * @param anexo el anexo
	 * @return el byte[]
	 * @throws InterException el inter exception
	 */
	@Override
	public byte[] generaDocEniDescargando(Anexo anexo) throws InterException {
		// An annex can only be fetched from the repository when it has a unique reference. A null
		// download is reported as E0128.
		if (anexo == null || anexo.getRfUnica() == null) { throw new InterException(CatErrorAppEnum.E0129); }

		byte[] resultadoDocEni = anexoService.descargarAnexoEniDeRepositorio(anexo);

		if (resultadoDocEni != null) {
			return resultadoDocEni;
		} else {
			throw new InterException(CatErrorAppEnum.E0128);
		}
	}

	/*
	 * Marca el estado R del asiento como pendiente de procesar si todos sus
	 * anexos están descargados y como procesado en caso contrario
	 */
	private void actualizaEstadoAsientoProcesado(Anexo anexo) {
		Asiento asiento = asientoService.getAsiento(anexo.getAsiento().getCdAsiento());
		Boolean anexosDescargados = true;
		// Annexes without rfUnica count as downloaded, since there is nothing to fetch for them.
		// The asiento is reloaded so the paths written during this download are seen.
		for (Anexo an : asiento.getAnexos()) {
			if (!StringUtil.isCadenaVacia(an.getRfUnica()) && StringUtil.isCadenaVacia(an.getDsRutaArchivo())) {
				anexosDescargados = false; // Si algún anexo no ha sido descargado salimos del bucle
				logger.info("[" + asiento.getCdIntercambio() + "] - Falta por descargar el anexo con CD_ANEXO: " + an.getCdAnexo());
				break;
			}
		}
		// Only the first state with code R is updated. An asiento with no R state is not saved.
		for (EstadoAsiento ea : asiento.getEstadoAsientos()) {
			TipoAsientoProcesadoEnum estadoProcesado = TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR;
			if (ea.getCdEstado().equals(TipoEstadoEnum.R.getCodigo())) {
				if (!anexosDescargados) {
					estadoProcesado = TipoAsientoProcesadoEnum.PROCESADO;
				}
				ea.setItProcesado(estadoProcesado.getCodigo());
				logger.info("[" + asiento.getCdIntercambio() + "] - EstadoAsiento con CD_ESTADO_ASIENTO " + ea.getCdEstadoAsiento()
						+ " marcado como " + estadoProcesado);

				asientoService.updateAsiento(asiento);
				break;
			}
		}
	}

	public List<IntercambiosPendientesProcesar> consultarCambiosEstadoPendientesProcesar(int maxResults, List<String> oficinas)
			throws InterException {

		String parametrosEstados =  configuracionDistProperties.getEstadosPendientesDeCambios() ;
		// Spaces are removed before splitting. For example, "A, B," gives [A, B], because split
		// drops trailing empty strings, and an empty property gives a single empty string.
		parametrosEstados = parametrosEstados.replace(" ", "");

		List<String> estados = parametrosEstados.contains(",") ? Arrays.asList(parametrosEstados.split(",")) : 
				Arrays.asList(parametrosEstados);
		
		return estadoAsientoService.consultarIntercambiosPendientesProcesar(maxResults, oficinas, estados);
	}

	@Override
	public boolean esDuplicadoReenvioRechazo(AsientoBean asientoBean) {
		EstadoAsiento ultimoEstadoAsiento = estadoAsientoService.getLastEstadoRecepcionAsiento(asientoBean.getCdEnRgDestino(),
				asientoBean.getCdIntercambio());

		// It is a duplicate only for a REENVIO whose last reception state has the same origin
		// office and the same annotation description, both compared ignoring case. If either
		// description is null, it is never a duplicate.
		if (TipoAnotacionEnum.REENVIO.getCodigo().equals(asientoBean.getCdTpAnotacion()) && ultimoEstadoAsiento != null
				&& ultimoEstadoAsiento.getCdEnRgOrigen().equalsIgnoreCase(asientoBean.getCdEnRgOrigen())
				&& ultimoEstadoAsiento.getDsTpAnotacion() != null && asientoBean.getDsTpAnotacion() != null) {

			if (ultimoEstadoAsiento.getDsTpAnotacion().equalsIgnoreCase(asientoBean.getDsTpAnotacion())) {
				logger.info("Asiento Duplicado");
				return true;
			}
		}
		return false;
	}

}
