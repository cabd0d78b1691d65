/*
 * Confirms that a registration received through an interchange has been accepted at its
 * destination. confirmarRecibido finds the Asiento by its interchange code and goes on only if
 * estadoAsientoService reports an R state for the processing office. It then moves the
 * registration to PEC and picks one of two paths. When the origin office is in the same
 * installation, its PRC or PRAE states are rewritten to EC in memory and a confirmation trace is
 * registered. Otherwise a confirmation control message is queued through mensajeControlService.
 * Each step is timed and logged through LoggerUtil with the configured controlTiempos value.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEnvioEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.ConfirmarRecibidoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConfirmarService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.EstadoTrazabilidadEnum;

import java.util.Iterator;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Servicio que implementa a confirmar.
 */
@Service("interSirConfirmarService")
@Transactional(value="transactionManagerInter")
public class ConfirmarServiceImpl implements IConfirmarService{

	/** The Constant logger. */
	private static Logger logger = Logger.getLogger(ConfirmarServiceImpl.class);
	
	/**
	 * Servicio mensajeControlService.
	 */
	@Resource(name ="interSirMensajeControlService")
	private MCService mensajeControlService;
	
	/**
	 * Servicio asientoService.
	 */
	@Resource(name ="interSirAsientoService")
	private IAsientoService asientoService;
	
	/**
	 * Servicio estadoAsientoService.
	 */
	@Resource(name ="interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;
	
	/**
	 * Propiedades configuracionDistProperties.
	 */
	@Resource(name ="configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;
	
	/**
	 * Servicio oficinaService.
	 */
	@Resource(name ="interSirOficinaService")
	private OficinaService oficinaService;
	
	/**
	 * Servicio clienteService.
	 */
	@Resource(name ="interSirClienteService")
	private ClienteService clienteService;
	
	/**
	 * Servicio conversionService.
	 */
	@Resource(name ="interSirConversionService")
	private IConversionService conversionService;
	
	/**
	 * Confirmar recibido.
	 *
	 * @param confirmarRecibidoBean the confirmar recibido bean
	 * @throws InterException the SIR exception
	 */
	@Override
	public void confirmarRecibido(ConfirmarRecibidoBean confirmarRecibidoBean) throws InterException{
		// Read once and passed to every LoggerUtil call in this method, so a single configuration
		// value governs all of its timing and marker logs.
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos,"COMIENZA PROCESO");
		Asiento asiento;
		long timeStart, timeEnd;
		String cdIntercambio = confirmarRecibidoBean.getCdIntercambio();
		String cdEnRgProcesa = confirmarRecibidoBean.getCdEnRgProcesa();
		// Each nanoTime pair brackets one step, and loggerTime receives both readings to report
		// how long that step took.
		timeStart = System.nanoTime();
		asiento = asientoService.getAsientoPorCdIntercambio(cdIntercambio);
		timeEnd = System.nanoTime();
		LoggerUtil.loggerTime(controlTiempos,"getAsientoPorCdIntercambio ",timeStart,timeEnd);
		// An unknown interchange code stops the method with E0051, with the code filled into the
		// description; no state is changed before this check.
		if(asiento == null){
			String[] parametros = {cdIntercambio};
			throw new InterException(CatErrorAppEnum.E0051.getCodigo(),CatErrorAppEnum.E0051.getDescripcion(parametros));
		}		
		//Comprobar que el asiento este en estado R
		if(estadoAsientoService.existeEstadoEnR(cdEnRgProcesa,asiento.getEstadoAsientos())){
			//Para identificar si se puede actualizar
			AsientoBean asientoBean = conversionService.asientoToAsientoBean(cdEnRgProcesa, asiento,false);
			//Si se ha de hacer envío interno (dar por hecho el PRAC)
			boolean mismaInstalacion = oficinaService.comprobarOficinaMismaInstalacion(configuracionDistProperties.getActivarEnvioInterno(), asientoBean.getCdEnRgInicio());
			timeStart = System.nanoTime();
			// The PEC update runs before the branch, so it applies on both paths. It also receives
			// mismaInstalacion along with the destination entry number and date.
			estadoAsientoService.updateEstadoPEC(cdEnRgProcesa, null, asiento, confirmarRecibidoBean.getNuRgEntradaDestino(), confirmarRecibidoBean.getFeEntradaDestino(),mismaInstalacion);
			timeEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos,"updateEstadoPRAC ",timeStart,timeEnd);
			// The timer is restarted here so the next logged time covers whichever branch runs.
			timeStart = System.nanoTime();
			if(mismaInstalacion){				
				Iterator<EstadoAsiento> estadoAsientos = asiento.getEstadoAsientos().iterator();
				//Se cambia el estado, pero no se envia el mensaje de control
				while (estadoAsientos.hasNext()) {
					EstadoAsiento estadoAsiento = estadoAsientos.next();
					// Only entries in PRC or PRAE are rewritten; entries in any other state are
					// left as they are.
					if(estadoAsiento.getCdEstado().equals(TipoEstadoEnum.PRC.getCodigo())||estadoAsiento.getCdEstado().equals(TipoEstadoEnum.PRAE.getCodigo())){
						logger.info("["+cdIntercambio+"] - Envío interno: Se cambia de estado de "+estadoAsiento.getCdEstado() + " a EC");
						estadoAsiento.setCdEstado(TipoEstadoEnum.EC.getCodigo());
						// The processed flag takes EC's default value and the retry count is reset
						// to zero, so the EC entry starts fresh.
						estadoAsiento.setItProcesado(TipoEstadoEnum.EC.getProcesarPorDefecto().getCodigo());
						estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
						estadoAsiento.setNuReintentos(0);
						// Destination and origin are swapped relative to the confirmation: the EC
						// entry points back to the starting office and comes from the office that
						// confirmed.
						estadoAsiento.setCdEnRgDestino(estadoAsiento.getAsiento().getCdEnRgInicio());
						estadoAsiento.setCdEnRgOrigen(confirmarRecibidoBean.getCdEnRgProcesa());
						estadoAsiento.setFeEntradaDestino(confirmarRecibidoBean.getFeEntradaDestino());
						estadoAsiento.setNuRgEntradaDestino(confirmarRecibidoBean.getNuRgEntradaDestino());						
					}
				}
				// The REGISTRO_CONFIRMADO trace is registered only on the internal path; on the
				// other path no trace call is made here.
				clienteService.registrarTraza(conversionService.convertirAsientoTrazabilidad(asientoBean, null,EstadoTrazabilidadEnum.REGISTRO_CONFIRMADO), EstadoTrazabilidadEnum.REGISTRO_CONFIRMADO);
			}else{			
				logger.info("["+cdIntercambio+"] - Se registra MC Confirmación para su posterior envío");
				// The control message is only recorded here for a later send, carrying the
				// destination entry number and date.
				mensajeControlService.enviarMCConfirmacion(cdEnRgProcesa, asiento, confirmarRecibidoBean.getNuRgEntradaDestino(), confirmarRecibidoBean.getFeEntradaDestino());
			}
			timeEnd = System.nanoTime();
			// The same label is logged whichever branch ran.
			LoggerUtil.loggerTime(controlTiempos,"enviarMCConfirmacion ",timeStart,timeEnd);
		}else{
			// No exception is raised when no R state matches, so the caller cannot tell a skipped
			// confirmation from a completed one except through this log line.
			logger.info("["+cdIntercambio+"] - El registro se encuentra en un estado que no se puede confirmar o no existe para la oficina que procesa.");
		}
		
	}

}
