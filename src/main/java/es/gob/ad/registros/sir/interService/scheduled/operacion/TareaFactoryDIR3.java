/*
 * Returns the injected DIR3 synchronization task for the catalogue, units or offices task type,
 * chosen by comparing the given TareaTipoEnum with each constant in turn.
 */
package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.operacion.base.ITareaDIR3;
import es.gob.ad.registros.sir.interService.scheduled.TareaTipoEnum;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Entrega las tareas de sincronización con DIR3.
 */
@Component("tareaFactoryDIR3")
public class TareaFactoryDIR3 {

	@Resource(name = "tareaActualizarCatalogo")
	private ITareaDIR3 tareaActualizarCatalogo;
	@Resource(name = "tareaActualizarUnidades")
	private ITareaDIR3 tareaActualizarUnidades;
	@Resource(name = "tareaActualizarOficinas")
	private ITareaDIR3 tareaActualizarOficinas;

	/**
	 * @return la tarea DIR3 del tipo indicado, o null si el tipo no es de DIR3
	 */
	public ITareaDIR3 getInstance(TareaTipoEnum tareaTipoEnum) {
		// A null type is rejected with an IllegalArgumentException carrying the E0078 description
		// before equals is called on it.
		if (tareaTipoEnum == null) {
			throw new IllegalArgumentException(CatErrorAppEnum.E0078.getDescripcion());
		}
		// Any type other than the three DIR3 ones falls through and returns null, so callers must
		// check the result.
		ITareaDIR3 tarea = null;
		if (tareaTipoEnum.equals(TareaTipoEnum.ACTUALIZAR_CATALOGO)) {
			tarea = tareaActualizarCatalogo;
		} else if (tareaTipoEnum.equals(TareaTipoEnum.ACTUALIZAR_UNIDADES)) {
			tarea = tareaActualizarUnidades;
		} else if (tareaTipoEnum.equals(TareaTipoEnum.ACTUALIZAR_OFICINAS)) {
			tarea = tareaActualizarOficinas;
		}
		return tarea;
	}
}
