/*
 * Declares read operations over entries, attachments and pending exchanges. The pending-entry
 * queries differ in whether they cap the results with maxResults, filter by a list of state codes,
 * or do both.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.DatosRegistroProcesoBean;
import es.gob.ad.registros.sir.interService.bean.IntercambiosPendientesProcesar;
import es.gob.ad.registros.sir.interService.bean.ResultadoRegistroProcesoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.List;

/**
 * Consultas de asientos, anexos y cambios de estado para las aplicaciones cliente.
 */
public interface IConsultaService {

	AsientoBean consultarAsiento(String cdEnRgProcesa, String cdIntercambio) throws InterException;

	/**
	 * This is the only method here that declares no checked exception; it answers for the whole
	 * list with one ResultadoRegistroProcesoBean.
	 */
	ResultadoRegistroProcesoBean procesar(List<DatosRegistroProcesoBean> registrosProcesar);

	/**
	 * There are two overloads: the id form returns a new AnexoBean, while the Anexo form takes the
	 * entity itself and returns nothing.
	 */
	AnexoBean descargarAnexoDeRepositorio(Long id) throws InterException;

	void descargarAnexoDeRepositorio(Anexo anexo) throws InterException;

	List<AsientoBean> consultarAsientosPendientes(int maxResults) throws InterException;

	List<AsientoBean> consultarAsientosPendientesPorEstado(List<String> estados) throws InterException;

	List<AsientoBean> consultarAsientosPendientesPorEstado(int maxResults, List<String> estados) throws InterException;

	List<AsientoBean> consultarAsientosPendientesGenerico(int maxResults, List<String> estados) throws InterException;

	byte[] getDocEniDescargadoIdFicheroYCdIntercambio(String idFichero, String cdIntercambio) throws InterException;

	/**
	 * Takes the offices to consult as a list of codes, together with the result cap.
	 */
	List<IntercambiosPendientesProcesar> consultarCambiosEstadoPendientesProcesar(int maxResults, List<String> oficinas) throws InterException;
}
