package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.operacion.mc.McTipo;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.MCService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Envía al CIR los mensajes de control pendientes de envío.
 */
@Component("tareaEenviarMC")
public class TareaEnviarMc implements ITarea {

	private static final Logger logger = Logger.getLogger(TareaEnviarMc.class);

	@Resource(name = "interSirMensajeControlService")
	private MCService mcService;

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	@Override
	public void procesar(List<Long> ids) {
		for (Long id : ids) {
			try {
				// Each message is handled on its own; an exception is logged and the next id is
				// tried.
				enviar(mcService.getMc(id));
			} catch (Exception e) {
				logger.error("Error al enviar el mensaje de control " + id, e);
			}
		}
	}

	/**
	 * Envía el MC: si el CIR lo acepta se marca como enviado y la confirmación o el rechazo enviados
	 * pasan a esperar su ACK (PEC a PRAC, PERCH a PRAERCH); si no, se cuenta un reintento.
	 */
	private void enviar(MensajeControl mc) throws InterException {
		boolean enviado;
		try {
			// A connection failure counts the same as a message the CIR did not accept, so it also
			// adds a retry.
			enviado = mcService.isMCEnviadoOk(mc);
		} catch (Exception e) {
			logger.error("[" + mc.getCdIntercambio() + "] Error al conectar con el CIR: " + e.getMessage(), e);
			enviado = false;
		}
		if (!enviado) {
			mcService.updateMcNumReintentosFeEnvio(mc);
			return;
		}
		// Only CONFIRMACION ("02") and RECHAZO ("04") messages move the asiento state once sent;
		// the other types are only marked as sent.
		mcService.updateEnvioCorrecto(mc);
		if (McTipo.CONFIRMACION.getCodigo().equals(mc.getCdTpMensaje())) {
			estadoAsientoService.updateEstadoPECtoPRAC(mc);
		} else if (McTipo.RECHAZO.getCodigo().equals(mc.getCdTpMensaje())) {
			estadoAsientoService.updateEstadoPERCHtoPRAERCH(mc);
		}
	}
}
