package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Oficina;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.OficinaAsientosBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.List;

/**
 * Interfaz del gestor de base de datos para recuperar la lista de asientos o anexos.
 */
public interface ConsultaService extends IConsultaService {

    /**
     * Consulta los asientos pendientes de procesar de una oficina segun los filtros aplicados.
     *
     * @param cdOficina La oficina propietaria de los asientos
     * @return La lista de asientos
     * @throws InterException Si algo no va bien
     */
    List<AsientoBean> consultarAsientosPendientesPorOficina(final String cdOficina, final int maxResults) throws InterException;

    /**
     * Recuperar Documento
     * @param cdEnRgProcesa
     * @param cdIntercambio
     * @param cdCsv
     * @return
     * @throws InterException
     */
    public AnexoBean recuperarDocumento(String cdEnRgProcesa, String cdIntercambio, String cdCsv) throws InterException;

    /**
     * Buscar todos los asientos pendientes de procesar de todas las oficinas segun los filtros incluidos.
     *
     * @return Lista con la relacion de los asientos y sus respectivas oficinas
     */
    List<OficinaAsientosBean> consultarAsientosPendientesPorOficina(int maxResults) throws InterException;

    /**
     * Busca todos los asientos pendientes de procesar solo segun los filtros incluidos.
     *
     * @param oficinas - Oficinas a las que se pertenecen los codigos de intercambio
     * @return Lista con la relacion de los asientos y sus respectivas oficinas
     */
    List<OficinaAsientosBean> consultarAsientosPendientesPorOficina(List<Oficina> oficinas, int maxResults) throws InterException;

    /**
     * Generar el documento ENI de un anexo procesando el estado del fichero
     * @param anexo anexo
     * @return documento ENI documento ENI
     * @throws InterException si hay error
     */
    byte[] generaDocEniDescargando(Anexo anexo) throws InterException;

    /**
     * Descargar el contenido de un anexo.
     * @param cdAnexo
     */
    void descargarAnexo(Long cdAnexo);

    /**
     * Comprobar si el asiento procede de un reenvio por error de rechazo
     *  @param asientoBean Asiento recibido
     */
    boolean esDuplicadoReenvioRechazo(AsientoBean asientoBean);

}
