/*
 * Entry point for outgoing register operations. Each of confirm, reject, resend, register and send
 * reads the configured timing level, logs a start marker and calls the matching service. It then
 * logs the total elapsed time, labelled ERROR when an InterException escapes, and rethrows that
 * exception unchanged. Requeueing is passed to asientoService. The manual directory update runs
 * three DIR3 tasks in sequence, taking the two incremental start dates from the sync audit.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.ConfirmarRecibidoBean;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.bean.RechazarRecibidoBean;
import es.gob.ad.registros.sir.interService.bean.ReenviarRecibidoBean;
import es.gob.ad.registros.sir.interService.bean.RespuestaRegistrarBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IAuditoriaSincroService;
import es.gob.ad.registros.sir.interService.operacion.base.ITareaDIR3;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.scheduled.TareaTipoEnum;
import es.gob.ad.registros.sir.interService.scheduled.operacion.TareaFactoryDIR3;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConfirmarService;
import es.gob.ad.registros.sir.interService.service.IEnviarService;
import es.gob.ad.registros.sir.interService.service.IRechazarService;
import es.gob.ad.registros.sir.interService.service.IReenviarService;
import es.gob.ad.registros.sir.interService.service.IRegistrarService;
import es.gob.ad.registros.sir.interService.service.SalidaService;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.validaciones.ValidacionesBase64;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirSalidaService")
@Transactional(value="transactionManagerInter")
public class SalidaServiceImpl implements SalidaService {

	@Resource(name = "interSirRegistrarService")
	private IRegistrarService registrarService;

	@Resource(name = "interSirConfirmarService")
	private IConfirmarService confirmarService;

	@Resource(name = "interSirRechazarService")
	private IRechazarService rechazarService;

	@Resource(name = "interSirReenviarService")
	private IReenviarService reenviarService;

	@Resource(name = "interSirEnviarService")
	private IEnviarService enviarService;

	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;

	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;

	@Resource(name = "tareaFactoryDIR3")
	private TareaFactoryDIR3 tareaFactoryDIR3;

	@Resource(name = "interSirAuditoriaSincroService")
	private IAuditoriaSincroService auditoriaSincroService;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void anotarTrazabilidad(AsientoBean asientoBean) {
		
	}

	public void reencolar(String cdEnRgProcesa, List<String> intercambios) throws InterException {
		// The two-argument form passes a null state; how null is treated is up to encolarAsientos.
		reencolar(cdEnRgProcesa, intercambios, null);
	}

	public void reencolar(String cdEnRgProcesa, List<String> intercambios, String estado) throws InterException {
		asientoService.encolarAsientos(cdEnRgProcesa, intercambios, estado);
	}

	public void confirmarRecibido(ConfirmarRecibidoBean confirmarRecibidoBean) throws InterException {

		// One timing level covers both the start marker and the global elapsed-time log of this
		// call.
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO");

		long timeGlobalStart, timeGlobalEnd;
		// The start time is taken before the try, so the success log and the error log both
		// measure from the same point.
		timeGlobalStart = System.nanoTime();

		try {

			confirmarService.confirmarRecibido(confirmarRecibidoBean);
			
			timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] confirmarRecibido", timeGlobalStart, timeGlobalEnd);
		} catch (InterException exception) {
			// Only InterException is caught here; any other exception skips the error timing log
			// and propagates as it is.
			timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] ERROR - confirmarRecibido", timeGlobalStart, timeGlobalEnd);
			throw exception;
		}

	}

	public void rechazarRecibido(RechazarRecibidoBean rechazarRecibidoBean) throws InterException {
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO");

		long timeGlobalStart, timeGlobalEnd;
		timeGlobalStart = System.nanoTime();

        try {
            // Same timing pattern as confirmarRecibido, with the rejection service as the timed
            // work.
            rechazarService.rechazarRecibido(rechazarRecibidoBean);
            
            timeGlobalEnd = System.nanoTime();
            LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] rechazarRecibido", timeGlobalStart, timeGlobalEnd);            
        } catch (InterException exception) {
            timeGlobalEnd = System.nanoTime();
            LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] ERROR - rechazarRecibido", timeGlobalStart, timeGlobalEnd);
            throw exception;
        }
	}

	public void reenviarRecibido(ReenviarRecibidoBean reenviarRecibidoBean) throws InterException {
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO");

		long timeGlobalStart, timeGlobalEnd;
		timeGlobalStart = System.nanoTime();

		try {
			// Same timing pattern, with the resend service as the timed work.
			reenviarService.reenviarRecibido(reenviarRecibidoBean);
			
			timeGlobalEnd = System.nanoTime();
            LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] reenviarRecibido", timeGlobalStart, timeGlobalEnd);
			
		} catch (InterException exception) {
			timeGlobalEnd = System.nanoTime();
            LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] ERROR - reenviarRecibido", timeGlobalStart, timeGlobalEnd);
			throw exception;
		}

	}

	public RespuestaRegistrarBean registrar(AsientoBean asientoBean) throws InterException {

		int controlTiempos = configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO");

		long timeGlobalStart, timeGlobalEnd;
		timeGlobalStart = System.nanoTime();
		RespuestaRegistrarBean respuestaRegistrarBean = null;
		try {

			// This goes to the deprecated AsientoBean overload, which marks the entry as
			// non-interchange before preparing, validating and registering it.
			respuestaRegistrarBean = registrarService.registrar(asientoBean);
			
			timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] registrar", timeGlobalStart, timeGlobalEnd);
		} catch (InterException exception) {
			timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] ERROR - registrar", timeGlobalStart, timeGlobalEnd);
			throw exception;
		}

		return respuestaRegistrarBean;
	}

	public RespuestaRegistrarBean registrarRegage(PeticionRegistroBean peticionRegistroBean) throws InterException {

		int controlTiempos = configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO");

		long timeGlobalStart, timeGlobalEnd;
		timeGlobalStart = System.nanoTime();
		RespuestaRegistrarBean respuestaRegistrarBean = null;
		try {

			// This overload validates the request fields and annexes before registering it. Its
			// log labels match those of registrar, so the logs do not tell the two routes apart.
			respuestaRegistrarBean = registrarService.registrar(peticionRegistroBean);
			
			timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] registrar", timeGlobalStart, timeGlobalEnd);
		} catch (InterException exception) {
			timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] ERROR - registrar", timeGlobalStart, timeGlobalEnd);
			throw exception;
		}

		return respuestaRegistrarBean;
	}

	public void enviar(AsientoBean asientoBean) throws InterException {

		int controlTiempos = configuracionDistProperties.getControlTiempos();
		LoggerUtil.loggerlinea(controlTiempos, "COMIENZA PROCESO");

		long timeGlobalStart, timeGlobalEnd;
		timeGlobalStart = System.nanoTime();

		// Validaciones de los campos Base64.
		ValidacionesBase64.validacionesCamposBase64Envio(asientoBean);

		// The Base64 checks above run outside this try, so anything they throw produces no global
		// elapsed-time log. The send service is reached only if they pass.
		try {
			enviarService.enviar(asientoBean);
			timeGlobalEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] enviar", timeGlobalStart, timeGlobalEnd);
		} catch (InterException exception) {
			timeGlobalEnd = System.nanoTime();
            LoggerUtil.loggerTime(controlTiempos, "   [GLOBAL] ERROR - enviar", timeGlobalStart, timeGlobalEnd);
			throw exception;
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actualizarDirectorio() throws InterException {

		// Actualización manual.
		// Actualizar catalogo.
		ITareaDIR3 iTareaDIR3 = tareaFactoryDIR3.getInstance(TareaTipoEnum.ACTUALIZAR_CATALOGO);
		// The catalogue update gets a null date, while the units and offices updates below get
		// their last successful execution dates.
		iTareaDIR3.actualizar(null, "MANUAL");

		// Actualizar unidades desde última ejecución correcta.
		Date ultimaEjecucionUnidades = auditoriaSincroService.getUltimaEjecucionCorrecta("UNIDADES");

		// The tasks run in the order catalogue, units, offices, and each date comes from the audit
		// record keyed by "UNIDADES" or "OFICINAS".
		iTareaDIR3 = tareaFactoryDIR3.getInstance(TareaTipoEnum.ACTUALIZAR_UNIDADES);
		iTareaDIR3.actualizar(ultimaEjecucionUnidades, "MANUAL");

		// Actualizar oficinas desde última ejecución correcta.
		Date ultimaEjecucionOficinas = auditoriaSincroService.getUltimaEjecucionCorrecta("OFICINAS");
		iTareaDIR3 = tareaFactoryDIR3.getInstance(TareaTipoEnum.ACTUALIZAR_OFICINAS);
		// If an earlier task throws, the later updates do not run and the exception reaches the
		// caller.
		iTareaDIR3.actualizar(ultimaEjecucionOficinas, "MANUAL");

	}

}
