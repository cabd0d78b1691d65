package es.gob.ad.registros.sir.interModel.dao;

import es.gob.ad.registros.sir.interModel.dao.enums.AsientoCampoBusquedaEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;

import java.util.List;
import java.util.Map;

/** Acceso a los asientos; sus estados, anexos, interesados y metadatos se guardan con ellos. */
public interface IAsientoDao {

	Asiento get(Long cdAsiento);

	/**
	 * Throws DuplicateKeyException if another asiento already has the same cdIntercambio; a null
	 * code is not checked.
	 */
	void insert(Asiento asiento);

	void update(Asiento asiento);

	/**
	 * An unknown cdAsiento is ignored.
	 */
	void delete(Long cdAsiento);

	/** Devuelve el primer resultado, o null. */
	Asiento getAsientoPorCdIntercambio(String cdIntercambio);

	int countCodigoIntercambio(String cdIntercambio);

	/** Asiento del intercambio con un estado R de la oficina, o null. */
	Asiento getAsientoRecibido(String cdIntercambio, String cdEnRgProcesa);

	/**
	 * Vuelve a poner pendientes de envío, con los reintentos a cero, los estados no enviados de la oficina
	 * (todas si es null), de los intercambios indicados (todos si es null o vacía) y en el estado indicado
	 * (en cualquier estado encolable si es null).
	 */
	void encolarAsientos(String cdEnRgProcesa, List<String> intercambios, String estado);

	/** Como el anterior, solo para los estados cuyo último envío tiene más de diasAtras días. */
	void encolarAsientos(String cdEnRgProcesa, List<String> intercambios, String estado, int diasAtras);

	List<Asiento> getAsientosPEeItEnvioPE(int max);

	List<Asiento> getAsientosPERCHeItEnvioPE(int max);

	List<Asiento> getAsientosPendientesAck(int max);

	/**
	 * Asientos with a state pending to send and fewer than numMaxReintentos retries; each asiento
	 * appears once.
	 */
	List<Asiento> getAsientosPendientesEnvio(int enviosNumMax, int numMaxReintentos);

	List<Long> getCdAsientoPendientesEnvio(int enviosNumMax, int numMaxReintentos);

	/**
	 * Same as the previous method, for states in the middle of a send.
	 */
	List<Asiento> getAsientosEnProcesoDeEnvio(int enviosNumMax, int numMaxReintentos);

	/**
	 * Ordered by state code, then asiento; repeated asientos are dropped, so fewer than max may
	 * come back.
	 */
	List<Asiento> getAsientosPendientesEnvioPorEstado(int max);

	List<Asiento> getAsientosPendientesProcesarPorOficina(String cdEnRgProcesa, int max);

	List<Asiento> getAsientosPorProcesar(int max);

	List<Asiento> getAsientosPorProcesarPorEstado(int max, List<String> estados);

	List<Asiento> getAsientosRechazados(int max);

	List<Asiento> getAsientosRecibidos(int max);

	List<Asiento> getAsientosReenviados(int max);

	/**
	 * Counts with the same filter as the paged query; entries with a null value are ignored.
	 */
	Long totalAsientoPorFiltroYPaginacion(Map<AsientoCampoBusquedaEnum, Object> filtro);

	List<Asiento> getAsientoPorFiltroYPaginacion(Map<AsientoCampoBusquedaEnum, Object> filtro, int firstResult, int size,
			List<CampoYOrdenamientoInterModelApi> orden);
}
