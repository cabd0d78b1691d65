/*
 * Scheduled task that, when run through the ITarea interface, asks the injected asiento service to
 * requeue asientos by date.
 */
package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.service.IAsientoService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Implementación de la tarea de reencolar los asientos pendientes y errores antiguos.
 *  
 */
@Component("tareaReencolarPendientes")
public class TareaReencolarPendientes implements ITarea {

	/** Logger para la clase. */
	private static final Logger logger = Logger.getLogger(TareaReencolarPendientes.class);
	
	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;
		
	/**
	 * The ids argument is never read; the service chooses which asientos to requeue.
	 */
	@Override
	public void procesar(List<Long> ids) {
		try {
			asientoService.encolarAsientosPorFecha();
		}catch(Exception e) {
			// Any exception is logged and swallowed, so the caller never sees a failure.
			logger.error("Se ha producido un error al intentar encolar los asientos", e);
		}
	}
}
