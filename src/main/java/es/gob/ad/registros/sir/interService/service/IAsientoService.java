package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.List;

/**
 * Asiento persistence and queries; most list methods take maxResults as an upper bound on how many
 * rows come back.
 */
public interface IAsientoService {

	/**
	 * Borrar un asiento
	 * @param asiento con los datos a borrar
	 * @throws InterException 
	 */
	public void deleteAsiento(Asiento asiento) throws InterException;

	/**
	 * Lookup by primary key; unlike deleteAsiento it declares no checked exception.
	 */
	Asiento getAsiento(Long cdAsiento);

	/**
	 * obtener un asiento por su identificador de asiento
	 * @param cdIntercambio sera el identificador del asiento
	 * 
	 * @return Devuelve el primer resultado asiento
	 */
	Asiento getAsientoPorCdIntercambio(String cdIntercambio);

	/**
	 * The maxResults argument caps the size of the returned list.
	 */
	List<Asiento> getAsientosPEeItEnvioPE(int maxResults);

	/**
	 * Buscar los asientos con estado PENDIENTE DE ACK EN REGAGE o PEC
	 *
	 * @return Lista con los asiento en el estado detallado
	 */
	List<Asiento> getAsientosPendientesAck(int maxResults);

	/**
	 * Recuperar los asientos que la oficina debe  procesar.
	 *
	 * @param cdOficina           Oficina a la que se estan buscando los asientos
	 * @param destinoIntegradoConRU Informar si el destino está integrado con referencia única
	 * @return Lista con los asientos recuperados
	 * @throws InterException Si se produce algun error
	 */
	List<AsientoBean> getAsientosPendientesProcesarPorOficina(String cdOficina, boolean destinoIntegradoConRU, int maxResults) throws InterException;

	/**
	 * Recuperar los asientos que la oficina debe  procesar, por proceso de AEAT.
	 *
	 * @return Lista con los asientos recuperados
	 * @throws InterException Si se produce algun error
	 */
	List<AsientoBean> getAsientosPendientesProcesar(int maxResults) throws InterException;


	/**
	 * Buscar los asientos con estado PRE Y ERC
	 *
	 * @return Lista con los asientos rechazados
	 */
	List<Asiento> getAsientosRechazados(int maxResults);

	/**
	 *
	 * @return Lista con los asientos recibidos
	 */
	List<Asiento> getAsientosRecibidos(int maxResults);

	/**
	 * Devuelve la lista de asientos REENVIADOS
	 *
	 * @return Lista con los asientos reenviados
	 */
	List<Asiento> getAsientosReenviados(int maxResults);

    /**
     * Insertion declares InterException, while updateAsiento below declares none, so only insert
     * failures are checked at compile time.
     */
    void insertAsiento(final Asiento asiento) throws InterException;

	void updateAsiento(final Asiento asiento);

	/**
	 * Comprobar si ya existe el identificador de intercambio
	 * @param cdIntercambio
	 * @return
	 */
	boolean existeCodigoIntercambio(final String cdIntercambio);

	/**
	 * Consultar un asiento en estado RECIBIDO
	 * @param cdIntercambio
	 * @param cdOficinaInteresada
	 * @return
	 */
	Asiento getAsientoRecibido(final String cdIntercambio, final String cdOficinaInteresada);

	/**
	 * Comprobar si hay asientos pendientes de ser enviados
	 * @return asiento
	 */
	List<Asiento> getAsientosPendientesEnvio();

	/**
	 * Comprobar si hay asientos pendientes de ser enviados
	 * @return asiento
	 */
	List<Long> getCdAsientoPendientesEnvio();

	/**
	 * Asientos pendientes de envio bloqueados por la oficina
	 * @return asientos
	 */
	List<Asiento> getAsientosEnProcesoDeEnvio();

	/**
	 * The maxResults argument caps how many asientos are returned.
	 */
	List<Asiento> getAsientosPendientesEnvioPorEstado(int maxResults);
	
	/**
	 * Same cap as getAsientosPEeItEnvioPE, for a different state selection.
	 */
	List<Asiento> getAsientosPERCHeItEnvioPE(int maxResults);

	/**
	 * Calcular los estados de un asiento y lanzar el evento al componente
	 * @param cdEnRgProcesa - oficina que procesa los asientos
	 * @param intercambios - lista de identificadores a encolar
	 * @throws InterException si hay un error
	 */
	void encolarAsientos(final String cdEnRgProcesa, final List<String> intercambios, final String estado) throws InterException;

	/**
	 * @param maxResults  el número máximo de asientos a devolver
	 * @return la lista de asientos localizados
	 */
	List<AsientoBean> getAsientosPendientesProcesarPorEstado(int maxResults, List<String> estados) throws InterException;

	/**
	 * REENVIAR LOS ASIENTOS QUE HAYAN SUPERADO SUPERADO N VECES INTENTOS DESBLOQUEAR EL ASIENTO
	 */
	void encolarAsientosPorFecha() throws InterException ;
}
