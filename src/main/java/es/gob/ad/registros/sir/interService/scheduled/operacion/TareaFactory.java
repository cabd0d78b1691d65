package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.scheduled.TareaTipoEnum;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Clase encargada de crear las clases tipo tarea
 *
 */
@Component("tareaFactory")
public class TareaFactory {

	/**
	 * Each field holds the one instance injected at startup, so getInstance hands out these shared
	 * objects and never creates a new task per call.
	 */
	@Resource(name = "tareaEnviarAsientos")
	private TareaEnviarAsientos tareaEnviarAsientos;
	@Resource(name = "tareaDescargarContenido")
	private TareaDescargarContenido tareaDescargarContenido;
	@Resource(name = "tareaEenviarMC")
	private TareaEnviarMc tareaEnviarMc;
	@Resource(name = "tareaReencolarPendientes")
	private TareaReencolarPendientes tareaReencolarPendientes;
	@Resource(name = "tareaReencolarMCPendientes")
	private TareaReencolarMCPendientes tareaReencolarMCPendientes;

	/**
	 * Método encargado de retornar la instancia de la clase de tarea correspondiente al tipo parametrizado.
	 * @param tareaTipoEnum Tipo de tarea del que se quiere obtener la instancia
	 * @return Una instancia de @ITarea correspondiente al tipo indicado
	 */
	public ITarea getInstance(TareaTipoEnum tareaTipoEnum) {
		// A null type is rejected with the E0078 description instead of falling through and
		// returning null.
		if (tareaTipoEnum == null) {
			throw new IllegalArgumentException(CatErrorAppEnum.E0078.getDescripcion());
		}
		
		// Any type not matched by the chain below leaves this null, and null is what gets
		// returned, so callers must handle it.
		ITarea tarea = null;
		if (tareaTipoEnum.equals(TareaTipoEnum.ENVIAR_ASIENTOS)) {
			tarea = this.tareaEnviarAsientos;
		} else if (tareaTipoEnum.equals(TareaTipoEnum.DESCARGAR_CONTENIDO)) {
			tarea = this.tareaDescargarContenido;
		} else if (tareaTipoEnum.equals(TareaTipoEnum.ENVIAR_MC)) {
			tarea = this.tareaEnviarMc;
		} else if (tareaTipoEnum.equals(TareaTipoEnum.REENCOLAR_PENDIENTES)) {
			tarea = this.tareaReencolarPendientes;
		}else if (tareaTipoEnum.equals(TareaTipoEnum.REECOLAR_MC_PENDIENTES)){
			tarea = this.tareaReencolarMCPendientes;
		}
		
		return tarea;
	}
}
