package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.client.cirCct.type.Traza;
import es.gob.ad.registros.sir.client.regage.bean.PeticionRegistro;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.Estado;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interModel.model.Oficina;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoConsultaBean;
import es.gob.ad.registros.sir.interService.bean.EstadoBean;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.bean.OficinaBean;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.soap.DeControl;
import es.gob.ad.registros.sir.interService.utils.enums.EstadoTrazabilidadEnum;

import java.util.List;
import java.util.Set;

/**
 * Conversions between model entities, beans and SOAP or REGAGE types. Several methods take the
 * destinoIntegradoConRU and isConsulta flags, which change what the resulting bean contains.
 */
public interface IConversionService {

    /**
     * Takes an existing Oficina alongside the bean and can throw InterException, unlike the
     * reverse conversion oficinaAOficinaBean, which declares neither.
     */
    Oficina oficinaBeanAOficina(final OficinaBean oficinaBean, final Oficina oficina) throws InterException;

    /**
     * Método encargado de transformar el modelo de la oficina a su bean.
     *
     * @param oficina El modelo de la oficina.
     * @return El bean de oficina.
     */
    OficinaBean oficinaAOficinaBean(Oficina oficina);

    /**
     * Método encargado de transformar el modelo del anexo a su bean
     *
     * @param anexo Modelo del anexo
     * @return Bean del anexo
     */
    AnexoBean anexoToAnexoBean(Anexo anexo, byte[] contenido);

    /**
     * Transformación del asiento de registro de emision a modelo.
     *
     * @param asientoRegistral asiento registral de emision
     * @return asiento modelo
     */
    Asiento asientoBeanAAsientoEmision(final AsientoBean asientoRegistral) throws InterException;

    /**
     * The two trailing booleans are adjacent and of the same type, so swapping
     * destinoIntegradoConRU and paraEnviar compiles silently; check the order at every call.
     */
    AsientoBean asientoToAsientoBean(Asiento asiento, final boolean destinoIntegradoConRU, final boolean paraEnviar) throws InterException;

    /**
     * The overload with the office code comes first and takes no paraEnviar flag; do not confuse
     * it with the three-argument form above.
     */
    AsientoBean asientoToAsientoBean(String cdOficina, Asiento asiento, final boolean destinoIntegradoConRU) throws InterException;

    /**
     * Variant for the pending-processing list of one office; it takes the same office and RU flag
     * as the overload above.
     */
    AsientoBean asientoToAsientoBeanPendientesProcesarPorOficina(final String cdOficina, Asiento asiento, boolean destinoIntegradoConRU) throws InterException;

    /**
     * Pasar un asiento de modelo a bean.
     *
     * @param asiento Modelo de datos
     * @return Bean traslado de datos.
     */
    AsientoBean asientoToAsientoBeanPendientesProcesar(Asiento asiento) throws InterException;

    /**
     * Transforma un @DeControl a @MensajeControlBean
     * @param deControl modelo a transformar
     * @return el objeto convertido
     */
    MensajeControlBean deControlAMensajeControlBean(final DeControl deControl) throws InterException;

    /**
     * Generar el asiento con anexos para poder recibirlo.
     * @param asientoBean asiento proveniente de regage
     * @return asiento transformado para guardar.
     * @throws InterException en caso de error.
     */
    Asiento getAsientoParaRecibido(AsientoBean asientoBean) throws InterException;

    /**
     * Devuelve un modelo de datos de un DeControl, se debe tener en cuenta que este método
     * es insuficiente para enviar el mensaje, en el método correspondiente debemos incluir el destinatario.
     * @param mensajeControl
     * @return
     */
    DeControl mensajeControlADeControl(MensajeControl mensajeControl);

    /**
     * Unlike deControlAMensajeControlBean, this direction declares no InterException.
     */
    MensajeControl mensajeControlBeanAMensajeControl(MensajeControlBean mensajeControlBean);

