package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEnvioEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.ReenviarRecibidoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IServiciosOfiService;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.ConsultaService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.IReenviarService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.EstadoTrazabilidadEnum;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.util.Iterator;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Clase que provee servicios sobre asientos registrales devueltos.
 */
@Service("interSirReenviarService")
@Transactional(value = "transactionManagerInter")
public class ReenviarServiceImpl implements IReenviarService {

	/**
	 * Objeto log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(ReenviarServiceImpl.class);

	/**
	 * Servicio de {@link Asiento}.
	 */
	@Resource(name ="interSirAsientoService")
	private IAsientoService asientoService;

	/**
	 * Servicio de {@link EstadoAsiento}.
	 */
	@Resource(name ="interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	/**
	 * Servicio de {@link IServiciosOfiService}.
	 */
	@Resource(name ="interSirServiciosOfiService")
	private IServiciosOfiService serviciosOfiService;

	/**
     * Servicio de {@link AnexoService}.
     */
    @Resource(name ="interSirAnexoService")
    private AnexoService anexoService;

    /**
     * Propiedades de configuración.
     */
    @Resource(name ="configuracionDistProperties")
    private ConfiguracionDistProperties configuracionDistProperties;

    /**
     * Servicio de {@link OficinaService}.
     */
    @Resource(name ="interSirOficinaService")
    private OficinaService oficinaService;

    /**
     * Servicio de {@link ClienteService}.
     */
    @Resource(name ="interSirClienteService")
    private ClienteService clienteService;

    @Resource(name ="interSirConversionService")
    private IConversionService conversionService;

    /**
     * Servicio de {@link ConsultaService}.
     */
    @Resource(name ="interSirConsultaService")
    private ConsultaService consultaService;

    /**
     * Comprueba que una cadena tiene contenido, lanzando una excepción si está vacía.
     *
     * @param cadena
     *            Cadena a comprobar.
     * @param catErrorAppEnum
     *            Tipo de error a lanzar.
     * @throws InterException
     *             Se lanza si la cadena se encuentra vacía.
     *
     */
    private void comprobarCadena(String cadena, CatErrorAppEnum catErrorAppEnum) throws InterException {
        // Throws the given error code whenever StringUtil reports the string as empty.
        if (StringUtil.isCadenaVacia(cadena)) {
            throw new InterException(catErrorAppEnum);
        }
    }

    @Override
    public void reenviarRecibido(ReenviarRecibidoBean reenviarRecibidoBean) throws InterException {
        // Controls whether and how LoggerUtil logs the durations measured below.
        int controlTiempos = configuracionDistProperties.getControlTiempos();
        String cdEnRgProcesa = reenviarRecibidoBean.getCdEnRgProcesa();
        String cdEnRgDestino = reenviarRecibidoBean.getCdEnRgDestino();
        String cdIntercambio = reenviarRecibidoBean.getCdIntercambio();
        String cdUnTrDestino = reenviarRecibidoBean.getCdUnTrDestino();
        String dsUnTrDestino = reenviarRecibidoBean.getDsUnTrDestino();
        String dsEnRgDestino = reenviarRecibidoBean.getDsEnRgDestino();
        String motivo = reenviarRecibidoBean.getMotivo();
        String appVersion = reenviarRecibidoBean.getAppVersion();
        String nombreUsuario = reenviarRecibidoBean.getNombreUsuario();
        String contactoUsuario = reenviarRecibidoBean.getContactoUsuario();


        // Required fields are checked in this order, and the first empty one determines the error
        // reported. Names, contact and destination descriptions are not checked.
        comprobarCadena(cdIntercambio, CatErrorAppEnum.E0041);
        comprobarCadena(cdEnRgProcesa, CatErrorAppEnum.E0042);

        comprobarCadena(cdUnTrDestino, CatErrorAppEnum.E0047);
        comprobarCadena(cdEnRgDestino, CatErrorAppEnum.E0048);

        comprobarCadena(motivo, CatErrorAppEnum.E0043);
        comprobarCadena(appVersion, CatErrorAppEnum.E0044);

        // Forwarding to the same office is refused, comparing case-insensitively. This runs after
        // the emptiness checks.
        if (cdEnRgProcesa.equalsIgnoreCase(cdEnRgDestino)) {
            throw new InterException(CatErrorAppEnum.E0092);
        }

        long timeStart = System.nanoTime();
        // Obtener el asiento por el campo intercambio.
        Asiento asiento = asientoService.getAsientoPorCdIntercambio(cdIntercambio);
        long timeEnd = System.nanoTime();
        LoggerUtil.loggerTime(controlTiempos, "getAsientoPorCdIntercambio ", timeStart, timeEnd);

        // An unknown exchange code fails with E0051, which carries that code.
        if (asiento == null) {
            throw new InterException(CatErrorAppEnum.E0051.getCodigo(),
                    CatErrorAppEnum.E0051.getDescripcion(new String[] {cdIntercambio}));
        }
        timeStart = System.nanoTime();
        // Obtener la oficina para saber si ha sido devuelto por sir.
        String cdEnRgProcesaBBDD = estadoAsientoService.getOficinaProcesaEnEstadoR(asiento);
        timeEnd = System.nanoTime();
        LoggerUtil.loggerTime(controlTiempos, "getOficinaProcesaEnEstadoR ", timeStart, timeEnd);
        // Si han sido iguales entonces se prosigue con el reenviar devueltos
        // sino se informa de que no se ha devuelto el asiento.
        if (cdEnRgProcesa.equalsIgnoreCase(cdEnRgProcesaBBDD)) {
            timeStart = System.nanoTime();
            // Obtener asiento de registro.
            Asiento asientoParaReenviar = asientoService.getAsientoRecibido(cdIntercambio, cdEnRgProcesaBBDD);
            timeEnd = System.nanoTime();
            LoggerUtil.loggerTime(controlTiempos, "getAsientoRecibido ", timeStart, timeEnd);

            // If no received entry is found, the method returns without error and without changes.
            if (asientoParaReenviar != null) {
                // Dado que el estado del asiento devuelto debe estar en un estado "R" se
                // procede a actualizarlo y cambiar su estado a APRE.
                timeStart = System.nanoTime();
                // The APRE update always happens first. The internal-delivery steps below only run
                // in addition to it.
                estadoAsientoService.updateEstadoAPRE(cdIntercambio, cdUnTrDestino, dsUnTrDestino, cdEnRgDestino,
                        dsEnRgDestino, asientoParaReenviar, motivo, appVersion, nombreUsuario, contactoUsuario);
                // Si el reenvio es interno entonces se cambia el estado a RRE.
                AsientoBean asientoBean = conversionService.asientoToAsientoBean(cdEnRgProcesa, asiento, false);
                // Si el envio es en el mismo servidor y no es duplicado. Se cambia el estado del asiento a RRE, no se encola.
                if (oficinaService.comprobarOficinaMismaInstalacion(configuracionDistProperties.getActivarEnvioInterno(), asientoBean.getCdEnRgDestino())) {
                    // Comprobar si es duplicado.
                    boolean isDuplicado = consultaService.esDuplicadoReenvioRechazo(asientoBean);

                    // A duplicate keeps only the APRE update. The state rewrite, the trace and the
                    // entry update are all skipped.
                    if (!isDuplicado) {
                    	EstadoAsiento estadoAsientoRecibido = estadoAsientoService.getEstadoAsientoRecibido(asientoBean, asiento);
                    	// The received state is added before the scan, so the scan also sees it.
                    	asiento.getEstadoAsientos().add(estadoAsientoRecibido);

                        Iterator<EstadoAsiento> estadoAsientos = asiento.getEstadoAsientos().iterator();
                        // Se cambia el estado del asiento a RRE.
                        while (estadoAsientos.hasNext()) {
                            EstadoAsiento estadoAsiento = estadoAsientos.next();
                            // Only the first PRE or PRARE state found is rewritten. The break
                            // stops any further states from changing.
                            if (estadoAsiento.getCdEstado().equals(TipoEstadoEnum.PRE.getCodigo())
                                    || estadoAsiento.getCdEstado().equals(TipoEstadoEnum.PRARE.getCodigo())) {
                                logger.info("[" + cdIntercambio + "] - Envío interno: Se cambia de estado de "
                                        + estadoAsiento.getCdEstado() + " a RRE");
                                estadoAsiento.setCdEstado(TipoEstadoEnum.RRE.getCodigo());
                                // Along with the code, the processing flag takes the RRE default
                                // and the sending flag is set. This makes the entry count as
                                // delivered locally rather than queued.
                                estadoAsiento.setItProcesado(TipoEstadoEnum.RRE.getProcesarPorDefecto().getCodigo());
                                estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.codigo);
                                break;
                            }
                        }

                        // Registrar la trazabilidad.
                        clienteService.registrarTraza(conversionService.convertirAsientoTrazabilidad(
                                asientoBean, null, EstadoTrazabilidadEnum.REGISTRO_REENVIADO),
                                EstadoTrazabilidadEnum.REGISTRO_REENVIADO);

                        // The trace is registered before this update persists the modified states.
                        asientoService.updateAsiento(asiento);
                    }
                }
                // This timing covers the APRE update and any internal delivery, under the label
                // "updateEstadoAPRE".
                timeEnd = System.nanoTime();
                LoggerUtil.loggerTime(controlTiempos, "updateEstadoAPRE ", timeStart, timeEnd);
            }
        } else {
            // E0040 carries the processing office that failed the check.
            throw new InterException(CatErrorAppEnum.E0040.getCodigo(),
                    CatErrorAppEnum.E0040.getDescripcion(new String[] {cdEnRgProcesa}));
        }

    }

}
