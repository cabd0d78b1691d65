/*
 * Rejects an entry that one office has received. rechazarRecibido first checks four required
 * strings, loads the entry by exchange code and finds that office's state R. It then converts the
 * entry to a bean and asks OficinaService whether the start office belongs to this installation.
 * Next it moves the office's state to PERCH, stores the application version on that state and
 * saves the entry. Finally it either rejects the entry for the start office and registers a trace,
 * or queues a rejection control message.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.RechazarRecibidoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.IRechazarService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.service.metadata.ServiceName;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.EstadoTrazabilidadEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Rechazo de un asiento recibido: el estado R de la oficina pasa a PERCH y se guarda el MC de rechazo
 * para la oficina de inicio (lo envía la tarea de envío de MC). Si la oficina de inicio es de esta
 * instalación, el rechazo se aplica directamente a los dos lados (RRCH) y se registra la traza.
 */
@Service(ServiceName.RECHAZAR_SERVICE)
@Transactional("transactionManagerInter")
public class RechazarServiceImpl implements IRechazarService {

	private static final Logger logger = Logger.getLogger(RechazarServiceImpl.class);

	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	@Resource(name = "interSirMensajeControlService")
	private MCService mensajeControlService;

	@Resource(name = "interSirOficinaService")
	private OficinaService oficinaService;

	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;

	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;

	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;

	@Override
	public void rechazarRecibido(RechazarRecibidoBean rechazarRecibidoBean) throws InterException {
		// Read once per call and passed to each timing log.
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		String cdIntercambio = rechazarRecibidoBean.getCdIntercambio();
		String cdEnRgProcesa = rechazarRecibidoBean.getCdEnRgProcesa();
		String motivo = rechazarRecibidoBean.getMotivo();
		String apVersion = rechazarRecibidoBean.getApVersion();

		// Each required field has its own error code: exchange code E0041, office E0042, reason
		// E0043 and application version E0044. The first empty field aborts the call before
		// anything is read or changed.
		comprobarCadena(cdIntercambio, CatErrorAppEnum.E0041);
		comprobarCadena(cdEnRgProcesa, CatErrorAppEnum.E0042);
		comprobarCadena(motivo, CatErrorAppEnum.E0043);
		comprobarCadena(apVersion, CatErrorAppEnum.E0044);

		long timeStart = System.nanoTime();
		Asiento asiento = asientoService.getAsientoPorCdIntercambio(cdIntercambio);
		LoggerUtil.loggerTime(controlTiempos, "getAsientoPorCdIntercambio ", timeStart, System.nanoTime());
		// A missing entry is reported with E0051, whose description is built with the exchange
		// code as its only parameter.
		if (asiento == null) {
			throw new InterException(CatErrorAppEnum.E0051.getCodigo(),
					CatErrorAppEnum.E0051.getDescripcion(new String[] {cdIntercambio}));
		}

		// The entry must hold a state R for this exact office; otherwise E0052 is thrown and no
		// state is changed.
		EstadoAsiento estadoRecibido = getEstadoRecibido(cdEnRgProcesa, asiento);
		if (estadoRecibido == null) {
			logger.info("[" + cdIntercambio + "] El asiento no está en estado R para la oficina " + cdEnRgProcesa + ": no se puede rechazar.");
			throw new InterException(CatErrorAppEnum.E0052);
		}

		// The bean is built for the processing office; its start office code drives the
		// same-installation check and, later, the local rejection and the trace.
		AsientoBean asientoBean = conversionService.asientoToAsientoBean(cdEnRgProcesa, asiento, false);
		// Computed before the PERCH update because updateEstadoPERCH also receives the result.
		boolean mismaInstalacion = oficinaService.comprobarOficinaMismaInstalacion(
				configuracionDistProperties.getActivarEnvioInterno(), asientoBean.getCdEnRgInicio());

		timeStart = System.nanoTime();
		// The destination description, the reason, and the user name and contact from the request
		// are passed along with the PERCH change.
		estadoAsientoService.updateEstadoPERCH(cdEnRgProcesa, asientoBean.getDsEnRgDestino(), asiento,
				rechazarRecibidoBean.getNoUsuario(), rechazarRecibidoBean.getCtUsuario(), motivo, mismaInstalacion);
		// estadoRecibido is an element of asiento's own state collection, so setting the version
		// here changes the entry that updateAsiento saves next.
		estadoRecibido.setApVersion(apVersion);
		asientoService.updateAsiento(asiento);
		LoggerUtil.loggerTime(controlTiempos, "updateEstadoPERCH ", timeStart, System.nanoTime());

		// The bean's annotation description carries the rejection reason, and the version and user
		// come from the request. These values feed the local rejection and the trace below.
		asientoBean.setDsTpAnotacion(motivo);
		asientoBean.setApVersion(apVersion);
		asientoBean.setNoUsuario(rechazarRecibidoBean.getNoUsuario());
		asientoBean.setCtUsuario(rechazarRecibidoBean.getCtUsuario());
		// Same installation: the start office side is updated directly with a RECHAZO event, and a
		// REGISTRO_RECHAZADO trace goes to CCT through ClienteService; no control message is
		// stored.
		if (mismaInstalacion) {
			logger.info("[" + cdIntercambio + "] Envío interno: se rechaza el asiento en la oficina de inicio " + asientoBean.getCdEnRgInicio());
			estadoAsientoService.updateEstadoAERCH(asientoBean, asiento, TipoEventoEnum.RECHAZO.getCodigo());
			// If registering the trace fails, InterException propagates after both state updates
			// have already been issued in this call.
			clienteService.registrarTraza(conversionService.convertirAsientoTrazabilidad(asientoBean, null,
					EstadoTrazabilidadEnum.REGISTRO_RECHAZADO), EstadoTrazabilidadEnum.REGISTRO_RECHAZADO);
		} else {
			logger.info("[" + cdIntercambio + "] Se registra MC Rechazo para su posterior envío");
			// Other installation: only the rejection control message is stored for the office of
			// origin, and this method does not touch the start office's state.
			mensajeControlService.enviarMCRechazo(cdEnRgProcesa, asiento, motivo);
		}
	}

	/** Estado R del asiento en la oficina, o null si no lo tiene. */
	private EstadoAsiento getEstadoRecibido(String cdEnRgProcesa, Asiento asiento) {
		// Returns the first matching state met during iteration; further R states for the same
		// office are ignored.
		for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
			// Office codes match ignoring case, and whether the state counts as R is decided by
			// estadoAsientoService.isR.
			if (cdEnRgProcesa.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa()) && estadoAsientoService.isR(estadoAsiento.getCdEstado())) {
				return estadoAsiento;
			}
		}
		return null;
	}

	private void comprobarCadena(String cadena, CatErrorAppEnum catErrorAppEnum) throws InterException {
		// What counts as empty is decided by StringUtil.isCadenaVacia; the thrown error carries
		// only the given code, with no parameters.
		if (StringUtil.isCadenaVacia(cadena)) {
			throw new InterException(catErrorAppEnum);
		}
	}
}