    /**
     * Añadir a cada uno de los anexos en el asiento, los anexos que provienen del modelo hacia el bean.
     *
     * @param anexosModelo lista de ficheros en formato modelo de datos
     * @param asientoBean  asiento a incluir el anexo.
     * @throws InterException
     */
    void setAnexosBeanToAsiento(final Set<Anexo> anexosModelo, AsientoBean asientoBean, boolean destinoIntegradoConRU, boolean isConsulta) throws InterException;

    /**
     * Generar la petición de envío para realizar la llamada a REGAGE.
     * @param asientoBean asiento a registrar
     * @param aplicacionRegistro aplicación que registra
     * @return Petición para llamar a regage
     * @throws InterException en caso de algún error
     */
    PeticionRegistro generatePeticionRegistro(AsientoBean asientoBean, final String aplicacionRegistro) throws InterException;

    /**
     * Generar la petición de envío para realizar la llamada a REGAGE.
     * @param peticionRegistroBean asiento a registrar
     * @param aplicacionRegistro aplicación que registra
     * @return Petición para llamar a regage
     * @throws InterException en caso de algún error
     */
    PeticionRegistro generatePeticionRegistro(PeticionRegistroBean peticionRegistroBean, final String aplicacionRegistro) throws InterException;

    /**
     * Takes the raw bytes and returns a long. Limits compared against this value must be expressed
     * in the same unit the implementation returns.
     */
    long getTamanoKb(byte[] datos);

    /**
     * Convertir y asignar la información de un Asiento en el AsientoBean.
     * @param asiento modelo de datos a convertir
     * @param asientoBean lugar donde almacenar la información del modelo de datos.
     * @throws InterException en caso de algún error al realizar la conversión
     */
    void setAsientoToAsientoBean(Asiento asiento, AsientoBean asientoBean, boolean destinoIntegradoConRU, boolean isConsulta) throws InterException;

    /**
     * Añadir el estado a un asiento bean y completar los datos en los campos correspondientes
     * devueltos por @this.getCampoAuxiliar
     * @param estadoAsiento anterior a ser añadido
     * @param asientoBean asiento a agregar el estado
     * @throws InterException en caso de algún error.
     */
    void setEstadoAsientoToAsientoBean(EstadoAsiento estadoAsiento, AsientoBean asientoBean) throws InterException;

    /**
     * The numFirma index tells apart several signature anexos created from the same original
     * anexo.
     */
    Anexo getAnexoFirma(final Anexo anexoOriginal, final byte[] documento, int numFirma) throws InterException;

    /**
     * Reduced variant of setAsientoToAsientoBean without the destinoIntegradoConRU and isConsulta
     * flags.
     */
    void setAsientoToAsientoBeanBasic(Asiento asiento, AsientoBean asientoBean) throws InterException;

    /**
     * Transformar el asiento en los anexos a la trazabilidad.
     * @param asientoBean asiento
     * @param message mensaje de error de la traza.
     * @return Traza de trazabilidad.
     * @throws InterException en caso de algún error.
     */
    Traza convertirAsientoTrazabilidad(AsientoBean asientoBean, final String message, EstadoTrazabilidadEnum estado) throws InterException;
    /**
     * Transformar el asiento en los anexos a la trazabilidad.
     * @param asientoBean asiento
     * @param cdOficina oficina que envia el asiento.
     * @param estado Estado Trazabilidad
     * @return Traza de trazabilidad.
     * @throws InterException en caso de algún error.
     */
    Traza convertirAsientoTrazabilidad(AsientoBean asientoBean, final String cdOficina, final String message, EstadoTrazabilidadEnum estado) throws InterException;

    /**
     * Pasar de estado modelo a bean.
     *
     * @param estado Modelo de datos.
     * @return Bean de estado con los datos.
     */
    EstadoBean estadoToEstadoBean(Estado estado);

    /**
     * Pasar una lista de estados modelo a bean por cada uno de ellos.
     *
     * @param estados Lista de estados en modelo de datos.
     * @return Lista de estados con los datos en bean
     */
    List<EstadoBean> estadosToEstadosBean(List<Estado> estados);

    /**
     * Returns the lighter AsientoConsultaBean rather than AsientoBean.
     */
    AsientoConsultaBean asientoToAsientoBeanBasicData(Asiento asiento) throws InterException;
}
