package es.gob.ad.registros.sir.interService.scheduled.service;

import es.gob.ad.registros.sir.interModel.model.BloqueoAsiento;

import java.util.List;

/**
 * Bloqueos de los asientos mientras se envían al CIR.
 */
public interface IBloqueoAsientoService {

	/**
	 * Returns every current lock row, each with its lock date.
	 */
	List<BloqueoAsiento> getAsientosBloqueados();

	/** Bloquea el asiento con la fecha actual; false si ya estaba bloqueado. */
	boolean bloquearAsiento(Long cdAsiento);

	/** Quita el bloqueo del asiento; true si existía y se ha quitado. */
	boolean desbloquearAsientosPendientesEnvio(Long cdAsiento);
}
