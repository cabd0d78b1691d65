package es.gob.ad.registros.sir.interService.operacion.base;

import java.util.List;

/**
 * Tarea programada sobre una lista de identificadores (null en las tareas que seleccionan por sí mismas).
 */
public interface ITarea {

	/**
	 * Implementations must accept null as well as an empty list.
	 */
	void procesar(List<Long> ids);
}
