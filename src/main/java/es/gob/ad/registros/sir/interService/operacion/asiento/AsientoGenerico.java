package es.gob.ad.registros.sir.interService.operacion.asiento;

import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.TipoFirmaEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoPersonaEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoRolEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.InteresadoBean;
import es.gob.ad.registros.sir.interService.bean.OtrosMetadatos;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.operacion.base.AbstractSicres;
import es.gob.ad.registros.sir.interService.operacion.base.IAsiento;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.service.UtilService;
import es.gob.ad.registros.sir.interService.soap.DatosPersona;
import es.gob.ad.registros.sir.interService.soap.DatosPersona.CanalesNotificacion;
import es.gob.ad.registros.sir.interService.soap.DatosPersona.DatosContacto;
import es.gob.ad.registros.sir.interService.soap.DatosPersona.DatosIdentificacion;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeAnexo;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeAsiento;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeDestino;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeFormularioGenerico;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeInteresado;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeInternosControl;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeOrigenORemitente;
import es.gob.ad.registros.sir.interService.soap.ListadoMetadatos;
import es.gob.ad.registros.sir.interService.utils.enums.CampoAnexo;
import es.gob.ad.registros.sir.interService.utils.enums.TipoAnotacionEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoArchivoEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoCanalNotificacionEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoIdentificadorEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoMimeEnum;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component("asiento")
public abstract class AsientoGenerico extends AbstractSicres<FicheroIntercambioSICRES4> implements IAsiento{

	/*
	 * Logger
	 */
	private final static Logger logger = Logger.getLogger(AsientoGenerico.class);
	
	/*
	 * Dirección relativa al XSD que define el mensaje de la aplicación de intercambio.
	 */
	protected static final String PATH_XSD_MENSAJE_DATOS_INTERCAMBIO = File.separatorChar + "xsd" + File.separatorChar + "mensajeDatosIntercambio.xsd";
	
	/*
	 * Dirección relativa al XSD que define el mensaje de la aplicación de intercambio de cara al JAR generado.
	 */
	protected static final String PATH_XSD_MENSAJE_DATOS_INTERCAMBIO_JAR = "xsd/mensajeDatosIntercambio.xsd";
	
	/*
	 * Código de país que indica España (para dirección de interesado).
	 */
	private static final String COD_SPAIN = "724";
	
	/*
	 * Constantes que indican si el asiento que se valida es para intercambiar o para no intercambiar.
	 */
	public static final boolean ASIENTO_PARA_INTERCAMBIAR = true;
	public static final boolean ASIENTO_PARA_NO_INTERCAMBIAR = false;
	
	/*
	 * Constantes que indican si el asiento se envía o se recibe. 
	 */
	public static final boolean ASIENTO_ENVIAR = true;
	public static final boolean ASIENTO_RECEPCION = true;
	public static final boolean ASIENTO_EMISION = false;
	
	/*
	 * Properties del módulo registral.
	 */
	@Resource(name = "configuracionDistProperties")
	protected ConfiguracionDistProperties configuracionDistProperties;
	
	/*
	 * Servicio para estados asiento.
	 */
	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;
	
	/*
	 * Servicio de clientes.
	 */
	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;
	
	/*
	 * Servicio de utilidades.
	 */
	@Resource(name = "interSirUtilService")
	private UtilService utilService;
	
