/*
 * Scheduled jobs, each fired by a cron expression read from a property and run only when its
 * on/off flag in configuracionDistProperties is true. The send and download jobs ask a service for
 * pending ids and pass a non-empty list to an ITarea that tareaFactory picks by TareaTipoEnum. The
 * requeue jobs call the task with null instead. The DIR3 sync jobs pass a start date to an
 * ITareaDIR3. The unlock job finds stale locks and releases them. Timed jobs measure elapsed time
 * with System.nanoTime and report it through LoggerUtil at the configured controlTiempos level.
 */
package es.gob.ad.registros.sir.interService.scheduled;

import es.gob.ad.registros.sir.interModel.model.BloqueoAsiento;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IAuditoriaSincroService;
import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.operacion.base.ITareaDIR3;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.scheduled.operacion.TareaFactory;
import es.gob.ad.registros.sir.interService.scheduled.operacion.TareaFactoryDIR3;
import es.gob.ad.registros.sir.interService.scheduled.service.IBloqueoAsientoService;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.ConsultaService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service("interSirTareaProgramadaService")
public class TareaProgramada {

	private static Logger logger = Logger.getLogger(TareaProgramada.class);

	/**
	 * Supplies the per-job flags, the controlTiempos log level and the unlock threshold in
	 * minutes, read again at every firing.
	 */
	@Resource(name = "configuracionDistProperties")
	protected ConfiguracionDistProperties configuracionDistProperties;

	@Resource(name = "tareaFactory")
	private TareaFactory tareaFactory; 

	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;		

	@Resource(name = "interSirMensajeControlService")
	private MCService mcService;

	@Resource(name = "interSirAnexoService")
	private AnexoService anexoService;

	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;

	/**
	 * Gives the date of the last successful sync for a given kind, used as the starting point of
	 * the office and unit updates.
	 */
	@Resource(name = "interSirAuditoriaSincroService")
	private IAuditoriaSincroService auditoriaSincroService;
	
	@Resource(name = "tareaFactoryDIR3")
	private TareaFactoryDIR3 tareaFactoryDIR3; 
	
	/**
	 * Used only by the unlock job, together with estadoAsientoService, to list locks and release
	 * them.
	 */
	@Resource(name = "interSirBloqueoAsientoService")
	private IBloqueoAsientoService bloqueoAsientoService;
	
	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	@Resource(name = "interSirConsultaService")
	private ConsultaService consultaService;

	/**
	 * Enviar asientos registrales
	 */
	@Scheduled(cron="${tareaEnvioAsientosPendienteEnvio}")
	public void tareaEnvioAsientos(){
		// When the flag is false the cron still fires, but the method returns at once and logs
		// nothing.
		if(configuracionDistProperties.getActivarTareaEnvioAsientosPendientes()){
			int controlTiempos = configuracionDistProperties.getControlTiempos();
			LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO [ENVIAR ASIENTOS PENDIENTES]");
			long timeGlobalStart = System.nanoTime();

			List<Long> ids = asientoService.getCdAsientoPendientesEnvio();

			// A null or empty list skips the factory, so no task is built, but the start line and
			// the global time are still logged.
			if (ids!= null && !ids.isEmpty()) {
				// The factory returns the ITarea implementation for the enum constant, and that
				// task does the actual sending of these ids.
				ITarea iTarea = tareaFactory.getInstance(TareaTipoEnum.ENVIAR_ASIENTOS);
				iTarea.procesar(ids);
			} else {
				logger.debug("[EnvioAsientos] No hay asientos pendiente de envío");
			}

			long timeGlobalEnd = System.nanoTime();
			// The reported time spans the pending-id query as well as the processing.
			LoggerUtil.loggerTime(controlTiempos, " [GLOBAL] [ENVIAR ASIENTOS PENDIENTES]",
					timeGlobalStart, timeGlobalEnd);

		}
	}

	@Scheduled(cron="${tareaReencolarAsientosPendientes}")
	public void tareaReencolarRegistros(){
		if(configuracionDistProperties.getActivarTareaReencolarAsientosPendientes()){
			logger.info("COMIENZA PROCESO [REENCOLAR ASIENTOS PENDIENTES]");

			ITarea iTarea = tareaFactory.getInstance(TareaTipoEnum.REENCOLAR_PENDIENTES);
			// Unlike the send jobs, no pending ids are fetched here, and the task receives null as
			// its list.
			iTarea.procesar(null);
			
			logger.info("TERMINA PROCESO [REENCOLAR ASIENTOS PENDIENTES]");
		}
	}

