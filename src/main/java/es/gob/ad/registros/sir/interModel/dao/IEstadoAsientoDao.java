package es.gob.ad.registros.sir.interModel.dao;

import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsientoPendientesProcesar;

import java.util.List;

/** Acceso a los estados de los asientos. */
public interface IEstadoAsientoDao {

	void update(EstadoAsiento estadoAsiento);

	/**
	 * Intercambio first, office second here, the opposite of getLastEstadoRecepcionAsiento.
	 */
	EstadoAsiento getEstadoPendienteProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa);

	List<EstadoAsiento> getEstadosPendientesProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa);

	List<EstadoAsiento> getEstadosAsiento(Long cdAsiento, String cdEnRgProcesa);

	/** Estado PE o PRAE del asiento, o null. */
	EstadoAsiento getEstadoAsientoCdAsientoPEoPRAE(Long cdAsiento);

	boolean hasEstadoAsientoOficina(String cdIntercambio, String cdEnRgProcesa);

	/** Último estado (el más reciente) del intercambio para la oficina, o null: la oficina va primero. */
	EstadoAsiento getLastEstadoRecepcionAsiento(String cdEnRgProcesa, String cdIntercambio);

	List<EstadoAsientoPendientesProcesar> getPendientesProcesar(List<String> oficinas, List<String> estados, int maxResults);
}
