package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.aapp.csvbroker.webservices.querydocument.model.v1.CSVQueryDocumentMtomSecurityResponse;
import es.gob.aapp.csvbroker.webservices.querydocument.model.v1.UeryDocumentSecurityRequest;
import es.gob.aapp.csvbroker.webservices.querydocument.v1.CsvQueryDocumentSecurityWSS;
import es.gob.aapp.csvstorage.webservices.documentmtom.model.v1.ContenidoMtomInfo;
import es.gob.aapp.csvstorage.webservices.documentmtom.model.v1.DocumentoMtomResponse;
import es.gob.ad.registros.sir.client.csvProductor.service.ICsvProductorMtomClientService;
import es.gob.ad.registros.sir.client.csvProductor.utils.configuracion.CsvProductorMtomConfiguration;
import es.gob.ad.registros.sir.client.csvStorage.eniDocument.exception.EniDocumentException;
import es.gob.ad.registros.sir.client.csvStorage.eniDocument.service.IEniDocumentService;
import es.gob.ad.registros.sir.client.csvStorage.exception.CSVStorageException;
import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.gestionEni.bean.DocumentoEniBean;
import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.documento.EstadoElaboracion;
import es.gob.ad.registros.sir.gestionEni.bean.documento.MetadatosEni;
import es.gob.ad.registros.sir.gestionEni.bean.documento.TipoMetadatoImpl;
import es.gob.ad.registros.sir.gestionEni.bean.firma.ContenidoFirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.FirmaConCertificadoBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.TipoFirmaEnum;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionBean;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionEnum;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.TipoDocumentalEnum;
import es.gob.ad.registros.sir.gestionEni.exception.EniException;
import es.gob.ad.registros.sir.gestionEni.service.IEniService;
import es.gob.ad.registros.sir.interModel.dao.IAnexoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.FileService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IReferenciaUnicaService;
import es.gob.ad.registros.sir.interService.soap.refuni.TipoReferenciaDocumento;
import es.gob.ad.registros.sir.interService.utils.enums.TipoAnexoEnum;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirAnexoService")
@Transactional("transactionManagerInter")
public class AnexoServiceImpl implements AnexoService{

	private static Logger logger = Logger.getLogger(AnexoServiceImpl.class);

	/** Atributos, para poder acceder al Dao correspondientes, al servicio de clientes y al de ficheros. */
	@Resource(name = "anexoDao")
	private IAnexoDao anexoDao;

	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;

	@Resource(name = "interSirFileService")
	private FileService fileService;

	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;

	@Resource(name = "referenciaUnicaService")
	private IReferenciaUnicaService referenciaUnicaService;

	@Resource(name = "csvProductorClientService")
	private ICsvProductorMtomClientService csvProductorMtomClient;