	@Scheduled(cron="${tareaReencolarMCPendientes}")
	public void tareaReencolarMc(){
		if(configuracionDistProperties.getActivarTareaReencolarMCPendientes()){
			logger.info("COMIENZA PROCESO [REENCOLAR MENSAJES DE CONTROL PENDIENTES]");
			
			ITarea iTarea = tareaFactory.getInstance(TareaTipoEnum.REECOLAR_MC_PENDIENTES);
			// Same pattern as the asiento requeue, with the message-control task type.
			iTarea.procesar(null);
			
			logger.info("TERMINA PROCESO [REENCOLAR MENSAJES DE CONTROL PENDIENTES]");
		}
	}
	
	/**
	 * Descargar anexos pendientes
	 */
	@Scheduled(cron="${tareaDescargarContenido}")
	public void tareaDescargarContenido(){
		if(configuracionDistProperties.getActivarTareaDescargaContenido()){
			int controlTiempos = configuracionDistProperties.getControlTiempos();
			LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO [DESCARGAR CONTENIDO]");
			long timeGlobalStart = System.nanoTime();

			List<Long> ids = anexoService.getCdAnexosPendientesDescarga();

			if (ids!= null && !ids.isEmpty()) {
				ITarea iTarea = tareaFactory.getInstance(TareaTipoEnum.DESCARGAR_CONTENIDO);
				iTarea.procesar(ids);
			} else {
				logger.debug("[EnvioCsvStorage] No hay anexos pendiente de descargar el contenido.");
			}
			
			long timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, " [GLOBAL] [DESCARGAR CONTENIDO]", timeGlobalStart, timeGlobalEnd);

		}
	}

	/**
	 * Enviar MC pendientes
	 */
	@Scheduled(cron="${tareaEnvioMC}")
	public void tareaEnvioMc(){
		if(configuracionDistProperties.getActivarTareaEnvioMC()){
			int controlTiempos = configuracionDistProperties.getControlTiempos();
			LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO [ENVIAR MC PENDIENTES]");
			// This job also writes process start and end markers, which the other timed jobs do
			// not.
			LoggerUtil.loggerInicioProceso("COMIENZA PROCESO [ENVIAR MC PENDIENTES]");
			long timeGlobalStart = System.nanoTime();

			List<Long> ids = mcService.getCdMcPendientesEnvio();

			if (ids!= null && !ids.isEmpty()) {
				ITarea iTarea = tareaFactory.getInstance(TareaTipoEnum.ENVIAR_MC);
				iTarea.procesar(ids);
			} else {
				logger.debug("[EnvioMc] No hay MC pendiente de envío");
			}

			long timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, " [GLOBAL] [ENVIAR MC PENDIENTES]", 
					timeGlobalStart, timeGlobalEnd);
			LoggerUtil.loggerFinProceso("FIN PROCESO [ENVIAR MC PENDIENTES]");

		}
	}
	
	/**
	 * Actualizar catalogo
	 */
	@Scheduled(cron="${tareaActualizarCatalogo}")
	public void actualizarTablasCatalogo(){
		if(configuracionDistProperties.getActivadaTareaActualizarCatalogo()){
			int controlTiempos = configuracionDistProperties.getControlTiempos();
			LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO [ACTUALIZAR CATALOGO]");
			long timeGlobalStart = System.nanoTime();

			ITareaDIR3 iTareaDIR3 = tareaFactoryDIR3.getInstance(TareaTipoEnum.ACTUALIZAR_CATALOGO);
			// The catalogue update gets no date, while the office and unit updates get their last
			// successful run; all three pass "AUTOMATICA" as the second argument.
			iTareaDIR3.actualizar(null, "AUTOMATICA");
			
			long timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, " [GLOBAL] [ACTUALIZAR CATALOGO]", timeGlobalStart, timeGlobalEnd);
			
		}
	}
	
	/**
	 * Actualizar oficinas desde la ultima ejecucion correcta
	 */
	@Scheduled(cron="${tareaActualizarOficinas}")
	public void actualizarTablasOficinas(){
		if(configuracionDistProperties.getActivadaTareaActualizarOficinas()){
			int controlTiempos = configuracionDistProperties.getControlTiempos();
			LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO [ACTUALIZAR OFICINAS]");
			long timeGlobalStart = System.nanoTime();

			// The date is looked up under the key "OFICINAS" immediately before the update is
			// requested.
			Date ultimaEjecucionOficinas = auditoriaSincroService.getUltimaEjecucionCorrecta("OFICINAS");
			ITareaDIR3 iTareaDIR3 = tareaFactoryDIR3.getInstance(TareaTipoEnum.ACTUALIZAR_OFICINAS);
			iTareaDIR3.actualizar(ultimaEjecucionOficinas, "AUTOMATICA");
			
			long timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, " [GLOBAL] [ACTUALIZAR OFICINAS]", timeGlobalStart, timeGlobalEnd);
			
		}
	}
	
	/**
	 * Actualizar unidades desde la ultima ejecucion correcta
	 */
	@Scheduled(cron="${tareaActualizarUnidades}")
	public void actualizarTablasUnidades(){
		if(configuracionDistProperties.getActivadaTareaActualizarUnidades()){
			int controlTiempos = configuracionDistProperties.getControlTiempos();
			LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO [ACTUALIZAR UNIDADES]");
			long timeGlobalStart = System.nanoTime();

			// Same as the office job, with the key "UNIDADES" and its own task type.
			Date ultimaEjecucionUnidades = auditoriaSincroService.getUltimaEjecucionCorrecta("UNIDADES");
			ITareaDIR3 iTareaDIR3 = tareaFactoryDIR3.getInstance(TareaTipoEnum.ACTUALIZAR_UNIDADES);
			iTareaDIR3.actualizar(ultimaEjecucionUnidades, "AUTOMATICA");
			
			long timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, " [GLOBAL] [ACTUALIZAR UNIDADES]", timeGlobalStart, timeGlobalEnd);
			
		}
	}
	
	/**
	 * Desbloqueo de asientos pendientes de enviar
	 */
	@Scheduled(cron="${tareaDesbloqueoAsientos}")
	public void desbloqueoAsientosPendientesEnvio(){
		if(configuracionDistProperties.getActivarTareaDesbloqueoAsientos()){

			// The current time is taken once, so every lock is measured against the same instant.
			Date sysdate = new Date();
			List<Long> idsSeleccionados = new ArrayList<Long>();

			int controlTiempos = configuracionDistProperties.getControlTiempos();
			LoggerUtil.loggerInicioProceso("DESBLOQUEO ASIENTOS EN ESTADO PE");

			// Selection comes first and unlocking second, so the state of each lock is checked
			// before anything changes.
			List<BloqueoAsiento> asientosBloqueados = bloqueoAsientoService.getAsientosBloqueados();


			for(BloqueoAsiento asientoBloqueado: asientosBloqueados){
				
				// A lock is considered only if the state lookup by PE or PRAE returns a row;
				// asientos in any other state stay locked.
				if(estadoAsientoService.getEstadoAsientoByCdAsientoEstadoPEoPRAE(asientoBloqueado.getCdAsiento()) != null){
					//Mira diferencia en minutos en el bloque
					long diffMin = (sysdate.getTime() - asientoBloqueado.getFeBloqueo().getTime()) / (60 * 1000);
					
					// diffMin is truncated to whole minutes and must be strictly greater than the
					// threshold. For example, with a threshold of 2, a lock taken 170,000 ms ago
					// gives 2 and is kept, while one taken 185,000 ms ago gives 3 and is selected.
					if(diffMin > Integer.valueOf(configuracionDistProperties.getTiempoDesbloqueoAsientos())){
						// Logged at level 1 rather than controlTiempos, so each selected asiento
						// is reported with its lock date.
						LoggerUtil.loggerlinea(1, "CD Asiento: " + asientoBloqueado.getCdAsiento() + "- Fecha Bloqueo: " + asientoBloqueado.getFeBloqueo());
						idsSeleccionados.add(asientoBloqueado.getCdAsiento());
					}
				}
				
			}

			if(!idsSeleccionados.isEmpty()){
				for(Long id: idsSeleccionados){
					// The state row is read again by id after a successful unlock and passed to
					// the update; if the unlock returns false, the state is left unchanged.
					if(bloqueoAsientoService.desbloquearAsientosPendientesEnvio(id)){
						
						//Actualizamos el estado_it asiento a desbloqueado
						estadoAsientoService.updateEstadoItEnvioDesbloqueo(estadoAsientoService.getEstadoAsientoByCdAsientoEstadoPEoPRAE(id));
						
						LoggerUtil.loggerlinea(controlTiempos, "Asiento: " + id + " desbloqueado.");	
					}else{
						// A failed unlock is only logged, and the loop goes on with the next id.
						logger.error("No se ha podido desbloquear el elemento: " + id);
					}
				}
			}else{
				// Reached when no lock in state PE or PRAE is older than the threshold, including
				// when there are no locks at all.
				LoggerUtil.loggerlinea(1, "No hay mensajes bloqueados por encima del limite");
			}

			LoggerUtil.loggerFinProceso("DESBLOQUEO ASIENTOS EN ESTADO PE");
		}
	}

}
