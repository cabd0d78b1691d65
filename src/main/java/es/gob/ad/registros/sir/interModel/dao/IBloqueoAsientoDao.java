package es.gob.ad.registros.sir.interModel.dao;

import es.gob.ad.registros.sir.interModel.model.BloqueoAsiento;

import java.util.List;

/** Acceso a los bloqueos de asientos en envío. */
public interface IBloqueoAsientoDao {

	/**
	 * Locks are keyed by cdAsiento; null when the asiento has none.
	 */
	BloqueoAsiento get(Long cdAsiento);

	/**
	 * Oldest lock first.
	 */
	List<BloqueoAsiento> getBloqueos();

	/** Guarda el bloqueo y lo envía a la base de datos en el momento. */
	void insert(BloqueoAsiento bloqueoAsiento);

	void delete(BloqueoAsiento bloqueoAsiento);
}