	@Resource(name="configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;

	@Resource(name = "eniService")
	private IEniService eniService;

	@Resource(name = "eniDocumentServiceImpl")
	private IEniDocumentService eniDocumentService;

	/**
	 * Separador de la ruta del FS.
	 */
	private static final String BARRA = File.separatorChar + "";

	/**
	 * Separador de la extension del fichero.
	 */
	private static final String PUNTO = ".";

	/**
	 * Valor del csv del ENI en el request al WS de CSVProductor
	 */
	private static final String CSV = "eEMGDE.Firma.FormatoFirma.ValorCSV";

	/**
	 * Identificador ENI de un anexo
	 */
	private static final String ID_ENI = "eEMGDE.Identificador.SecuenciaIdentificador";

	public static final int LIMITE_ACTIVO = 1;

	/*
	 * El Metodo para eliminar anexos, elimina de acuerdo al asiento, todos los anexos correspondiente a dicho asiento
	 * @see es.gob.ad.registros.sir.interService.service.AnexoService#deleteAnexosDeAsiento(es.gob.ad.registros.sir.interModel.model.Asiento)
	 */
	@Override
	public void deleteAnexosDeAsiento(Asiento asiento) {

		// Only the files on the file system are deleted. The attachment rows are not touched here.
		for (Anexo anexo : asiento.getAnexos()){

			fileService.deleteAnexoDeFs(anexo.getDsRutaArchivo());

		}

	}

	/** El Metodo para poder obtener un anexo concreto, con el correspondiente cdAnexo
	 *  @see es.gob.ad.registros.sir.interService.service.AnexoService#getAnexo(java.lang.Long)
	 */

	@Override
	public Anexo getAnexo(Long cdAnexo) {
		return anexoDao.get(cdAnexo);
	}

	@Override
	public AnexoBean getAnexoBeanConContenidoPorAnexo(Anexo anexo) throws InterException {

		//Se recupera el contenido del anexo
		byte[] contenido = fileService.getContenidoAnexo(anexo.getDsRutaArchivo(), anexo.getItContenido(), anexo.getDsTpMime(), anexo.getCdCsv());

		return conversionService.anexoToAnexoBean(anexo, contenido);
	}

	@Override
	public AnexoBean getAnexoBeanConContenidoPorCdAnexo(Long cdAnexo) throws InterException{

		//se recupera el anexo
		Anexo anexo = getAnexo(cdAnexo);

		return getAnexoBeanConContenidoPorAnexo(anexo);
	}

	/** El Metodo obtiene un anexo en base al CSV y el CdIntercambio del REGISTRO_E asociado
	 * @see es.gob.ad.registros.sir.interService.service.AnexoService#getAnexoPorCsvYCdIntercambio(java.lang.String, java.lang.String)
	 */

	@Override
	public Anexo getAnexoPorCsvYCdIntercambio(String cdCsv, String cdIntercambio) {

		return anexoDao.getAnexoPorCsvYCdIntercambio(cdCsv,cdIntercambio);

	}

	/**
	 * El Metodo obtiene un anexo concreto en base al identificador del fichero y el CdIntercambio del REGISTRO_E asociado
	 * @see
	 * es.gob.ad.registros.sir.interService.service.AnexoService#getAnexoPorIdFicheroYCdIntercambio(java.lang.String, java.lang.String)
	 */
	@Override
	public Anexo getAnexoPorIdFicheroYCdIntercambio(String idFichero, String cdIntercambio) {

		return anexoDao.getAnexoPorIdFicheroYCdIntercambio(idFichero,cdIntercambio);

	}

	/** El Metodo obtiene todos aquellos anexos que se encuentren en csv_storage pero en proceso de descarga
	 * @see es.gob.ad.registros.sir.interService.service.AnexoService#getAnexosEnProcesoDescarga()
	 */
	@Override
	public List<Anexo> getAnexosEnProcesoDescarga(){

		return anexoDao.getAnexosEnProcesoDescarga(configuracionDistProperties.getCsvStorageNumMax());
	}

	/** El Metodo obtiene todos aquellos anexos que estan marcados como pendiente de descagar pero aun
	 *  no estan en periodo de descarga.
	 * @see es.gob.ad.registros.sir.interService.service.AnexoService#getAnexosPendientesDescarga()
	 */
	@Override
	public List<Anexo> getAnexosPendientesDescarga(){

		return anexoDao.getAnexosPendientesDescarga(configuracionDistProperties.getCsvStorageNumMax());
	}

	/** El Metodo obtiene los cdanexos que estan marcados como pendiente de descagar y que ademas aun
	 * no han superado el numero maximo de reintentos
	 * @see es.gob.ad.registros.sir.interService.service.AnexoService#getCdAnexosPendientesDescarga()
	 */
	@Override
	public List<Long> getCdAnexosPendientesDescarga(){

		return anexoDao.getCdAnexosPendientesDescarga(configuracionDistProperties.getCsvStorageNumMax(), configuracionDistProperties.getNumMaxReintentos());
	}

	/** El Metodo es para obtener el contenido de un anexo, concreto en base a su cdanexo
	 * @see es.gob.ad.registros.sir.interService.service.AnexoService#getContenido(java.lang.Long)
	 */

	@Override
	public byte[] getContenido(Long cdAnexo) throws InterException {
		Anexo anexo = getAnexo(cdAnexo);

		return fileService.getContenidoAnexo(anexo.getDsRutaArchivo(), anexo.getItContenido(), anexo.getDsTpMime(), anexo.getCdCsv());
	}

	/**
	 * This returns the Base64 text of the content as bytes, not the raw file content. A missing
	 * attachment for the pair ends in a NullPointerException.
	 */
	@Override
	public byte[] getContenido(String idFichero, String cdIntercambio) throws InterException {

		//se recupera el anexo
		return (FileUtil.encodeBase64(getContenido(getAnexoPorIdFicheroYCdIntercambio(idFichero, cdIntercambio).getCdAnexo()))).getBytes();
	}

	/** El Metodo es para poder Guardar el anexo en CSV Storage
	 * @throws InterException
	 * @see es.gob.ad.registros.sir.interService.service.AnexoService#guardarAnexoEnCsvStorage(es.gob.ad.registros.sir.interModel.model.Anexo)
	 */

	@Override
	public Integer guardarAnexoEnCsvStorage(Anexo anexo) throws InterException {

		//Se recupera el anexoBean
		AnexoBean anexoBean = getAnexoBeanConContenidoPorAnexo(anexo);

		//se guarda el anexo en CSVStorage y se devuelve su identificador
		return clienteService.guardarAnexoEnCsvStorage(anexo.getCdCsv(), null, anexoBean.getContenidoBean());
	}


	@Override
	public DocumentoEniBean evaluarContenidoEni(byte[] contenidoEni) throws InterException {

		DocumentoEniBean documentoEniBean = null;

		try {

			documentoEniBean = eniService.xmlEniToDocumentoEniBean(contenidoEni);

		} catch (EniException e) {
			// The ENI parser's own code and description are kept inside the E0116 error.
			throw new InterException(CatErrorAppEnum.E0116, e.getCodigo(), e.getDescripcion(), e);
		}

		return documentoEniBean;
	}

	@Override
	public byte[] descargarAnexoEniDeRepositorio(Anexo anexo) throws InterException {

		logger
				.info("Inicio de descargarAnexoEniDeRepositorio para el anexo con IdFichero: "
						+ anexo.getIdFichero());

		byte[] result = null;

		// The unique reference is stored as text in rfUnica and parsed from its bytes into the
		// document reference, which also gives the WSDL address used by consultar.
		TipoReferenciaDocumento tipoReferenciaDocumento = referenciaUnicaService.getReferenciaUnica(anexo.getRfUnica().getBytes());

		try {

			result = consultar(tipoReferenciaDocumento, null);

			logger
					.info("Fin de descargarAnexoEniDeRepositorio para el anexo con IdFichero: "
							+ anexo.getIdFichero());

			return result;

		} catch (Throwable e) {
			logger.error("Se produjo un error al descargar el documento Eni:");
			logger.error(e);
			throw new InterException(e.getMessage(), e.getCause());
		}

	}

	@Override
	public byte[] consultar(TipoReferenciaDocumento tipoReferenciaDocumento, String cdEnRgProcesa) throws Exception {

		logger.info("Inicio de consulta");

		byte[] resultado = null;
		String wsdl = tipoReferenciaDocumento.getDireccion();
		String csv = null;
		String idEni = null;

		//Buscamos el valor del CSV.
		for (JAXBElement<String> elemento : tipoReferenciaDocumento.getIdentificador().getEEMGDEFirmaFormatoFirmaValorCSVOrEEMGDEIdentificadorSecuenciaIdentificador()) {
			if(elemento.getName().getLocalPart().equals(CSV)){
				csv =  elemento.getValue();
			}if(elemento.getName().getLocalPart().equals(ID_ENI)){
				idEni = elemento.getValue();
			}
		}

		String dir3 = cdEnRgProcesa;
		String username = configuracionDistProperties.getCsvProductorUsername();
		String password = configuracionDistProperties.getCsvProductorPassword();
		int timeOut = configuracionDistProperties.getCsvProductorTimeOut();

		logger.info("wsdl: " +wsdl +
							" timeOut: "+ timeOut +
							" username: "+ username +
							" csv: "+ csv +
							" idEni: "+ idEni);


		// Se cargan los datos a enviar al servicio de CSV Productor.
		CsvQueryDocumentSecurityWSS csvQueryDocumentSecurityWSS = new CsvQueryDocumentSecurityWSS();

		UeryDocumentSecurityRequest cSVQueryDocumentSecurityRequest = new UeryDocumentSecurityRequest();
		// CSV
		cSVQueryDocumentSecurityRequest.setCsv(csv);
		// Identificador del documento ENI (opcional)
		cSVQueryDocumentSecurityRequest.setIdEni(idEni);
		// Código DIR3 del ente al que pertenece
		// (No obligatorio). Si se envía, servirá para loguear las operaciones.
		if (dir3 != null){
			cSVQueryDocumentSecurityRequest.setDir3(dir3);
		}

		csvQueryDocumentSecurityWSS.setQueryDocumentSecurityRequest(cSVQueryDocumentSecurityRequest);

		logger.debug("Obtenemos la Configuracion para el csvProductorMtom");
		CsvProductorMtomConfiguration configuration = new CsvProductorMtomConfiguration(wsdl,
				username, password, timeOut);

		logger.debug("Llamamos al servicio csvProductorMtom");
		CSVQueryDocumentMtomSecurityResponse cSVQueryDocumentMtomSecurityResponse = csvProductorMtomClient.csvQueryDocumentSecurity(configuration,
				csvQueryDocumentSecurityWSS);

		ContenidoMtomInfo document = null;

		// A null response makes this method return null rather than throw.
		// getEniFromCodIntercambioIdFichero turns that null into E0028, and
		// getContenidoAnexoFromRepo turns it into E0128.
		if (cSVQueryDocumentMtomSecurityResponse != null){
			logger.info("La llamada al servicio csvProductorMtom dio el siguiente resultado: " + cSVQueryDocumentMtomSecurityResponse.getCode() + " - " + cSVQueryDocumentMtomSecurityResponse.getDescription());
			logger.debug("Obtenemos el documento ENI:");

			DocumentoMtomResponse documentResponse = cSVQueryDocumentMtomSecurityResponse.getDocumentoMtomResponse();

			document =  documentResponse.getContenido();
			// The try-with-resources closes the MTOM stream once the whole document has been
			// copied into memory.
			try (InputStream contenido = document.getContenido().getInputStream()) {
				resultado = IOUtils.toByteArray(contenido);
			}
			logger.debug(new String(resultado, StandardCharsets.UTF_8));
		}

		return resultado;
	}

	@Override
	public void updateAnexo(Anexo anexo) {

		anexoDao.updateAnexo(anexo);
	}

	@Override
	public void updateAnexosCsvStorage(char itCsvStorage) {

		anexoDao.updateAnexosItContenido(itCsvStorage, configuracionDistProperties.getCsvStorageNumMax());
	}

	@Override
	public void updateItContenido(Anexo anexo, char itContenido) {

		// Only these two states touch the retry counter. A successful download restarts it at 0,
		// and each failed attempt adds one. Any other code changes itContenido only.
		if(TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo() == itContenido){

			//Si el anexo ha sido descargado se pone el número de reintentos de descarga a 0
			anexo.setNuReintentos(0);

		}else if (TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo() == itContenido){

			//Si el anexo no se ha podido descargar del CSV-Storage se incrementa el número de reintentos de descarga
			anexo.setNuReintentos(anexo.getNuReintentos() + 1);
		}

		//Se actualiza el anexo.
		anexo.setItContenido(itContenido);
		this.updateAnexo(anexo);

	}

	@Override
	public boolean anexosEnRU(Set<AnexoBean> anexos){

		boolean result = true;

		for(AnexoBean anexoBean: anexos){

			// The check stops at the first attachment whose content is not a unique reference. An
			// empty set returns true.
			if(!referenciaUnicaService.isReferenciaUnica(StringUtil.getStringONullDeByte(anexoBean.getContenidoBean().getContenido()))){

				result = false;
				break;
			}
		}

		return result;
	}

	@Override
	public void controlSizeAnexosBean(Set<AnexoBean> anexos) throws InterException{

		/** Se obtiene el numero maximo de anexos, el tamano maximo individual por cada anexo
		 *  y se controla que la suma de todos los tamaños no supere el tamaño maximo configurado. */
		int numMaxAnexos = configuracionDistProperties.getNumMaxAnexos();
		long tamMaxAnexo = configuracionDistProperties.getTamanoMaximoFichero();
		long tamMaxTotalAnexos = configuracionDistProperties.getTamanoMaximoTotal();
		int contAnexos = 0;

		//Se inicializa ya el tamaño y se suma con el resto
		Long total = 0L;

		for(AnexoBean anexoBean: anexos){

			//Si no es anexo justificante se tiene en cuenta en numero de anexos maximo y el tamaño que ocupa.
			if(!anexoBean.getTipoAnexo().equals(TipoAnexoEnum.JUSTIFICANTE_REGISTRO.getCodigo())){

				contAnexos++;

				//Se controla que no se superen el numero maximo de anexos
				if(contAnexos > numMaxAnexos){

					String[] parametros = {String.valueOf(contAnexos),
										   String.valueOf(numMaxAnexos),
										   String.valueOf(tamMaxAnexo)};

					throw new InterException(CatErrorAppEnum.E0127.getCodigo(),
											 CatErrorAppEnum.E0127.getDescripcion(parametros));
				}

				//Se controla que todos los anexos no se salgan del tamaño maximo
				if(anexoBean.getTamanioFichero() != null){
					if(anexoBean.getTamanioFichero() > tamMaxAnexo){

						String[] parametros = { anexoBean.getNombreFichero(),
												String.valueOf(anexoBean.getTamanioFichero()),
												String.valueOf(tamMaxAnexo) };

						throw new InterException(CatErrorAppEnum.E0106.getCodigo(),
												  CatErrorAppEnum.E0106.getDescripcion(parametros));
					}

					//Se suma el tamaño del anexo al total del resto.
					total = total + anexoBean.getTamanioFichero();
				}
			}
		}

		//Se controla que la suma de tamaño de todos los anexos no supere el tamaño maximo configurado
		if(total > tamMaxTotalAnexos){

			String[] parametros = { String.valueOf(total),
					 	   	   	   String.valueOf(tamMaxTotalAnexos)};

			throw new InterException(CatErrorAppEnum.E0107.getCodigo(),
									 CatErrorAppEnum.E0107.getDescripcion(parametros));
		}


	}

	@Override
	public void controlSizeAnexos(Set<Anexo> anexos) throws InterException{

		/** Se obtiene el tamano maximo individual por cada anexo
		 *  y se controla que la suma de todos los tamaños no supere el tamaño maximo configurado. */
		int numMaxAnexos = configuracionDistProperties.getNumMaxAnexos();
		long tamMaxAnexo = configuracionDistProperties.getTamanoMaximoFichero();
		long tamMaxTotalAnexos = configuracionDistProperties.getTamanoMaximoTotal();
		int contAnexos = 0;

		//Se inicializa ya el tamaño y se suma con el resto
		Long total = 0L;

		for(Anexo anexo: anexos){

			//Solo se tienen en cuenta los anexos cuyo tipo de documento no es 3 y cuyo indicador de justificante no es '0'.
			if( !(Integer.parseInt(anexo.getCdTpDoc()) == 3) && anexo.getItJustificante() != '0'){

				//No se controla el numero maximo de anexos, ya que en este momento se suman los anexos internos
				contAnexos++;

				//Se obliga a informar el campo tamaño
				if(anexo.getTamanoKb() == null && (TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo() != anexo.getItContenido())){

					throw new InterException(CatErrorAppEnum.E0115);
				}

				//Se controla que todos los anexos no se salgan del tamaño maximo
				if(anexo.getTamanoKb() != null){
					if(anexo.getTamanoKb() > tamMaxAnexo){

						String[] parametros = { anexo.getDsNombreOriginal(),
												String.valueOf(anexo.getTamanoKb()),
												String.valueOf(tamMaxAnexo) };

						throw new InterException(CatErrorAppEnum.E0106.getCodigo(),
												  CatErrorAppEnum.E0106.getDescripcion(parametros));
					}

					//Se suma el tamaño del anexo al total del resto.
					total = total + anexo.getTamanoKb();
				}
			}
		}

		//Se controla que la suma de tamaño de todos los anexos no supere el tamaño maximo configurado
		if(total > tamMaxTotalAnexos){

			String[] parametros = { String.valueOf(total),
					 	   	   	   String.valueOf(tamMaxTotalAnexos)};

			throw new InterException(CatErrorAppEnum.E0107.getCodigo(),
									 CatErrorAppEnum.E0107.getDescripcion(parametros));
		}
	}

	private static String getNombreFichero(String nombreFichero, Date feAlta) throws InterException {
		int pos = nombreFichero.lastIndexOf(PUNTO);

		String codigoFichero = StringUtil.getValorAletorio();

		String nombreFicheroCompleto = getNombreHora(codigoFichero, feAlta);

		// The extension is kept only when the dot is after the first character. "a.PDF" gets
		// ".pdf", while ".pdf" and a name with no dot get none. The original base name is always
		// replaced by a random code.
		if (pos > 0) {
			String extension = nombreFichero.substring(pos + 1, nombreFichero
					.length());
			nombreFicheroCompleto += PUNTO + extension.toLowerCase();
		}
		validarTamanoNombreArchivo(nombreFicheroCompleto);

		return nombreFicheroCompleto;
	}

	/**
	 * Se devuelve el nombre del fichero completo, formateado con su fecha y hora.
	 * @param nombreFichero Nombre del fichero.
	 * @return String con la fecha y el nombre completo formateado.
	 */
	private static String getNombreHora(String nombreFichero, Date fecha) {

		Calendar fechaAlta = Calendar.getInstance();

		fechaAlta.setTime(fecha);

		// The name prefix is zero-padded to ten digits (year, month, day, hour). Calendar months
		// start at 0, so January gives "01".
		String anyo = String.format("%04d", fechaAlta.get(Calendar.YEAR));
		String mes = String.format("%02d", fechaAlta.get(Calendar.MONTH) + 1);
		String dia = String.format("%02d", fechaAlta.get(Calendar.DAY_OF_MONTH));
		String hora = String
				.format("%02d", fechaAlta.get(Calendar.HOUR_OF_DAY));

		return anyo + mes + dia + hora + nombreFichero;
	}

	/**
	 * Si el nombre del archivo sin extension es nulo o vacio se notifica el error.
	 * @param nombreFichero
	 * @throws InterException
	 */
	private static void validarTamanoNombreArchivo(String nombreFichero)
			throws InterException {
		try {
			String nombreSinExt = FileUtil.getName(nombreFichero);
			if (nombreSinExt == null) {
				throw new InterException(CatErrorAppEnum.E0010);
			}
			if (nombreSinExt.length() == 0) {
				throw new InterException(CatErrorAppEnum.E0011);
			}
		} catch (Exception e) {
			throw new InterException(e.toString(), e);
		}
	}

	private static String getRutaFS(Date fecha, String rutaAlmacenarDocumentos) {
		Calendar fechaAlta = Calendar.getInstance();

		fechaAlta.setTime(fecha);

		// The directory parts are not zero-padded, unlike the file name prefix, so hour 9 gives
		// the segment "9". Both use the same feAlta, so a file and its folder share the same date
		// and hour.
		int anyo = fechaAlta.get(Calendar.YEAR);
		int mes = fechaAlta.get(Calendar.MONTH) + 1;
		int dia = fechaAlta.get(Calendar.DAY_OF_MONTH);
		int hora = fechaAlta.get(Calendar.HOUR_OF_DAY);

		return rutaAlmacenarDocumentos + BARRA + anyo + BARRA + mes + BARRA
				+ dia + BARRA + hora;
	}

	@Override
	public String guardarAnexoFS(String rutaAlmacenarDocumentos, String nombreFichero, Date feAlta, byte[] contenido)
																	throws InterException {
		try {

			logger.info("Inicio guardar Anexos en File System");

			// The directory is created before the name is built, so a failure in name validation
			// can leave an empty directory behind.
			String rutaFS = getRutaFS(feAlta, rutaAlmacenarDocumentos);
			logger.debug("Ruta del FS: " + rutaFS);

			FileUtil.createPath(rutaFS);

			logger.debug("Fichero a guardar: " + nombreFichero);

			String nombreFicheroCompleto = getNombreFichero(nombreFichero, feAlta);
			logger.debug("Nombre del Fichero a guardar formateado: " + nombreFicheroCompleto);
			String rutaCompleta = rutaFS + BARRA + nombreFicheroCompleto;
			logger.debug("Ruta completa: " + rutaCompleta);
			FileUtil.saveFile(contenido, rutaCompleta);
			return rutaCompleta;
		} catch (Exception e) {
			// The logged message is cut to 100 characters, but the full exception is still passed
			// to the logger and wrapped.
			logger.error(StringUtil.getStringMax(e.getMessage(), 100), e);
			throw new InterException(e.toString(), e);
		}
	}


	@Override
	public AnexoBean getAnexoBeanFromDocEni(Map<String, List> map) throws ParseException, DatatypeConfigurationException {

		AnexoBean anexoBean = new AnexoBean();

		Map<String, List> docEniMap = new HashMap<String, List>();

		anexoBean.setContenidoBean(crearContenidoBean(map));

		anexoBean.setTipoMetadatos(crearMetadatosAnexo(map));

		docEniMap.putAll(map);

		// Signatures are built from a copy of the incoming map, while content and metadata are
		// read from the map itself.
		anexoBean.setFirmasBean(crearFirmaBean(docEniMap));

		return anexoBean;
	}

	public AnexoBean generaAnexoBeanFromDocEni(File docEni) throws ClassNotFoundException, IOException, ParseException, DatatypeConfigurationException, InterException{
		try {
			Map<String, List> map = eniDocumentService.generaStringDocEni(docEni);
			return getAnexoBeanFromDocEni(map);
		} catch (CSVStorageException | EniDocumentException e) {
			throw new InterException(e);
		}
	}

	public AnexoBean generaAnexoBeanFromDocEni(String docEni) throws ClassNotFoundException, ParseException, DatatypeConfigurationException, InterException{
		try {
			Map<String, List> map = eniDocumentService.generaByteDocEni(docEni);
			return getAnexoBeanFromDocEni(map);
		} catch (CSVStorageException | EniDocumentException e) {
			throw new InterException(e);
		}
	}

	public AnexoBean generaAnexoBeanFromDocEni(byte[] docEni) throws ClassNotFoundException, ParseException, DatatypeConfigurationException, InterException{
		try {
			Map<String, List> map = eniDocumentService.generaAnexoBeanDocEni(docEni);
			return getAnexoBeanFromDocEni(map);
		} catch (CSVStorageException | EniDocumentException e) {
			throw new InterException(e);
		}
	}
	@Override
	public ContenidoBean crearContenidoBean (Map<String, List> elementosDocEni){
		ContenidoBean contenidoBean = new ContenidoBean();

		// The "ContenidoBean" list is positional: index 0 holds the content bytes and index 1
		// holds the format name. The bytes become a String in the platform default charset.
		List<byte[]> elementosContenido = elementosDocEni.get("ContenidoBean");

		contenidoBean.setContenido(elementosContenido.get(0));

		contenidoBean.setNombreFormato(new String(elementosContenido.get(1)));

		return contenidoBean;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public List<FirmaBean> crearFirmaBean (Map<String, List> elementosDocEni){
		List<FirmaBean> firmasBean = new ArrayList<FirmaBean>();

		// Each entry of "FirmasBean" is itself a list, with the signature type at index 0 and the
		// Base64 signature at index 1. A null list throws NullPointerException.
		List listaFirmas = elementosDocEni.get("FirmasBean");

		for (Object object : listaFirmas) {

			List<byte[]> firma = (List<byte[]>)object;

			FirmaBean firmaBean = new FirmaBean();

			FirmaConCertificadoBean firmaConCertificadoBean = new FirmaConCertificadoBean();

			firmaConCertificadoBean.setFirmaBase64(firma.get(1));

			ContenidoFirmaBean contenidoFirmaBean = new ContenidoFirmaBean();

			contenidoFirmaBean.setFirmaConCertificadoBean(firmaConCertificadoBean);

			firmaBean.setTipoFirma(TipoFirmaEnum.fromValue(new String (firma.get(0))));

			firmaBean.setContenidoFirma(contenidoFirmaBean);

			firmasBean.add(firmaBean);
		}

		return firmasBean;
	}

	@Override
	public MetadatosEni crearMetadatosAnexo (Map<String, List> elementosDocEni) throws ParseException, DatatypeConfigurationException{

		MetadatosEni tipoMetadatos = new TipoMetadatoImpl();

		// The "MetadatosAnexo" list is positional from 0 to 6: NTI version, identifier, organ,
		// capture date, elaboration state, origin document id and document type.
		List<byte [] > elementosMetadatos = elementosDocEni.get("MetadatosAnexo");

		tipoMetadatos.setVersionNTI(new String(elementosMetadatos.get(0)));

		tipoMetadatos.setIdentificador(new String(elementosMetadatos.get(1)));

		tipoMetadatos.getOrgano().add(new String(elementosMetadatos.get(2)));

		// The capture date must match "yyyy/MM/dd HH:mm:ss", or parse throws ParseException out of
		// this method.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		Date date = df.parse(new String(elementosMetadatos.get(3)));

		tipoMetadatos.setFechaCapturaDate(date);

		EstadoElaboracion tipoEstadoElaboracion = new EstadoElaboracionBean();

		tipoEstadoElaboracion.setValorEstadoElaboracionEnum(EstadoElaboracionEnum.fromValue(new String(elementosMetadatos.get(4))));

		tipoEstadoElaboracion.setIdentificadorDocumentoOrigen(new String(elementosMetadatos.get(5)));

		tipoMetadatos.setEstadoElaboracionENI(tipoEstadoElaboracion);

		tipoMetadatos.setTipoDocumentalENI(TipoDocumentalEnum.fromValue(new String(elementosMetadatos.get(6))));

		return tipoMetadatos;

	}

	/**
	 * Funcion para obtener los documentos ENI a traves del codigo de intercambio
	 * 
	 * @param cdIntercambio - Codigo de intercambio @type String
	 * @return Mapa de identificador de fichero a documento ENI @type HashMap<String, byte[]>
	 * @throws InterException
	 */
	public HashMap<String, byte[]> getEnisFromCodigoIntercambio(String cdIntercambio) throws InterException {

		if (cdIntercambio != null && !cdIntercambio.isEmpty()) {

			HashMap<String, byte[]> listaEniDoc = new HashMap<String, byte[]>();

			List<String> listIds = anexoDao.getListIdFicheroPorCdIntercambio(cdIntercambio);

			// One repository download is made per file id. If one fails, the whole call fails, and
			// a repeated id keeps only its last download. An exchange with no attachments gives an
			// empty map.
			for (String idFichero : listIds) {

				listaEniDoc.put(idFichero, getEniFromCodIntercambioIdFichero(cdIntercambio, idFichero));

			}

			return listaEniDoc;
		} else {
			throw new InterException(CatErrorAppEnum.E0041);
		}
	}

	/**
	 * Metodo que obtiene un documento ENI a partir del codigo de intercambio y el identificador del fichero(anexo).
	 * Este metodo descarga el documento de RU para poder extraer el documento ENI
	 * 
	 * @param cdIntercambio - Codigo de intercambio del asiento @type String
	 * @param idFichero - Identificador del fichero(anexo) @type String
	 * @return Documento ENI @type byte[]
	 */
	public byte[] getEniFromCodIntercambioIdFichero(String cdIntercambio, String idFichero) throws InterException {
		// The checks run in a fixed order: exchange code (E0041), file id (E0095), unique
		// reference (E0129), and then an empty download (E0028).
		if (cdIntercambio != null && !cdIntercambio.isEmpty()) {
			if (idFichero != null && !idFichero.isEmpty()) {
				Anexo eniDoc = anexoDao.getAnexoPorCdIntercambioIdFichero(cdIntercambio, idFichero);
				if (eniDoc.getRfUnica() != null && !eniDoc.getRfUnica().isEmpty()) {
					byte[] eniDocBytes = descargarAnexoEniDeRepositorio(eniDoc);
					if (eniDocBytes != null) {
						return eniDocBytes;
					} else {
						throw new InterException(CatErrorAppEnum.E0028);
					}
				} else {
					throw new InterException(CatErrorAppEnum.E0129);
				}
			} else {
				throw new InterException(CatErrorAppEnum.E0095);
			}
		} else {
			throw new InterException(CatErrorAppEnum.E0041);
		}
	}

	@Override
	public Anexo getFirmaAnexoPorIdYDatosAsiento(Long cdAsiento, String idDocFirmado) {
		return anexoDao.getFirmaAnexoPorIdYDatosAsiento(cdAsiento, idDocFirmado);
	}

	@Override
	public byte[] getContenidoAnexoFromRepo(Anexo anexo){

		byte[] contenidoAnexo = null;

		// The file system copy is preferred whenever the path exists. The repository is tried only
		// for content in the downloaded or RU-integrated state.
		if(anexo.getDsRutaArchivo() != null && FileUtil.existFile(anexo.getDsRutaArchivo())){
			logger.debug("[Se recupera el contenido de Anexos de FS]");
				try{
					contenidoAnexo = fileService.getContenidoFicheroPorRutaDeFs(anexo.getDsRutaArchivo());
				}catch (InterException e) {
					logger.error("[ERROR- No se puede obtener el anexo del FS");
					logger.error("[ERROR-" + e.getCodigo() + "] - " + e.getDescripcion());
				}
		}else if(String.valueOf(TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo()).equalsIgnoreCase(String.valueOf(anexo.getItContenido()))){


			try {

				//Se descarga el anexo del repositorio.
				byte[] anexoDescargado = descargarAnexoEniDeRepositorio(anexo);

				if(anexoDescargado == null){
					throw new InterException(CatErrorAppEnum.E0128);
				}

				//Se obtiene el contenido del anexo descargado.
				DocumentoEniBean documentoEniBean = eniService.xmlEniToDocumentoEniBean(anexoDescargado);
				contenidoAnexo = documentoEniBean.getContenidoBean().getContenido();

			} catch (EniException e) {
				logger.error("[ERROR-" + e.getCodigo()+ "] - " + e.getDescripcion());
			} catch (InterException e) {
				logger.error("[ERROR-" + e.getCodigo() + "] - " + e.getDescripcion());
			}
		}

		return contenidoAnexo;
	}

}
