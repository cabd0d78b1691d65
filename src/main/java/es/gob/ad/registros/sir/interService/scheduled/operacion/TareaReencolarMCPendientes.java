package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.service.MCService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Implementación de la tarea de reencolar los mensajes de control pendientes y errores antiguos.
 *
 */
@Component("tareaReencolarMCPendientes")
public class TareaReencolarMCPendientes implements ITarea {

	/** Logger para la clase. */
	private static final Logger logger = Logger.getLogger(TareaReencolarMCPendientes.class);

	@Resource(name = "interSirMensajeControlService")
	private MCService mCService;

	/**
	 * The ids argument is ignored; every run re-queues by date regardless of what the scheduler
	 * passes.
	 */
	@Override
	public void procesar(List<Long> ids) {
		// Any failure is logged and swallowed, so an error here never reaches the caller of
		// procesar.
		try {
			mCService.encolarMCPorFecha();
		}catch(Exception e) {
			logger.error("Se ha producido un error al intentar encolar los mensajes de control", e);
		}
	}
}
