/*
 * Receives registry entries and control messages as XML strings, turns them into SICRES4 or
 * DeControl objects, and hands them to the received-entry and control-message services. Each
 * reception reads the timing setting, checks or validates the input, then unmarshals it. Only
 * after that does it delegate, logging how long each phase and the whole process took. JAXB and
 * schema failures become InterException E0037. An InterException from a delegate is logged with
 * its timings and rethrown unchanged. The single-argument entry points pass a null signature to
 * the deprecated overloads, which never read it.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorEnum;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.IEntradaService;
import es.gob.ad.registros.sir.interService.service.IRecibidoService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.soap.DeControl;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.validaciones.ValidacionesBase64;
import es.gob.ad.registros.sir.sirCommons.utils.MarshallUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xml.sax.SAXException;

/**
 * <b>Description:</b>  <p>Servicio para la funcionalidad de entrada InterSIR a SIR.</p>
 */
@Service("interSirEntradaService")
@Transactional("transactionManagerInter")
public class EntradaServiceImpl implements IEntradaService {
		
	private static final Logger logger= Logger.getLogger(EntradaServiceImpl.class);
	
	/**
	 * Asiento recibido service.
	 */
	@Resource(name="interSirRecibidoService")
	private IRecibidoService recibidoService;
	
	/**
	 * MC service.
	 */
	@Resource(name="interSirMensajeControlService")
	private MCService mcService;
	
	
	/**
	 * Configuracion dist properties.
	 */
	@Resource(name="configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;
	
	/**
	 * Registro de entrada.
	 */
	@Override
	public void recibirAsiento(String registro) throws InterException {
		// Passing null is harmless because the two-argument version never reads the signature.
		recibirAsiento(registro, null);		
	}
	
	/**
	 * Registro de entrada; la firma recibida no se utiliza.
	 */
	@Deprecated
	@Override
	public void recibirAsiento(String registro, String firmaRegistro) throws InterException {
		
		FicheroIntercambioSICRES4 ficheroIntercambio  =null;
			
		// Read once per reception, so every timing line of one call uses the same setting;
		// LoggerUtil decides from it whether to write.
		int controlTiempos=this.configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos,"COMIENZA PROCESO [RECIBIR ASIENTO]");
		
		// The global start stays fixed while timeStart is reset for each phase. For example, 3 ms
		// of unmarshalling and 7 ms of delegation give phase lines of 3 and 7 and a global line of
		// about 10.
		long timeGlobalStart=System.nanoTime();
		long timeStart=timeGlobalStart;
		
		// Validaciones del asiento recibido
		ValidacionesBase64.validacionesCamposBase64Recibido(registro);
		
		// A JAXB failure is reported to callers only as E0037; the parser's detail goes to the log
		// alone.
		try {
			//Generamos el objeto FicheroIntercambioSICRES4 a partir del XML
			ficheroIntercambio = (FicheroIntercambioSICRES4) MarshallUtil.generateObject(registro.getBytes(StandardCharsets.UTF_8), FicheroIntercambioSICRES4.class);
		}catch(JAXBException e) {
			logger.error("Error en la generación del FicheroIntercambioSICRES4 recibido por WS8",e);
			throw new InterException(CatErrorEnum.E0037);
		}
		
		long timeEnd=System.nanoTime();
		
		// Only InterException is caught here; any other exception from the delegate leaves without
		// the timing lines.
		try {
			LoggerUtil.loggerTime(controlTiempos,"[RECIBIR ASIENTO] MarshallUtil " , timeStart, timeEnd);
			
			timeStart=System.nanoTime();
			
			this.recibidoService.recibirAsiento(ficheroIntercambio);
		
			timeEnd=System.nanoTime();		
			long timeGlobalEnd=timeEnd;
			
			LoggerUtil.loggerTime(controlTiempos,"recibirAsiento-recibidoService.recibirAsiento " , timeStart, timeEnd);
			LoggerUtil.loggerTime(controlTiempos,"   [GLOBAL] [RECIBIR ASIENTO]-" , timeGlobalStart, timeGlobalEnd);
		}catch (InterException e) {
			// On failure the phase and global times are still logged before the exception is
			// rethrown, so slow failures stay measurable.
			timeEnd=System.nanoTime();		
			long timeGlobalEnd=timeEnd;
			LoggerUtil.loggerTime(controlTiempos,"recibirAsiento-recibidoService.recibirAsiento " , timeStart, timeEnd);
			
			logger.error(e.getDescripcion());
			
			LoggerUtil.loggerTime(controlTiempos,"   [GLOBAL] ERROR - [RECIBIR ASIENTO]" , timeGlobalStart, timeGlobalEnd);
			
			// The same exception object is rethrown, so the caller sees the delegate's original
			// error code.
			throw e;
		}
	}

	/**
	 * Metodo recibir mensaje control.
	 */
	@Override
	public void recibirMensajeControl(String mensaje) throws InterException {
		recibirMensajeControl(mensaje, null);		
	}
	
	/**
	 * Metodo recibir mensaje control.
	 */
	@Override
	@Deprecated
	public void recibirMensajeControl(String mensaje, String firma) throws InterException {
		DeControl deControl=null;
			
		int controlTiempos=this.configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos,"COMIENZA PROCESO [RECIBIR MC]");
		
		long timeGlobalStart=System.nanoTime();
		long timeStart=timeGlobalStart;
		
		// The schema is loaded from the classpath on every call and passed to validarYGenerar,
		// which checks the message against it before building DeControl.
		InputStream xsd=getClass().getClassLoader().getResourceAsStream("xsd/mensajeControl.xsd");

		// Schema violations (SAXException) and unmarshalling failures (JAXBException) both map to
		// E0037 and differ only in the logged text.
		try {			
			//Validamos el documento contra el xsd y generamos el objeto DeControl
			deControl = (DeControl) MarshallUtil.validarYGenerar(mensaje, xsd, DeControl.class);
		}catch(SAXException e) {
			logger.error("Error en la validación del mensaje recibido por WS9",e);
			throw new InterException(CatErrorEnum.E0037);
		}catch(JAXBException e) {
			logger.error("Error en la generación del objeto DeMensaje recibido por WS9",e);
			throw new InterException(CatErrorEnum.E0037);
		}

		long timeEnd=System.nanoTime();
		
		// This timing is logged outside the try, so it is written even when recibirMC later fails.
		LoggerUtil.loggerTime(controlTiempos,"[RECIBIR MC] validarContraXsd y MarshallUtil " , timeStart, timeEnd);
		timeStart=System.nanoTime();
		
		try {
			this.mcService.recibirMC(deControl);
		
			timeEnd=System.nanoTime();		
			long timeGlobalEnd=timeEnd;
			
			LoggerUtil.loggerTime(controlTiempos,"mCService.recibirMC " , timeStart, timeEnd);
			LoggerUtil.loggerTime(controlTiempos,"   [GLOBAL] [RECIBIR MC]" , timeGlobalStart, timeGlobalEnd);
			
		}catch (InterException e) {
			timeEnd=System.nanoTime();		
			long timeGlobalEnd=timeEnd;
			LoggerUtil.loggerTime(controlTiempos,"mCService.recibirMC " , timeStart, timeEnd);
			
			logger.error(e.getDescripcion());
			
			LoggerUtil.loggerTime(controlTiempos,"   [GLOBAL] ERROR - [RECIBIR MC]]" , timeGlobalStart, timeGlobalEnd);					
			
			throw e;
		}	
	}

	

}
