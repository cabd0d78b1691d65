/*
 * Handles an incoming error message: it logs the reporting entity, error code and text, then moves
 * the entry's state awaiting an ACK to the matching error state. When no state is pending, it only
 * logs.
 */
package es.gob.ad.registros.sir.interService.operacion.mc;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Error: el destino no ha podido tratar el fichero de intercambio enviado.
 */
@Component("error")
public class McError extends McGenerico {

	private static final Logger logger = Logger.getLogger(McError.class);

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	/**
	 * El estado que esperaba el ACK pasa al de error de su envío: PRAE a EERR, PRAERCH a RCHERR y PRARE a REERR.
	 */
	@Override
	public void recibirMC(Asiento asiento, MensajeControlBean mensajeControlBean) {
		// Logged before the state lookup, so the error is recorded even when no state changes.
		logger.error("[" + asiento.getCdIntercambio() + "] MC de error recibido de " + mensajeControlBean.getCodigoEntidadRegistralOrigen()
				+ ": " + mensajeControlBean.getCodigoError() + " " + mensajeControlBean.getDescripcionMensaje());
		// Uses the same getEstadoPRAX lookup as McAck, so both handlers start from the same
		// pending states and differ only in the target state they choose.
		String estadoInicial = estadoAsientoService.getEstadoPRAX(asiento, mensajeControlBean.getCodigoEntidadRegistralDestino());
		if (estadoInicial == null) {
			logger.info("[" + asiento.getCdIntercambio() + "] Sin estado pendiente de ACK al que aplicar el error.");
			return;
		}
		String estadoSiguiente;
		if (TipoEstadoEnum.PRAE.getCodigo().equalsIgnoreCase(estadoInicial)) {
			estadoSiguiente = TipoEstadoEnum.EERR.getCodigo();
		} else if (TipoEstadoEnum.PRAERCH.getCodigo().equalsIgnoreCase(estadoInicial)) {
			estadoSiguiente = TipoEstadoEnum.RCHERR.getCodigo();
		} else {
			// Example: PRARE, or any state other than PRAE and PRAERCH, becomes REERR.
			estadoSiguiente = TipoEstadoEnum.REERR.getCodigo();
		}
		estadoAsientoService.updateEstadoPRAXaNuevoEstado(asiento, estadoInicial, estadoSiguiente);
	}
}