	/*
	 * Servicio de oficinas.
	 */
	@Resource(name = "interSirOficinaService")
	protected OficinaService oficinaService;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected InputStream getXsdStream() throws InterException {
		try {
			// Classpath resource names always use '/', so the JAR path is used here rather than
			// the File.separatorChar one. A missing resource gives null, not an exception.
			return getClass().getClassLoader().getResourceAsStream(PATH_XSD_MENSAJE_DATOS_INTERCAMBIO_JAR);
		} catch (SecurityException e) {
			throw new InterException(e.getMessage(), e.getCause());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validarAsiento(String oficina, AsientoBean asientoBean, FicheroIntercambioSICRES4 fI) throws InterException {	
		// The office is checked before any XML is built. An unknown office stops validation before
		// the SICRES4 checks.
		oficinaService.comprobarOficina(oficina);
		validacionesComunes(asientoBean.isParaIntercambiar(), fI);
	}

	/**
	 * Realiza las validaciones comunes que debe contener un asiento:
	 * 	- No válido si no puede parsear SICRES4.
	 *  - Validaciones adicionales del XML.
	 *  - Comprobaciones de los identificadores de los ficheros.
	 *  - Comprobantes de los campos de internos y de control.
	 *  - Comprobaciones de los campos de formulario genérico.
	 * @param isParaIntercambiar La validación es para enviar el intercambio a la otra entidad registral o no. 
	 * @param fI Objeto con datos del SICRES4.
	 * @throws InterException.
	 */
	protected void validacionesComunes(boolean isParaIntercambiar, FicheroIntercambioSICRES4 fI) throws InterException{		
		// With logging enabled the message is marshalled twice, once here and once in validarFI.
		if(configuracionDistProperties.getActivarPintarSicresLog()){
			String SICRES4 = generarXML(fI);
			logger.info("XML SICRES4:" + SICRES4);
		}
			
		// The XSD validation runs before the field checks. The identifier checks run only when the
		// asiento is to be exchanged, and are skipped for one that stays local.
		validarFI(fI);		
		if (isParaIntercambiar) { // La validación es para enviar el intercambio a la otra entidad registral.
			comprobarIdentificadoresFichero(fI);
		}
		comprobarInternosYControl(isParaIntercambiar, fI);
		comprobarFormularioGenerico(fI);
	}
	
	/**
	 * Validar datos interesados representantes.
	 * @param deInteresados
	 * @param asientoBean
	 * @throws InterException
	 */
	protected void validarDatosInteresadosRepresentantes(List<DeInteresado> deInteresados, AsientoBean asientoBean) throws InterException{
		// Recorrer los interesados para verificar los datos interesado y representados
		for (DeInteresado interesado : deInteresados){
			// Verificar campo DatosIdentificacion por cada registro interesado (verificar datos interesado y representado)
			if (interesado.getDatosInteresado() != null && interesado.getDatosInteresado().getDatosIdentificacion() != null){
				DatosIdentificacion datosIdentificacionInteresado = interesado.getDatosInteresado().getDatosIdentificacion();
				
				String parametros[] = {TipoRolEnum.TIPO_ROL_INTERESADO.getDescripcion()};
				// obtenemos campos datos interesado 
				if (StringUtil.isCadenaVacia(datosIdentificacionInteresado.getTipoPersona()) ){ 
					throw new InterException(CatErrorAppEnum.E0141.getCodigo(), 
							CatErrorAppEnum.E0141.getDescripcion(parametros));
				}
				else if (TipoPersonaEnum.getEnumById(datosIdentificacionInteresado.getTipoPersona()) == null){
					throw new InterException(CatErrorAppEnum.E0142.getCodigo(), 
							CatErrorAppEnum.E0142.getDescripcion(parametros));
				}
				else if (StringUtil.isCadenaVacia(datosIdentificacionInteresado.getTipoDocumentoIdentificacion()) ){ 
					throw new InterException(CatErrorAppEnum.E0117);
				}
				else if (StringUtil.isCadenaVacia(datosIdentificacionInteresado.getDocumentoIdentificacion())){
					throw new InterException(CatErrorAppEnum.E0038.getCodigo(), 
							CatErrorAppEnum.E0038.getDescripcion(parametros));
				}
				
				validarTipoDocumento(datosIdentificacionInteresado.getTipoDocumentoIdentificacion(),
						datosIdentificacionInteresado.getDocumentoIdentificacion(),
						asientoBean);				
			}
			// obtenemos campos datos representado
			if (interesado.getDatosRepresentante() != null && interesado.getDatosRepresentante().getDatosIdentificacion() != null){
				DatosIdentificacion datosIdentificacionRepresentante = interesado.getDatosRepresentante().getDatosIdentificacion();
				
				// Que tenga datos interesado
				if (interesado.getDatosInteresado() == null){
					// A representante with identification but no interesado fails here. The
					// message carries the representante's document so it can be located.
					String parametros[] = {datosIdentificacionRepresentante.getDocumentoIdentificacion()};
					throw new InterException(CatErrorAppEnum.E0146.getCodigo(), 
							CatErrorAppEnum.E0146.getDescripcion(parametros));
				}
				
				String parametros[] = {TipoRolEnum.TIPO_ROL_REPRESENTANTE.getDescripcion()};
				// obtenemos campos datos representante 
				if (StringUtil.isCadenaVacia(datosIdentificacionRepresentante.getTipoPersona()) ){ 
					throw new InterException(CatErrorAppEnum.E0141.getCodigo(), 
							CatErrorAppEnum.E0141.getDescripcion(parametros));
				}
				else if (TipoPersonaEnum.getEnumById(datosIdentificacionRepresentante.getTipoPersona()) == null){
					throw new InterException(CatErrorAppEnum.E0142.getCodigo(), 
							CatErrorAppEnum.E0142.getDescripcion(parametros));
				}
				// A representante may omit the document type only if nombre, primer apellido and
				// razón social are all blank. The document itself is still required by the next
				// check.
				if (StringUtil.isCadenaVacia(datosIdentificacionRepresentante.getTipoDocumentoIdentificacion())) {
					if (!StringUtil.isCadenaVacia(datosIdentificacionRepresentante.getNombre()) 
							|| !StringUtil.isCadenaVacia(datosIdentificacionRepresentante.getPrimerApellido()) 
							|| !StringUtil.isCadenaVacia(datosIdentificacionRepresentante.getRazonSocial())){
						throw new InterException(CatErrorAppEnum.E0118);
					}
				}
				if (StringUtil.isCadenaVacia(datosIdentificacionRepresentante.getDocumentoIdentificacion())){ 
					throw new InterException(CatErrorAppEnum.E0038.getCodigo(), 
							CatErrorAppEnum.E0038.getDescripcion(parametros));
				}
				
				validarTipoDocumento(datosIdentificacionRepresentante.getTipoDocumentoIdentificacion(),
						datosIdentificacionRepresentante.getDocumentoIdentificacion(),
						asientoBean);
			}
			
			// Runs for every entry, including ones without identification data. Both checks return
			// early when there is nothing to check.
			comprobarDatosInteresado(interesado.getDatosInteresado());
			comprobarDatosRepresentante(interesado.getDatosRepresentante(), interesado.getDatosInteresado());			
		}
	}

	/**
	 * Verificar el tipo de documento con su documento de identificacion.
	 * @throws InterException 
	 */
	protected void validarTipoDocumento(String tipoDocumentoIdentificacion, String documentoIdentificacion,
			AsientoBean asientoBean) throws InterException {
		// Only the start of each pattern is anchored and find() is used, so trailing characters
		// after a match are accepted. "12345678Z" and "12345678Zxx" both pass as N. Types other
		// than N, C, P, E and O are not checked. A null tipo fails on equals, so callers check for
		// blanks first.
		if (tipoDocumentoIdentificacion.equals("N") ){
			Pattern patron = Pattern.compile("^(\\d{8})([A-Z])");
	        Matcher matcher = patron.matcher(documentoIdentificacion);	       
	        if (!matcher.find()){        	
	        	throw new InterException(CatErrorAppEnum.E0149);
	        }
		}else if (tipoDocumentoIdentificacion.equals("C")){
			Pattern patron = Pattern.compile("^([ABCDEFGHJKLMNPQRSUVW])(\\d{7})([0-9A-J])");
	        Matcher matcher = patron.matcher(documentoIdentificacion);	       
	        if (!matcher.find()){        	
	        	throw new InterException(CatErrorAppEnum.E0149);
	        }
		}else if (tipoDocumentoIdentificacion.equals("P")){
			Pattern patron = Pattern.compile("^[A-Z]{3}[0-9]{6}");
	        Matcher matcher = patron.matcher(documentoIdentificacion);	       
	        if (!matcher.find()){        	
	        	throw new InterException(CatErrorAppEnum.E0149);
	        }
		}else if (tipoDocumentoIdentificacion.equals("E")){
			Pattern patron = Pattern.compile("^[XYZ]\\d{7,8}[A-Z]");
	        Matcher matcher = patron.matcher(documentoIdentificacion);	       
	        if (!matcher.find()){        	
	        	throw new InterException(CatErrorAppEnum.E0149);
	        }
		}else if (tipoDocumentoIdentificacion.equals("O")){
			// Type O is not checked by format. The document must equal the origin tramitación unit
			// code of the asiento.
			if (!documentoIdentificacion.equals(asientoBean.getCdUnTrOrigen())){
				throw new InterException(CatErrorAppEnum.E0149);
			}
		}
	}

	/**
	 * Valida el FI.
	 * {@inheritDoc}
	 */
	@Override
	public String validarFI(FicheroIntercambioSICRES4 fI) throws InterException {
		logger.info("Inicio ValidarFI");
		// The returned XML is the same text validated against the XSD. enviarFicheroIntercambio
		// sends this string, so what is sent is what was validated.
		String xmlFicheroIntercambio = generarXML(fI);
		validarContraXsd(xmlFicheroIntercambio);
		logger.info("Fin ValidarFI");
		return xmlFicheroIntercambio;
	}
	
	/**
	 * Genera el XML del FI.
	 * @param fI
	 * @return
	 * @throws InterException
	 */
	protected String generarXML(FicheroIntercambioSICRES4 fI) throws InterException {
		return generarXML(FicheroIntercambioSICRES4.class, fI);
	}

	/*****************************************************/
	/**** COMPROBACIONES GENERALES DEL FICHERO ***********/
	/*****************************************************/
			
	/**
	 * Comprueba:
	 * - Los identificadores de ficheros anexados con la especificación de formato descrita en la norma técnica de identificadores de documentos y de expedientes y sean válidos.
	 * - Cada identificador de fichero sea correcto y sea distinto al resto.
	 * - Que el hash y su algoritmo estén informados.
	 * - Que exista una correspondencia correcta entre la extensión del fichero y el mime (si se identifica).
	 * @param fI
	 * @throws InterException.
	 */
	private void comprobarIdentificadoresFichero(FicheroIntercambioSICRES4 fI) throws InterException {
		List<String> identificadoresFichero = new ArrayList<String>();		
		// Comprobamos cada uno de los anexos
		for (DeAnexo deAnexo : fI.getDeAnexo()) {
			// El nombre fichero no puede contener ciertos caracteres especiales
			if(StringUtil.contieneCaracteresEspeciales(deAnexo.getNombreFicheroAnexado())){
				throw new InterException(CatErrorAppEnum.E0083);
			}
			
			// la extensión debe ser permitida y corresponder con el tipo MIME
			comprobarExtension(deAnexo);
			
			// Comprobamos el identificador de fichero, lanza excepción si no es válido.
			comprobarIdentificadorFichero(deAnexo.getIdentificadorFichero(), fI.getDeInternosControl().getIdentificadorIntercambio());
			
			// si ya se ha procesado un identificador de fichero no puede haber otro igual
			if(identificadoresFichero.contains(deAnexo.getIdentificadorFichero())){
				throw new InterException(CatErrorAppEnum.E0096);
			}
			identificadoresFichero.add(deAnexo.getIdentificadorFichero());
			
			// el hash debe estar informado
			comprobarMetadato(deAnexo.getOtrosMetadatosGenerales(), CampoAnexo.HASH.value(),
					CatErrorAppEnum.E0103);

			// el algoritmo del hash debe estar informado
			comprobarMetadato(deAnexo.getOtrosMetadatosGenerales(),
					CampoAnexo.ALGORITMO_HASH.value(),
					CatErrorAppEnum.E0148);
		}
	}

	/**
	 * Comprobar que la extensión sea una permitida y que el mime encuadre con la extensión.
	 * @param deAnexo
	 * @throws InterException
	 */
	private void comprobarExtension(DeAnexo deAnexo) throws InterException {
		// extensiones permitidas (properties)
		String extensionNombreFichero = FilenameUtils.getExtension(deAnexo.getNombreFicheroAnexado()).toLowerCase();
		// The extension is lower-cased before the whitelist lookup, so "Informe.PDF" is checked as
		// "pdf".
		if(!configuracionDistProperties.getExtensionesPermitidas().contains(extensionNombreFichero)){
			throw new InterException(CatErrorAppEnum.E0065);
		}

		// la extensión del nombre fichero anexado debe coincidir con la extensión del identificador de fichero
		String extensionIdentificadorFichero = FilenameUtils.getExtension(deAnexo.getIdentificadorFichero());
		// The extensions of the file name and of the file identifier must match, ignoring case.
		if(!extensionNombreFichero.equalsIgnoreCase(extensionIdentificadorFichero)){
			throw new InterException(CatErrorAppEnum.E0064);
		}

		if(!StringUtil.isCadenaVacia(deAnexo.getTipoMIME())){
			// El tipo MIME informado debe corresponder con la extensión del fichero.
			TipoMimeEnum tipoMimeFichero = TipoMimeEnum.getEnumByExtension(extensionNombreFichero);
			if(!tipoMimeFichero.getTipoMimeSet().contains(deAnexo.getTipoMIME().toLowerCase())){
				throw new InterException(CatErrorAppEnum.E0071);
			}
		}
	}
	
	/**
	 * Comprueba que el identificador de fichero sea correcto:
	 * - El identificador debe tener extensión. (SICRES4)
	 * - El código de tipo de archivo debe ser de los valores definidos en la NTI de documentos electrónicos. (SICRES4)
	 * - El número secuencial del fichero debe ser numérico y no superar la longitud permitida.
	 * - El identificador del intercambio debe ser igual al del nodo de invocación.
	 * @param identificadorFichero
	 * @param identificadorIntercambio
	 * @throws InterException.
	 */
	private void comprobarIdentificadorFichero(String identificadorFichero, String identificadorIntercambio) throws InterException{
		// (SICRES4)		
		// El identificador debe tener extensión
		int posExtension = identificadorFichero.lastIndexOf('.');
		if(posExtension < 0){
			throw new InterException(CatErrorAppEnum.E0006);					
		}
		String extension = identificadorFichero.substring(posExtension + 1);
		if(StringUtil.isCadenaVacia(extension)){
			throw new InterException(CatErrorAppEnum.E0006);
		}
	
		// Identifier layout, read from the right:
		// <idIntercambio>_<tipoArchivo>_<secuencial>.<ext>. For "ABC_17_00000001_01_0001.pdf" the
		// extension is "pdf", the secuencial is "0001", the tipo is "01" and the intercambio is
		// "ABC_17_00000001". The tipo must be an id known to TipoArchivoEnum.
		String identificadorSinExtension = identificadorFichero.substring(0, posExtension);
	
		// El número secuencial del fichero debe ser numérico y no superar la longitud permitida.
		int posNumSecuencial = identificadorSinExtension.lastIndexOf('_');
		// With no '_' left, lastIndexOf gives -1 and the whole remainder is taken as the
		// secuencial. The later substring(0, -1) then throws StringIndexOutOfBoundsException, not
		// an InterException.
		String numSecuencial = identificadorSinExtension.substring(posNumSecuencial + 1);
		if(!StringUtil.isNumeric(numSecuencial)){
			throw new InterException(CatErrorAppEnum.E0007);
		}
		if (!StringUtil.isCadenaMenorQue(numSecuencial, 5)){
			throw new InterException(CatErrorAppEnum.E0012);
		}
				
		identificadorSinExtension = identificadorSinExtension.substring(0, posNumSecuencial);	
		
		// (SICRES4)
		// El código de tipo de archivo debe ser de los valores definidos en la NTI de documentos electrónicos.
		int posCodTipoArchivo = identificadorSinExtension.lastIndexOf('_');
        String codTipoArchivo = identificadorSinExtension.substring(posCodTipoArchivo + 1);
		if(TipoArchivoEnum.getEnumById(codTipoArchivo) == null){
			throw new InterException(CatErrorAppEnum.E0013);
		}
		
		// El identificador del intercambio debe ser igual al del nodo de invocación.
		String idIntercambio = identificadorSinExtension.substring(0, posCodTipoArchivo);		
		// The intercambio part is compared case-insensitively with DeInternosControl, so every
		// anexo must belong to the intercambio being validated.
		if(!identificadorIntercambio.equalsIgnoreCase(idIntercambio)){
			throw new InterException(CatErrorAppEnum.E0014);
		}	
	}
		
	/**
	 * Comprueba que:
	 * - Si el campo que se busca es obligatorio, tiene que tener valor.
	 * - Si el campo que se busca es opcional u obligatorio-opcional, si presenta campo debe tener valor.
	 * @param listadoMetadatos
	 * @param campoVerificar
	 * @param catErrorApp
	 * @throws InterException.
	 */
	private void comprobarMetadato(ListadoMetadatos listadoMetadatos, String campoVerificar, CatErrorAppEnum catErrorApp) throws InterException{
		// Walks the flat Campo/Valor sequence. Elements are skipped until one whose text equals
		// campoVerificar. A "Campo" element then records the name, and the next "Valor" element
		// supplies the value and ends the search. It fails when nothing is found or the value is
		// empty. For [Campo=X, Valor=1, Campo=HASH, Valor=""] with HASH it throws, while
		// [Campo=HASH, Valor=ab] passes.
		String campoMetadato = "";
		String valorMetadato = "";
		
		if(listadoMetadatos != null && !listadoMetadatos.getCampoAndValor().isEmpty()){
			// Recorremos los campos/valor
			for(JAXBElement<String> campoValor : listadoMetadatos.getCampoAndValor()){
				// Si no hay valor y el campo no coincide
				if(StringUtil.isCadenaVacia(campoMetadato) && !campoValor.getValue().equals(campoVerificar)){
					continue;
				}else{
					// buscamos el campo (etiqueta: "Campo")
					if(campoValor.getName().getLocalPart().equals("Campo")){
						campoMetadato = campoValor.getValue();
						continue;
					// buscamos el valor (etiqueta: "Valor")
					}else if(campoValor.getName().getLocalPart().equals("Valor")){
						valorMetadato = campoValor.getValue();
						break;
					}
				}
			}
		}
		
		if((StringUtil.isCadenaVacia(campoMetadato) && StringUtil.isCadenaVacia(valorMetadato))
				|| (campoMetadato.equals(campoVerificar) && StringUtil.isCadenaVacia(valorMetadato))){
			// Si no se encuentra campo y el valor es nulo no pasa validación.
            // O si el campo es exacto al que se está buscando y el valor no está informado
			throw new InterException(catErrorApp);
		}
	}

	/**
	 * No puede venir informado el campo expone sin el campo solicita.
	 * @param fI
	 * @throws InterException.
	 */
	private void comprobarFormularioGenerico(FicheroIntercambioSICRES4 fI) throws InterException{
		DeFormularioGenerico deFormularioGenerico = fI.getDeFormularioGenerico(); 
		// Expone without solicita is rejected, while solicita alone is accepted.
		if(deFormularioGenerico != null && !StringUtil.isCadenaVacia(deFormularioGenerico.getExpone()) && StringUtil.isCadenaVacia(deFormularioGenerico.getSolicita())){
			throw new InterException(CatErrorAppEnum.E0005);
		}
	}	
	
	/**
	 * Comprueba protocolo de la aplicación de intercambio de cara a la generación de asientos.
	 * @param isParaIntercambiar
	 * @param fI
	 * @throws InterException.
	 * */
	private void comprobarInternosYControl(boolean isParaIntercambiar, FicheroIntercambioSICRES4 fI) throws InterException {
		DeInternosControl deInternosControl = fI.getDeInternosControl();
		
		// En el caso de tipo de anotación REENVIO el campo descripción de tipo de anotación es obligatorio
		if(StringUtil.isCadenaVacia(deInternosControl.getDescripcionTipoAnotacion()) && TipoAnotacionEnum.REENVIO.getCodigo().equalsIgnoreCase(deInternosControl.getTipoAnotacion())){
			String[] parametros = { deInternosControl.getTipoAnotacion(), TipoAnotacionEnum.getEnumById(deInternosControl.getTipoAnotacion()).getDescripcion() };
			throw new InterException(CatErrorAppEnum.E0033.getCodigo(), CatErrorAppEnum.E0033.getDescripcion(parametros));					
		}
		
		// The intercambio identifier format is checked only for messages to be exchanged.
		if(isParaIntercambiar){ // La validación es para enviar el intercambio a la otra entidad registral.
			comprobarIdentificadorIntercambio(deInternosControl);
		}
	}
	
	/**
	 * Comprueba la validez del identificador de intercambio.
	 * @param deInternosControl
	 * @throws InterException.
	 */
	private void comprobarIdentificadorIntercambio(DeInternosControl deInternosControl) throws InterException{
		// La entidad debe coincidir con la entidad registral de inicio, el año no puede ser posterior al actual y el secuencial debe tener 8 caracteres
		String cdIntercambio = deInternosControl.getIdentificadorIntercambio();
		// Three rules for the identifier. The part before the first '_' must equal the starting
		// registral entity, ignoring case. The two-digit year must not be later than the current
		// one. The part after the last '_' must be exactly 8 characters long.
		if(!entidadCdIntercambio(cdIntercambio).equalsIgnoreCase(deInternosControl.getCodigoEntidadRegistralInicio()) 
				|| !(anyoCdIntercambio(cdIntercambio) <= anyoActual()) 
				|| !StringUtil.isCadenaIgualQue(secuencialCdIntercambio(cdIntercambio), 8) ){			
			throw new InterException(CatErrorAppEnum.E0057);
		}
	}
	
	/**
	 * Obtener el secuencial del identificador de intercambio.
	 * @param cdIntercambio
	 * @return Secuencial
	 * */
	private String secuencialCdIntercambio(String cdIntercambio){
		return cdIntercambio.substring(cdIntercambio.lastIndexOf('_') + 1);
	}
	
	/**
	 * Obtener la entidad del identificador de intercambio.
	 * @param cdIntercambio
	 * @return Entidad
	 * */
	private String entidadCdIntercambio(String cdIntercambio){
		// If the identifier has no '_', the whole identifier is treated as the entity.
		String result = cdIntercambio;
		int posicion = cdIntercambio.indexOf('_');
		if(posicion != -1){
			result = cdIntercambio.substring(0, posicion);
		}		
		return result;
	}
	
	/**
	 * Obtener año del identificador de intercambio.
	 * @param cdIntercambio
	 * @return Yy ejemplo:17
	 * @throws InterException.
	 * */
	private int anyoCdIntercambio(String cdIntercambio) throws InterException{
		// Takes the text between the first '_' and the last '_'. "ABC_17_00000001" gives "17",
		// which is 17. An identifier with only one '_' gives substring(0, -1) and throws
		// StringIndexOutOfBoundsException. Non-numeric text throws NumberFormatException.
		int iniAnyo = cdIntercambio.indexOf('_');		
		String anyoPre = cdIntercambio.substring(iniAnyo+1);		
		int finAnyo = anyoPre.lastIndexOf('_');		
		String anyo =anyoPre.substring(0, finAnyo);
		return Integer.parseInt(anyo);
	}
		
	/**
	 * Obtener el año actual (dos dígitos).
	 * @return año
	 * @throws InterException.
	 * */
	private int anyoActual() throws InterException{
		String anyoActual = "";
		try {
			String fechaAuxEntrada = DateEnum.YYYYMMDDHHMMSS.getStringFromDate(DateEnum.YYYYMMDDHHMMSS
					.getSystemDate());
			// Characters 2 to 3 of a yyyyMMddHHmmss string are the two-digit year. For example,
			// "20170315101500" gives "17", matching the two-digit year in the intercambio
			// identifier.
			anyoActual = fechaAuxEntrada.substring(2, 4);
		} catch (ParseException e) {
			throw new InterException(CatErrorAppEnum.E0084);
		}
		return Integer.parseInt(anyoActual);
	}
	
	/**
	 * Comprueba la dirección postal informada:
	 * - La dirección postal debe existir.
	 * - El campo Dirección debe estar informado.
	 * - El campo País debe estar informado.
	 * - Los campos Provincia, Municipio y Código Postal son obligatorios sólo si el País es España (724).
	 * @param tipoRol (información adicional para mostrar en mensaje de error)
	 * @param datosContacto
	 * @throws InterException. 
	 */
	private void comprobarDireccionPostal(TipoRolEnum tipoRol, DatosPersona.DatosContacto datosContacto) throws InterException{
		// These parameters describe the papel channel for the missing-address message. They are
		// replaced with the role alone for the country errors.
		String[] parametros = {tipoRol.getDescripcion(), 
				TipoCanalNotificacionEnum.NOTIFICACION_PAPEL.getCodigo(), 
				TipoCanalNotificacionEnum.NOTIFICACION_PAPEL.getDescripcion()};
		if(datosContacto.getDireccionPostal() == null){
			throw new InterException(CatErrorAppEnum.E0145.getCodigo(),
					CatErrorAppEnum.E0145.getDescripcion(parametros));
		}else{
		    DatosContacto.DireccionPostal direccionPostal =  datosContacto.getDireccionPostal();
		    if(StringUtil.isCadenaVacia(direccionPostal.getDireccion())){
			    throw new InterException(CatErrorAppEnum.E0036.getCodigo(),
			    		CatErrorAppEnum.E0036.getDescripcion(parametros));
		  	}
		    
		    if(StringUtil.isCadenaVacia(direccionPostal.getPais())){		    	
		    	parametros = new String[] { tipoRol.getDescripcion() };	
			    throw new InterException(CatErrorAppEnum.E0059.getCodigo(),
			    		CatErrorAppEnum.E0059.getDescripcion(parametros));
		    }else{		    	
		    	// El campo Provincia, Municipio y Código Postal son obligatorios sólo si el País es España (724)
		    	if(COD_SPAIN.equalsIgnoreCase(direccionPostal.getPais()) 
		    			&& (StringUtil.isCadenaVacia(direccionPostal.getProvincia()) 
		    					|| StringUtil.isCadenaVacia(direccionPostal.getMunicipio()) 
		    					|| StringUtil.isCadenaVacia(direccionPostal.getCodigoPostal()))){
		    		parametros = new String[] { tipoRol.getDescripcion() };	
				    throw new InterException(CatErrorAppEnum.E0060.getCodigo(),
				    		CatErrorAppEnum.E0060.getDescripcion(parametros));		    		    		
		    	}
		    }
		}
	}
	
	/**
	 * Comprueba formato de los medios electrónicos:
	 * - El campo Correo Electrónico debe estar informado si se solicita aviso por correo.
	 * - El campo Teléfono móvil debe estar informado si se solicita aviso por SMS.
	 * @param tipoRol (información adicional para mostrar en mensaje de error)
	 * @param canalesNotificacion
	 * @param datosContacto
	 * @throws InterException.
	 */
	private void comprobarMediosElectronicos(TipoRolEnum tipoRol, 
			DatosPersona.CanalesNotificacion canalesNotificacion, DatosPersona.DatosContacto datosContacto) throws InterException{
		// The flags are Boolean. Null means not requested, and only an explicit true makes the
		// e-mail or mobile phone mandatory.
		if(canalesNotificacion.isSolicitaAvisoCorreo() != null){
			if(canalesNotificacion.isSolicitaAvisoCorreo().booleanValue() && StringUtil.isCadenaVacia(datosContacto.getCorreoElectronico())){
				String[] parametros = { tipoRol.getDescripcion(),
						TipoCanalNotificacionEnum.NOTIFICACION_MEDIOS_ELECTRONICOS.getCodigo(),
						TipoCanalNotificacionEnum.NOTIFICACION_MEDIOS_ELECTRONICOS.getDescripcion() };
				throw new InterException(CatErrorAppEnum.E0137.getCodigo(),
						CatErrorAppEnum.E0137.getDescripcion(parametros));
		    }						
		}
		if(canalesNotificacion.isSolicitaAvisoSMS() != null){
			if(canalesNotificacion.isSolicitaAvisoSMS().booleanValue() && StringUtil.isCadenaVacia(datosContacto.getTelefonoMovil())){
				String[] parametros = { tipoRol.getDescripcion(),
						TipoCanalNotificacionEnum.NOTIFICACION_MEDIOS_ELECTRONICOS.getCodigo(),
						TipoCanalNotificacionEnum.NOTIFICACION_MEDIOS_ELECTRONICOS.getDescripcion() };
				throw new InterException(CatErrorAppEnum.E0138.getCodigo(),
						CatErrorAppEnum.E0138.getDescripcion(parametros));
			}	
		}		
	}
	
	/**
	 * Comprueba formato del canal preferente de comunicación para el tipo de persona.
	 * @param tipoRol
	 * @param datosPersona
	 * @throws InterException.
	 */
	protected void comprobarCanalPreferenteComunicacion(TipoRolEnum tipoRol, DatosPersona datosPersona) throws InterException{
		// Without CanalesNotificacion no channel rule is applied. A null preferred channel also
		// skips every check below.
		if(datosPersona.getCanalesNotificacion() != null){
			// informados los canales de notificación
			DatosPersona.CanalesNotificacion canalesNotificacion = datosPersona.getCanalesNotificacion();						
			
			DatosPersona.DatosContacto datosContacto = datosPersona.getDatosContacto();
			String[] parametros = { tipoRol.getDescripcion() };
			if(canalesNotificacion.getCanalPreferenteNotificacion() != null){
				if (TipoCanalNotificacionEnum.getEnumById(canalesNotificacion.getCanalPreferenteNotificacion()) == null) {
					throw new InterException(CatErrorAppEnum.E0143.getCodigo(),
							CatErrorAppEnum.E0143.getDescripcion(parametros));
				}
				// A persona jurídica must choose the electronic channel and then needs the contact
				// data it asks for. For other personas, papel requires a postal address and
				// electronic requires the requested contact fields. Any other valid code needs
				// nothing more.
				if (isPersonaJuridica(datosPersona.getDatosIdentificacion().getTipoPersona())) {
					if (!(TipoCanalNotificacionEnum.NOTIFICACION_MEDIOS_ELECTRONICOS
							.getCodigo().equalsIgnoreCase(canalesNotificacion
							.getCanalPreferenteNotificacion()))) {
						parametros = new String[] { tipoRol.getDescripcion(), TipoPersonaEnum.PERSONA_JURIDICA.getDescripcion() };
						throw new InterException(CatErrorAppEnum.E0144.getCodigo(),
								CatErrorAppEnum.E0144.getDescripcion(parametros));
					}
					comprobarMediosElectronicos(tipoRol, canalesNotificacion, datosContacto);
				} else {
					if (TipoCanalNotificacionEnum.NOTIFICACION_PAPEL.getCodigo().equalsIgnoreCase(
							canalesNotificacion.getCanalPreferenteNotificacion())) {
						comprobarDireccionPostal(tipoRol, datosContacto);
					} else if (TipoCanalNotificacionEnum.NOTIFICACION_MEDIOS_ELECTRONICOS
							.getCodigo().equalsIgnoreCase(canalesNotificacion
									.getCanalPreferenteNotificacion())) {
						comprobarMediosElectronicos(tipoRol, canalesNotificacion, datosContacto);
					}
				}
			}		
		}
	}
	
	/**
	 * Comprueba si el Documento de Identificación está informado.
	 * @param tipoRol (información adicional para mostrar en mensaje de error)
	 * @param documentoIdentificacion
	 * @throws InterException.
	 */
	private void comprobarDocumentoIdentificacion(TipoRolEnum tipoRol, String documentoIdentificacion) throws InterException{
		if(StringUtil.isCadenaVacia(documentoIdentificacion)){
			String[] parametros = { tipoRol.getDescripcion() };
			throw new InterException(CatErrorAppEnum.E0038.getCodigo(),
					CatErrorAppEnum.E0038.getDescripcion(parametros));
		}
	}
	
	/**
	 * Comprueba que la razón social no esté vacía y el documento de identificación de una persona jurídica.
	 * @param tipoRol
	 * @param datosIdentificacion
	 * @throws InterException.
	 */
	private void comprobarDatosJuridica(TipoRolEnum tipoRol, DatosPersona.DatosIdentificacion datosIdentificacion) throws InterException {
			// The document is checked before the razón social, so a missing document is reported
			// first.
			comprobarDocumentoIdentificacion(tipoRol, datosIdentificacion.getDocumentoIdentificacion());
			
			// La razón social debe estar informada
			if(StringUtil.isCadenaVacia(datosIdentificacion.getRazonSocial())){
				String[] parametros = { tipoRol.getDescripcion() };
				throw new InterException(CatErrorAppEnum.E0034.getCodigo(),
						CatErrorAppEnum.E0034.getDescripcion(parametros));
			}
	}
		
	/**
	 * Comprueba que nombre y primer apellido no estén vacíos y el documento de identificación de una persona física.
	 * @param tipoRol
	 * @param datosIdentificacion
	 * @throws InterException.
	 */
	private void comprobarDatosFisica(TipoRolEnum tipoRol, DatosPersona.DatosIdentificacion datosIdentificacion) throws InterException {
			// The document is checked first, then nombre, then primer apellido. The first missing
			// field is the one reported.
			comprobarDocumentoIdentificacion(tipoRol, datosIdentificacion.getDocumentoIdentificacion());
			
			// El nombre y el primer apellido deben estar informados
			String[] parametros = { tipoRol.getDescripcion() };
			if(StringUtil.isCadenaVacia(datosIdentificacion.getNombre())){
				throw new InterException(CatErrorAppEnum.E0032.getCodigo(),
						CatErrorAppEnum.E0032.getDescripcion(parametros));
			}
			if(StringUtil.isCadenaVacia(datosIdentificacion.getPrimerApellido())){
				throw new InterException(CatErrorAppEnum.E0031.getCodigo(),
						CatErrorAppEnum.E0031.getDescripcion(parametros));
			}
	}
	
	/**
	 * Método privado para comprobar si es tipo de persona física.
	 * @param tipoPersona
	 * @return 
	 */
	private boolean isPersonaFisica(String tipoPersona){
		// tipoPersona must be non-null and non-empty: charAt(0) throws on an empty string. Only
		// its first character is compared with the enum code.
		return TipoPersonaEnum.PERSONA_FISICA.getCodigo() == tipoPersona.charAt(0);
	}
	
	/**
	 * Método privado para comprobar si es tipo de persona jurídica.
	 * @param tipoPersona
	 * @return
	 */
	private boolean isPersonaJuridica(String tipoPersona){
		// Same precondition as isPersonaFisica: a non-empty tipoPersona, compared by its first
		// character.
		return TipoPersonaEnum.PERSONA_JURIDICA.getCodigo() == tipoPersona.charAt(0);
	}
	
	/**
	 * Es unidad de tramitación interesada.
	 * @param tipoDocumentoIdentificacion
	 * @return
	 */
	protected boolean isUnidadTramitacionInteresada(String tipoDocumentoIdentificacion){
		return TipoIdentificadorEnum.COD_ORIGEN.getCodigo().equalsIgnoreCase(tipoDocumentoIdentificacion);
	}
	
	/**
	 * Existe al menos un interesado.
	 * Es decir que en sus datos de identificación esté informado el tipo de persona, el nombre o la razón social,
	 * o que sea una unidad de tramitación.
	 * @param deInteresados
	 * @throws InterException.
	 */
	protected void existeInteresado(List<DeInteresado> deInteresados) throws InterException{
		boolean tieneInteresado = false;
		// Recorrer los interesados para verificar los datos interesado
		for (DeInteresado interesado : deInteresados){
			DatosIdentificacion datosIdentificacion = null;
			if (interesado.getDatosInteresado() != null && interesado.getDatosInteresado().getDatosIdentificacion() != null)
			{ 
				// obtenemos campos que pertenecen al campo "datos identificacion"
				datosIdentificacion = interesado.getDatosInteresado().getDatosIdentificacion();
				
				// Verificar si está lleno al menos uno de los campos
				if ((datosIdentificacion != null) && 
						 (!StringUtil.isCadenaVacia(datosIdentificacion.getTipoPersona()) || 
						  !StringUtil.isCadenaVacia(datosIdentificacion.getNombre()) || 
						  !StringUtil.isCadenaVacia(datosIdentificacion.getRazonSocial()) ||
						  (isUnidadTramitacionInteresada(datosIdentificacion.getTipoDocumentoIdentificacion())))
					){
					tieneInteresado = true;
					break;
				}
			}
		}
		
		// Debe existir al menos un interesado
		if(!tieneInteresado){
			throw new InterException(CatErrorAppEnum.E0053);
		}
	}
	
	/**
	 * Comprobar datos de los DatosIdentificación de los interesados.
	 * - El Nombre y el Primer Apellido deben estar informados si es persona física.
	 * - La Razón Social debe estar informada si es persona jurídica.
	 * @param interesados
	 * @throws InterException.
	 */
	public void comprobarCamposObligatoriosPersona(List<DeInteresado> interesados) throws InterException{
		String tipoPersona;
		for(DeInteresado interesado : interesados){			
			if (interesado.getDatosInteresado() != null && interesado.getDatosInteresado().getDatosIdentificacion() != null)
			{
				DatosPersona datosPersona = interesado.getDatosInteresado();
				tipoPersona = datosPersona.getDatosIdentificacion().getTipoPersona();
				// Every interesado with identification must have a non-empty tipo de persona for
				// these checks.
				if(isPersonaFisica(tipoPersona)){
					comprobarDatosFisica(TipoRolEnum.TIPO_ROL_INTERESADO, datosPersona.getDatosIdentificacion());					
				} else if(isPersonaJuridica(tipoPersona)){
					comprobarDatosJuridica(TipoRolEnum.TIPO_ROL_INTERESADO, datosPersona.getDatosIdentificacion());					
				}		
			}			
		}
	}
	
	/**
	 * Comprueba los datos del interesado según el tipo de persona y su canal preferente de comunicación.
	 * @param datosPersona
	 * @throws InterException.
	 */
	protected void comprobarDatosInteresado(DatosPersona datosPersona) throws InterException{
		// Entries without interesado or without its identification are skipped. existeInteresado
		// enforces that at least one interesado exists.
		if(datosPersona == null || datosPersona.getDatosIdentificacion() == null){
			return;
		}
		String tipoPersona = datosPersona.getDatosIdentificacion().getTipoPersona();
		if(isPersonaFisica(tipoPersona)){
			comprobarDatosFisica(TipoRolEnum.TIPO_ROL_INTERESADO, datosPersona.getDatosIdentificacion());
		} else if(isPersonaJuridica(tipoPersona)){
			comprobarDatosJuridica(TipoRolEnum.TIPO_ROL_INTERESADO, datosPersona.getDatosIdentificacion());
		} else { 
			// Unidad de tramitación como interesada
			String tipoDocumento = datosPersona.getDatosIdentificacion().getTipoDocumentoIdentificacion();
			// A persona neither física nor jurídica is checked like a jurídica, needing document
			// and razón social, only when its document type is the origin code. Otherwise only the
			// channel rules apply.
			if(isUnidadTramitacionInteresada(tipoDocumento)){
				comprobarDatosJuridica(TipoRolEnum.TIPO_ROL_INTERESADO, datosPersona.getDatosIdentificacion());
			}
		}
		comprobarCanalPreferenteComunicacion(TipoRolEnum.TIPO_ROL_INTERESADO, datosPersona);
	}

	/**
	 * Comprobar datos DatosPersona representante.
	 * @param datosPersonaRepresentante
	 * @param datosPersonaInteresado
	 * @throws InterException.
	 */
	protected void comprobarDatosRepresentante(DatosPersona datosPersonaRepresentante, DatosPersona datosPersonaInteresado) throws InterException{
		if(datosPersonaRepresentante == null){
			return;
		}
		// getDatosIdentificacion() is dereferenced without a check, so a representante must carry
		// identification data. A blank tipo de persona means the representante is treated as
		// absent.
		String tipoPersonaRepresentante = datosPersonaRepresentante.getDatosIdentificacion().getTipoPersona();
		
		if( StringUtil.isCadenaVacia(tipoPersonaRepresentante)){ // el objeto DatosPersona para el representante no tiene información.
			return;
		}else{ // el objeto DatosPersona para el representante tiene información.
			// The interesado's identification is dereferenced here.
			// validarDatosInteresadosRepresentantes rejects a representante without interesado
			// (E0146) before this method runs.
			if (StringUtil.isCadenaVacia(datosPersonaInteresado.getDatosIdentificacion().getTipoPersona())){ // El objeto DatosPersona para el interesado no está informado.
				throw new InterException(CatErrorAppEnum.E0050);
			}else { /* DeInteresado está informado. **/		
				if(isPersonaFisica(tipoPersonaRepresentante)){
					comprobarDatosFisica(TipoRolEnum.TIPO_ROL_REPRESENTANTE, datosPersonaRepresentante.getDatosIdentificacion());				
				} else if(isPersonaJuridica(tipoPersonaRepresentante)){
					comprobarDatosJuridica(TipoRolEnum.TIPO_ROL_REPRESENTANTE, datosPersonaRepresentante.getDatosIdentificacion());
				}
				comprobarCanalPreferenteComunicacion(TipoRolEnum.TIPO_ROL_REPRESENTANTE, datosPersonaRepresentante);
			}
		}		
	}
	
	/**
	 * Verifica que el código de unidad de tramitación origen esté informado.
	 * @param fI
	 * @throws InterException.
	 */
	protected void comprobarDeOrigenORemitenteSalida(FicheroIntercambioSICRES4 fI) throws InterException{
		// Verificar que el código de unidad de tramitación origen tenga contenido.
		DeOrigenORemitente deOrigenORemitente = fI.getDeOrigenORemitente(); 
		if(deOrigenORemitente != null && StringUtil.isCadenaVacia(deOrigenORemitente.getCodigoUnidadTramitacionOrigen())){
			throw new InterException(CatErrorAppEnum.E0054);
		}
	}
	/******************************************************/
	/**** FIN COMPROBACIONES GENERALES DEL FICHERO ********/
	/*****************************************************/
	
	/*****************************************************/
	/**** ENVIAR ASIENTO *********************************/
	/*****************************************************/	
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public void enviarAsiento(AsientoBean asientoBean, Asiento asiento) throws InterException {
		
		// A send failure is not rethrown. It is logged, truncated to 100 characters, and recorded
		// as ENVIO_KO, so callers must read the asiento state to know the outcome.
		try {
			enviarFicheroIntercambio(asientoBean);
			estadoAsientoService.updateEstadoAsientoEnviado(asiento,
					TipoEventoEnum.ENVIO_OK.getCodigo());
		} catch (InterException e) {
			logger.error(StringUtil.getStringMax(e.getMessage(),100),e);
			estadoAsientoService.updateEstadoAsientoEnviado(asiento,
					TipoEventoEnum.ENVIO_KO.getCodigo());
		}
	}	
	
	/**
	 * Envía el asiento mediante llamada a servicio web.
	 * @param asientoBean
	 * @throws InterException.
	 */
	private void enviarFicheroIntercambio(AsientoBean asientoBean) throws InterException{
		logger.debug("Inicio enviarFicheroIntercambio");
		
		logger.debug("Inicio generarFicheroIntercambioSICRES4");
		FicheroIntercambioSICRES4 fI = generarFicheroIntercambioSicres(asientoBean);
		logger.debug("Fin generarFicheroIntercambioSICRES4");
		
		if(configuracionDistProperties.getActivarPintarSicresLog()){
			String SICRES4 = generarXML(fI);
			logger.info("XML SICRES4:" + SICRES4);
		}
		
		// The validated XML itself is what is sent, so the message cannot change between
		// validation and sending.
		String xmlFicheroIntercambio = validarFI(fI);	
		logger.debug("XML generado SICRES4: " + xmlFicheroIntercambio);
		
		clienteService.recepcionFicheroDeAplicacion6B(xmlFicheroIntercambio);
	}
	
	/******************************************************/	
	/** Métodos de conversión asientos bean a objetos DE **/
	/******************************************************/
	
	/**
	 * Crea el DeAsiento.
	 * {@link FicheroIntercambioSICRES4}
	 * @return DeAsiento
	 */	
	private DeAsiento asientoBeanADeAsunto(AsientoBean asientoBean){
		DeAsiento deAsiento = new DeAsiento();
		deAsiento.setModoRegistro(StringUtil.getNullSiBlanco(asientoBean.getModoRegistro()));
		deAsiento.setTipoRegistro(StringUtil.getNullSiBlanco(asientoBean.getCdTpRegistro()));
		deAsiento.setNumeroRegistroEntrada(StringUtil.getNullSiBlanco(asientoBean.getNuRgOrigen()));		
		// Dates are set only when present. Timestamps are decoded from base64 when non-blank and
		// explicitly set to null otherwise.
		if (asientoBean.getFeRgOrigen() != null){
			deAsiento.setFechaHoraRegistro(DateEnum.YYYYMMDDHHMMSSZ.getStringFromDate(asientoBean.getFeRgOrigen()));
		}
		if(!StringUtil.isCadenaVacia(asientoBean.getTsRgOrigen())){			
			deAsiento.setTimestampRegistro(FileUtil.decodeBase64(asientoBean.getTsRgOrigen()));
		}else{
			deAsiento.setTimestampRegistro(null);
		}
		if (asientoBean.getFeRgPresentacion() != null){
			deAsiento.setFechaHoraPresentacion(DateEnum.YYYYMMDDHHMMSSZ.getStringFromDate(asientoBean.getFeRgPresentacion()));
		}
		if(!StringUtil.isCadenaVacia(asientoBean.getTsRgPresentacion())){
			deAsiento.setTimestampPresentacion(FileUtil.decodeBase64(asientoBean.getTsRgPresentacion()));
		}else{
			deAsiento.setTimestampPresentacion(null);
		}
		deAsiento.setResumen(StringUtil.getNullSiBlanco(asientoBean.getDsResumen()));
		deAsiento.setCodigoSIA(StringUtil.getNullSiBlanco(asientoBean.getCdSia()));
		deAsiento.setNumeroExpediente(StringUtil.getNullSiBlanco(asientoBean.getNuExpediente()));
		deAsiento.setCodigoAsuntoSegunDestino(StringUtil.getNullSiBlanco(asientoBean.getCdAsunto()));
		deAsiento.setReferenciaExterna(StringUtil.getNullSiBlanco(asientoBean.getRfExterna()));
		
		if(asientoBean.getOtrosMetadatosGenerales() != null && !asientoBean.getOtrosMetadatosGenerales().isEmpty()){
			Set<OtrosMetadatos> otrosMetadatosGenerales = asientoBean.getOtrosMetadatosGenerales();
			ListadoMetadatos listadoMetadatos = new ListadoMetadatos();
			for(OtrosMetadatos otroMetadato : otrosMetadatosGenerales){
				// Each metadata pair is written as a Campo element immediately followed by its
				// Valor element. comprobarMetadato relies on this order, reading the Valor that
				// follows the matching Campo.
				listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Campo"), String.class, otroMetadato.getCampo()));
				listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Valor"), String.class, otroMetadato.getValor()));
			}
			deAsiento.setOtrosMetadatosGenerales(listadoMetadatos);
		}
		
		if(asientoBean.getOtrosMetadatosParticulares() != null && !asientoBean.getOtrosMetadatosParticulares().isEmpty()){
			Set<OtrosMetadatos> otrosMetadatosParticulares = asientoBean.getOtrosMetadatosParticulares();
			ListadoMetadatos listadoMetadatos = new ListadoMetadatos();
			for(OtrosMetadatos otroMetadato : otrosMetadatosParticulares){
				listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Campo"), String.class, otroMetadato.getCampo()));
				listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Valor"), String.class, otroMetadato.getValor()));
			}
			deAsiento.setOtrosMetadatosParticulares(listadoMetadatos);
		}
		
		return deAsiento;
	}
	
	/**
	 * Crea el DeDestino.
	 * {@link FicheroIntercambioSICRES4}
	 * @return DeDestino
	 */	
	private DeDestino deDestino(AsientoBean asientoBean){ 
		DeDestino destino = new DeDestino();
		destino.setCodigoEntidadRegistralDestino(StringUtil.getNullSiBlanco(asientoBean.getCdEnRgDestino()));
		destino.setDecodificacionEntidadRegistralDestino(StringUtil.getNullSiBlanco(asientoBean.getDsEnRgDestino()));
		destino.setCodigoUnidadTramitacionDestino(StringUtil.getNullSiBlanco(asientoBean.getCdUnTrDestino()));
		destino.setDecodificacionUnidadTramitacionDestino(StringUtil.getNullSiBlanco(asientoBean.getDsUnTrDestino()));
		return destino;
	}
	
	/**
	 * Crea el DeFormularioGenerico.
	 * {@link FicheroIntercambioSICRES4}
	 * @return DeFormularioGenerico
	 */
	private DeFormularioGenerico deFormularioGenerico(AsientoBean asientoBean){	
		// The generic form is omitted only when both expone and solicita are blank. Otherwise a
		// null side is sent as an empty string, and comprobarFormularioGenerico rejects expone
		// without solicita.
		if(StringUtil.isCadenaVacia(asientoBean.getDsExpone()) && StringUtil.isCadenaVacia(asientoBean.getDsSolicita())){
			return null;
		}
		
		DeFormularioGenerico deFormularioGenerico = new DeFormularioGenerico();
		deFormularioGenerico.setExpone(StringUtil.getStringBlancoSiNull(asientoBean.getDsExpone()));
		deFormularioGenerico.setSolicita(StringUtil.getStringBlancoSiNull(asientoBean.getDsSolicita()));
		return deFormularioGenerico;
	}
	
	/**
	 * Crea alguno de los elementos del DeInternosControl. 
	 * {@link FicheroIntercambioSICRES4}
	 * @return DeInternosControl
	 */
	private DeInternosControl deInternosControl(AsientoBean asientoBean){
		DeInternosControl deInternosControl = new DeInternosControl();
		deInternosControl.setIdentificadorIntercambio(StringUtil.getNullSiBlanco(asientoBean.getCdIntercambio()));
		deInternosControl.setTipoTransporteEntrada(StringUtil.getNullSiBlanco(asientoBean.getCdTpTransporte()));
		deInternosControl.setNumeroTransporteEntrada(StringUtil.getNullSiBlanco(asientoBean.getNuTransporte()));
		deInternosControl.setNombreUsuario(StringUtil.getNullSiBlanco(asientoBean.getNoUsuario()));
		deInternosControl.setContactoUsuario(StringUtil.getNullSiBlanco(asientoBean.getCtUsuario()));
		deInternosControl.setAplicacionVersionEmisora(StringUtil.getNullSiBlanco(asientoBean.getApVersion()));
		deInternosControl.setTipoAnotacion(StringUtil.getNullSiBlanco(asientoBean.getCdTpAnotacion()));
		deInternosControl.setDescripcionTipoAnotacion(StringUtil.getNullSiBlanco(asientoBean.getDsTpAnotacion()));
		deInternosControl.setDocumentacionFisica(StringUtil.getNullSiBlanco(asientoBean.getCdDocFisica()));
		deInternosControl.setObservacionesApunte(StringUtil.getNullSiBlanco(asientoBean.getDsObservaciones()));
		deInternosControl.setIndicadorPrueba(StringUtil.getNullSiBlanco(asientoBean.getCdInPrueba()));
		deInternosControl.setIdentificadorIntercambioPrevio(StringUtil.getNullSiBlanco(asientoBean.getCdIntercambioPrevio()));
		deInternosControl.setCodigoEntidadRegistralInicio(StringUtil.getNullSiBlanco(asientoBean.getCdEnRgInicio()));
		deInternosControl.setDecodificacionEntidadRegistralInicio(StringUtil.getNullSiBlanco(asientoBean.getDsEnRgInicio()));
		deInternosControl.setCodigoUnidadTramitacionInicio(StringUtil.getNullSiBlanco(asientoBean.getCdUnTrInicio()));
		deInternosControl.setDecodificacionUnidadTramitacionInicio(StringUtil.getNullSiBlanco(asientoBean.getDsUnTrInicio()));		
		return deInternosControl;
	}
	
	/**
	 * Crea el DeOrigenORemitente.
	 * {@link FicheroIntercambioSICRES4}
	 * @return DeOrigenORemitente
	 */
	private DeOrigenORemitente deOrigenORemitente(AsientoBean asientoBean){
		DeOrigenORemitente deOrigenORemitente = new DeOrigenORemitente();
		deOrigenORemitente.setCodigoEntidadRegistralOrigen(StringUtil.getNullSiBlanco(asientoBean.getCdEnRgOrigen()));
		deOrigenORemitente.setDecodificacionEntidadRegistralOrigen(StringUtil.getNullSiBlanco(asientoBean.getDsEnRgOrigen()));
		deOrigenORemitente.setCodigoUnidadTramitacionOrigen(StringUtil.getNullSiBlanco(asientoBean.getCdUnTrOrigen()));
		deOrigenORemitente.setDecodificacionUnidadTramitacionOrigen(StringUtil.getNullSiBlanco(asientoBean.getDsUnTrOrigen()));
		return deOrigenORemitente;
	}
	
	/**
	 * Método que Transforma un AsientoBean a FicheroIntercambioSICRES4.
	 * @param asientoBean
	 * @return FicheroIntercambioSICRES4
	 * @throws InterException.
	 */
	protected FicheroIntercambioSICRES4 generarFicheroIntercambioSicres(AsientoBean asientoBean) throws InterException{
		FicheroIntercambioSICRES4 fI = new FicheroIntercambioSICRES4();
		fI.setDeOrigenORemitente(deOrigenORemitente(asientoBean));
		fI.setDeDestino(deDestino(asientoBean));
		setInteresados(asientoBean.getInteresadosBean(), fI);
		fI.setDeAsiento(asientoBeanADeAsunto(asientoBean));
		setAnexos(asientoBean, fI);
		fI.setDeInternosControl(deInternosControl(asientoBean));
		fI.setDeFormularioGenerico(deFormularioGenerico(asientoBean));
		return fI;
	}
	
	/**
	 * Crea el DeInteresado.
	 * {@link FicheroIntercambioSICRES4}
	 * @param interesados
	 * @param fI
	 */
	private void setInteresados(Set<InteresadoBean> interesados, FicheroIntercambioSICRES4 fI){		
		for(InteresadoBean interesado : interesados){
			DeInteresado deInteresado = new DeInteresado();
			// Interesado data is built only when its document type is filled, and the
			// representante block works the same way. An entry with neither yields a DeInteresado
			// holding only observaciones.
			if(!StringUtil.isCadenaVacia(interesado.getTipoDocumentoIdentificacionInteresado())){
				DatosPersona datosPersonaInteresado = new DatosPersona();
				
				DatosIdentificacion datosIdentificacionInteresado = setDatosIdentificacion(interesado, TipoRolEnum.TIPO_ROL_INTERESADO);
				datosPersonaInteresado.setDatosIdentificacion(datosIdentificacionInteresado);
				
				DatosContacto datosContactoInteresado = setDatosContacto(interesado, TipoRolEnum.TIPO_ROL_INTERESADO);
				datosPersonaInteresado.setDatosContacto(datosContactoInteresado);
				
				CanalesNotificacion canalesNotificacionInteresado = setCanalesNotificacion(interesado, TipoRolEnum.TIPO_ROL_INTERESADO);
				datosPersonaInteresado.setCanalesNotificacion(canalesNotificacionInteresado);
				
				datosPersonaInteresado.setReceptorNotificaciones(interesado.isReceptorNotificacionInteresado());
				
				deInteresado.setDatosInteresado(datosPersonaInteresado);
			}
			if(!StringUtil.isCadenaVacia(interesado.getTipoDocumentoIdentificacionRepresentante())){
				DatosPersona datosPersonaRepresentante = new DatosPersona();
				
				DatosIdentificacion datosIdentificacionRepresentante = setDatosIdentificacion(interesado, TipoRolEnum.TIPO_ROL_REPRESENTANTE);
				datosPersonaRepresentante.setDatosIdentificacion(datosIdentificacionRepresentante);
				
				DatosContacto datosContactoRepresentante = setDatosContacto(interesado, TipoRolEnum.TIPO_ROL_REPRESENTANTE);
				datosPersonaRepresentante.setDatosContacto(datosContactoRepresentante);
				
				CanalesNotificacion canalesNotificacionRepresentante = setCanalesNotificacion(interesado, TipoRolEnum.TIPO_ROL_REPRESENTANTE);
				datosPersonaRepresentante.setCanalesNotificacion(canalesNotificacionRepresentante);
				
				datosPersonaRepresentante.setReceptorNotificaciones(interesado.isReceptorNotificacionRepresentante());
				
				deInteresado.setDatosRepresentante(datosPersonaRepresentante);
			}
			deInteresado.setObservaciones(StringUtil.getNullSiBlanco(interesado.getObservaciones()));
			// Entries are added to the list returned by the JAXB getter, which holds the message's
			// contents.
			fI.getDeInteresado().add(deInteresado);
		}
	}
	
	/**
	 * Crea el DeAnexo.
	 * {@link FicheroIntercambioSICRES4}
	 * @param asientoBean
	 * @param fI
	 * @throws InterException.
	 */
	private void setAnexos(AsientoBean asientoBean, FicheroIntercambioSICRES4 fI) throws InterException{		
		for(AnexoBean anexoBean : asientoBean.getAnexosBean()){
			DeAnexo deAnexo = new DeAnexo();
			deAnexo.setNombreFicheroAnexado(StringUtil.getNullSiBlanco(anexoBean.getNombreFichero()));
			deAnexo.setIdentificadorFichero(StringUtil.getNullSiBlanco(anexoBean.getIdentificadorFichero()));
			deAnexo.setTipoAnexo(StringUtil.getNullSiBlanco(anexoBean.getTipoAnexo()));
			if(anexoBean.getContenidoBean() != null){
				// A format name longer than 20 characters is not used as the MIME type. The Tipo
				// MIME is then left unset, and comprobarExtension skips its MIME check for an
				// empty value.
				if(anexoBean.getContenidoBean().getNombreFormato() != null && anexoBean.getContenidoBean().getNombreFormato().length() <= 20){
					deAnexo.setTipoMIME(StringUtil.getNullSiBlanco(anexoBean.getContenidoBean().getNombreFormato()));
				}

				//Si la referencia es única y hay contenido, se incluye el contenido del anexo
				if(asientoBean.isReferenciaUnica() && anexoBean.getContenidoBean().getContenido() != null
						&& anexoBean.getContenidoBean().getContenido().length > 0){
						deAnexo.setAnexo(anexoBean.getContenidoBean().getContenido());
					
				}
			}
			deAnexo.setResumen(StringUtil.getNullSiBlanco(anexoBean.getResumen()));
			deAnexo.setCodigoFormulario(StringUtil.getNullSiBlanco(anexoBean.getCodigoFormulario()));
			
			// The embedded content and the signature entries are appended only inside this block.
			// If the anexo has no general metadata of its own, none of them reach the message,
			// even without referencia única.
			if(anexoBean.getOtrosMetadatosGenerales() != null && !anexoBean.getOtrosMetadatosGenerales().isEmpty()){
				Set<OtrosMetadatos> otrosMetadatosGenerales = anexoBean.getOtrosMetadatosGenerales();
				ListadoMetadatos listadoMetadatos = new ListadoMetadatos();
				for(OtrosMetadatos otroMetadato : otrosMetadatosGenerales){
					listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Campo"), String.class, otroMetadato.getCampo()));
					listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Valor"), String.class, otroMetadato.getValor()));
				}
				
				//Si no es referencia única se rellenan los campos de anexo embebido, tipo de firma, contenido de la firma y CSV
						if(!asientoBean.isReferenciaUnica()){

								// Si hay contenido anexo se añade embebido en base64 en otros metadatos
								if(anexoBean.getContenidoBean() != null){
									// Without referencia única the content travels base64-encoded
									// as an ANEXO_EMBEBIDO metadata pair rather than in the Anexo
									// element. The receiving side sees it only as a Campo/Valor
									// pair.
									listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Campo"), String.class, CampoAnexo.ANEXO_EMBEBIDO.value()));
									listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Valor"), String.class, FileUtil.encodeBase64(anexoBean.getContenidoBean().getContenido())));
								}


								// Suffix counters for the signature metadata names. The first
								// entry has no suffix and later ones carry their number. i
								// advances for every FirmaBean, even a null or typeless one that
								// adds nothing, while indiceCsv advances only after a TF_01 entry.
								// With signatures TF_01, TF_02, TF_01 the names are TIPO_FIRMA and
								// CSV, then TIPO_FIRMA2 and CONTENIDO_FIRMA2, then TIPO_FIRMA3 and
								// CSV2.
								int i = 1;
								int indiceCsv = 1;
								for(FirmaBean firmaBean : anexoBean.getFirmasBean()){
									String indiceNombre =  (i == 1 ? "" : "" + i);
									String indiceNombreCSV =  (indiceCsv == 1 ? "" : "" + indiceCsv);								
									if (firmaBean != null && firmaBean.getTipoFirma() != null) {

										// añadimos el tipo de firma a otros metadatos
										listadoMetadatos.getCampoAndValor()
												.add(new JAXBElement<String>(new QName(
														"Campo"), String.class,
														CampoAnexo.TIPO_FIRMA.value() + indiceNombre));
										listadoMetadatos.getCampoAndValor()
												.add(new JAXBElement<String>(new QName(
														"Valor"), String.class,
														firmaBean.getTipoFirma().value()));						

										// A TF_01 signature is sent as its CSV value.
										// getContenidoFirma() and getCsv() are read with no null
										// check, so such a FirmaBean must carry both.
										if(firmaBean.getTipoFirma() == TipoFirmaEnum.TF_01){
											listadoMetadatos.getCampoAndValor()
												.add(new JAXBElement<String>(new QName(
														"Campo"), String.class,
														CampoAnexo.CSV.value() + indiceNombreCSV));
											listadoMetadatos.getCampoAndValor()
												.add(new JAXBElement<String>(new QName(
														"Valor"), String.class,
														firmaBean.getContenidoFirma().getCsv().getValorCSV()));
											indiceCsv++;
										} else{
											if (firmaBean.getContenidoFirma() != null && firmaBean.getContenidoFirma().getFirmaConCertificadoBean() != null){
												listadoMetadatos.getCampoAndValor()
														.add(new JAXBElement<String>(new QName(
																"Campo"), String.class,
																CampoAnexo.CONTENIDO_FIRMA.value() + indiceNombre));
												listadoMetadatos.getCampoAndValor()
														.add(new JAXBElement<String>(new QName(
																"Valor"), String.class,
																FileUtil.encodeBase64(firmaBean.getContenidoFirma().getFirmaConCertificadoBean().getFirmaBase64())));
											}
										}
									}
									i++;
								}						
							}
				deAnexo.setOtrosMetadatosGenerales(listadoMetadatos);
			}
			
			if(anexoBean.getOtrosMetadatosParticulares() != null && !anexoBean.getOtrosMetadatosParticulares().isEmpty()){
				Set<OtrosMetadatos> otrosMetadatosParticulares = anexoBean.getOtrosMetadatosParticulares();
				ListadoMetadatos listadoMetadatos = new ListadoMetadatos();
				for(OtrosMetadatos otroMetadato : otrosMetadatosParticulares){
					listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Campo"), String.class, otroMetadato.getCampo()));
					listadoMetadatos.getCampoAndValor().add(new JAXBElement<String>(new QName("Valor"), String.class, otroMetadato.getValor()));
				}
				deAnexo.setOtrosMetadatosParticulares(listadoMetadatos);
			}			
			deAnexo.setObservaciones(StringUtil.getNullSiBlanco(anexoBean.getObservaciones()));
			fI.getDeAnexo().add(deAnexo);
		}
	}
		
	/**
	 * Crea el DatosIdentificacion.
	 * {@link FicheroIntercambioSICRES4}
	 * @param interesado
	 * @param tipoRol (si el interesado es el interesado o el representante)
	 * @return DatosIdentificacion
	 */
	private DatosIdentificacion setDatosIdentificacion(InteresadoBean interesado, TipoRolEnum tipoRol){
		DatosIdentificacion datosIdentificacion = new DatosIdentificacion();
		// The role selects which set of InteresadoBean fields is copied. Any other role leaves the
		// identification empty.
		if(tipoRol.equals(TipoRolEnum.TIPO_ROL_INTERESADO)){
			datosIdentificacion.setTipoPersona(interesado.getTipoPersonaInteresado());
			datosIdentificacion.setTipoDocumentoIdentificacion(StringUtil.getNullSiBlanco(interesado.getTipoDocumentoIdentificacionInteresado()));
			datosIdentificacion.setDocumentoIdentificacion(StringUtil.getNullSiBlanco(interesado.getDocumentoIdentificacionInteresado()));
			datosIdentificacion.setRazonSocial(StringUtil.getNullSiBlanco(interesado.getRazonSocialInteresado()));
			datosIdentificacion.setNombre(StringUtil.getNullSiBlanco(interesado.getNombreInteresado()));
			datosIdentificacion.setPrimerApellido(StringUtil.getNullSiBlanco(interesado.getPrimerApellidoInteresado()));
			datosIdentificacion.setSegundoApellido(StringUtil.getNullSiBlanco(interesado.getSegundoApellidoInteresado()));
			datosIdentificacion.setCodigoDirectorioUnificado(interesado.getCodigoDirectoriosUnificadosInteresado());
		}else if(tipoRol.equals(TipoRolEnum.TIPO_ROL_REPRESENTANTE)){
			datosIdentificacion.setTipoPersona(interesado.getTipoPersonaRepresentante());
			datosIdentificacion.setTipoDocumentoIdentificacion(StringUtil.getNullSiBlanco(interesado.getTipoDocumentoIdentificacionRepresentante()));
			datosIdentificacion.setDocumentoIdentificacion(StringUtil.getNullSiBlanco(interesado.getDocumentoIdentificacionRepresentante()));
			datosIdentificacion.setRazonSocial(StringUtil.getNullSiBlanco(interesado.getRazonSocialRepresentante()));
			datosIdentificacion.setNombre(StringUtil.getNullSiBlanco(interesado.getNombreRepresentante()));
			datosIdentificacion.setPrimerApellido(StringUtil.getNullSiBlanco(interesado.getPrimerApellidoRepresentante()));
			datosIdentificacion.setSegundoApellido(StringUtil.getNullSiBlanco(interesado.getSegundoApellidoRepresentante()));
			datosIdentificacion.setCodigoDirectorioUnificado(interesado.getCodigoDirectoriosUnificadosRepresentante());
		}
		return datosIdentificacion;
	}
	
	/**
	 * Crea el DatosContacto.
	 * {@link FicheroIntercambioSICRES4}
	 * @param interesado
	 * @param tipoRol (si el interesado es el interesado o el representante)
	 * @return DatosContacto
	 */
	private DatosContacto setDatosContacto(InteresadoBean interesado, TipoRolEnum tipoRol){
		DatosContacto datosContacto = new DatosContacto();
		DatosContacto.DireccionPostal direccionPostal = new DatosContacto.DireccionPostal();
		// The postal address object is always created for both roles, even when all its fields are
		// null.
		if(tipoRol.equals(TipoRolEnum.TIPO_ROL_INTERESADO)){
			direccionPostal.setPais(StringUtil.getNullSiBlanco(interesado.getPaisInteresado()));
			direccionPostal.setProvincia(StringUtil.getNullSiBlanco(interesado.getProvinciaInteresado()));
			direccionPostal.setMunicipio(StringUtil.getNullSiBlanco(interesado.getMunicipioInteresado()));
			direccionPostal.setDireccion(StringUtil.getNullSiBlanco(interesado.getDireccionInteresado()));		
			direccionPostal.setCodigoPostal(StringUtil.getNullSiBlanco(interesado.getCodPostalInteresado()));
			datosContacto.setDireccionPostal(direccionPostal);
			datosContacto.setCorreoElectronico(StringUtil.getNullSiBlanco(interesado.getCorreoElectronicoInteresado()));
			datosContacto.setTelefonoFijo(StringUtil.getNullSiBlanco(interesado.getTelefonoFijoInteresado()));
			datosContacto.setTelefonoMovil(interesado.getTelefonoMovilInteresado());
		}else if(tipoRol.equals(TipoRolEnum.TIPO_ROL_REPRESENTANTE)){
			direccionPostal.setPais(StringUtil.getNullSiBlanco(interesado.getPaisRepresentante()));
			direccionPostal.setProvincia(StringUtil.getNullSiBlanco(interesado.getProvinciaRepresentante()));
			direccionPostal.setMunicipio(StringUtil.getNullSiBlanco(interesado.getMunicipioRepresentante()));
			direccionPostal.setDireccion(StringUtil.getNullSiBlanco(interesado.getDireccionRepresentante()));		
			direccionPostal.setCodigoPostal(StringUtil.getNullSiBlanco(interesado.getCodPostalRepresentante()));
			datosContacto.setDireccionPostal(direccionPostal);
			datosContacto.setCorreoElectronico(StringUtil.getNullSiBlanco(interesado.getCorreoElectronicoRepresentante()));
			datosContacto.setTelefonoFijo(StringUtil.getNullSiBlanco(interesado.getTelefonoFijoRepresentante()));
			datosContacto.setTelefonoMovil(interesado.getTelefonoMovilRepresentante());
		}
		
		return datosContacto;
	}
	
	/**
	 * Crea el CanalesNotificacion.
	 * {@link FicheroIntercambioSICRES4}
	 * @param interesado
	 * @param tipoRol (si el interesado es el interesado o el representante)
	 * @return CanalesNotificacion
	 */
	private CanalesNotificacion setCanalesNotificacion(InteresadoBean interesado, TipoRolEnum tipoRol){
		CanalesNotificacion canalesNotificacion = new CanalesNotificacion();
		if(tipoRol.equals(TipoRolEnum.TIPO_ROL_INTERESADO)){
			canalesNotificacion.setCanalPreferenteNotificacion(interesado.getCanalPreferenteComunicacionInteresado());
			canalesNotificacion.setSolicitaAvisoSMS(interesado.isSolicitaNotificacionSMSInteresado());
			canalesNotificacion.setSolicitaAvisoCorreo(interesado.isSolicitaNotificacionEmailInteresado());
		}else if(tipoRol.equals(TipoRolEnum.TIPO_ROL_REPRESENTANTE)){
			canalesNotificacion.setCanalPreferenteNotificacion(interesado.getCanalPreferenteComunicacionRepresentante());
			canalesNotificacion.setSolicitaAvisoSMS(interesado.isSolicitaNotificacionSMSRepresentante());
			canalesNotificacion.setSolicitaAvisoCorreo(interesado.isSolicitaNotificacionEmailRepresentante());
		}
		return canalesNotificacion;
	}
	
	/*****************************************************/
	/**** FIN ENVIAR ASIENTO *****************************/
	/*****************************************************/
	
	/**
	 * Marca los anexos sin ruta de archivo como pendientes de descarga y, si los hay,
	 * actualiza el indicador de procesado del estado R.
	 * @param asiento
	 */
	public void marcarParaDescargar(Asiento asiento){
		boolean descargarAnexos = false;
		for(Anexo anexo : asiento.getAnexos()){			
			// A null or empty file path means the content is not yet stored locally, so the anexo
			// is marked as pending download.
			if(anexo.getDsRutaArchivo() == null || anexo.getDsRutaArchivo().isEmpty()){
				// Si el anexo se tiene que descargar se informa que el anexo está pendiente de descargar
				anexo.setItContenido(TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo());
				descargarAnexos = true;
			}
		}
		if(descargarAnexos){
			// Si se tienen que descargar anexos se actualiza el indicador de procesado del primer estado Recibido
			for(EstadoAsiento estado : asiento.getEstadoAsientos()){
				if(TipoEstadoEnum.R.equals(TipoEstadoEnum.getEnumById(estado.getCdEstado()))){
					estado.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
					break;
				}
			}
		}
	}
}
