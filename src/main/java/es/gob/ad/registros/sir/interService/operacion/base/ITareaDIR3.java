package es.gob.ad.registros.sir.interService.operacion.base;

import java.util.Date;

/**
 * Tarea de sincronización con DIR3.
 */
public interface ITareaDIR3 {

	/**
	 * @param fechaUltimaEjecucion última sincronización correcta (null: completa)
	 * @param tipoEjecucion "AUTOMATICA" o "MANUAL"
	 */
	void actualizar(Date fechaUltimaEjecucion, String tipoEjecucion);
}
