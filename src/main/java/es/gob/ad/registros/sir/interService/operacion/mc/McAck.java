/*
 * Handles an incoming ACK message: it finds the entry's state that is waiting for an ACK from the
 * message's destination entity and advances it one step. When no such state exists, it only logs.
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
 * ACK: el destino ha recibido el fichero de intercambio enviado.
 */
@Component("ack")
public class McAck extends McGenerico {

	private static final Logger logger = Logger.getLogger(McAck.class);

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	/**
	 * El estado que esperaba el ACK avanza: PRAE a PRC (pendiente de confirmación), PRAERCH a RRCH y PRARE a RRE.
	 */
	@Override
	public void recibirMC(Asiento asiento, MensajeControlBean mensajeControlBean) {
		// The lookup is keyed by the destination entity in the message, so an ACK concerning an
		// entity with no pending state changes nothing.
		String estadoInicial = estadoAsientoService.getEstadoPRAX(asiento, mensajeControlBean.getCodigoEntidadRegistralDestino());
		if (estadoInicial == null) {
			logger.info("[" + asiento.getCdIntercambio() + "] ACK recibido sin estado pendiente de ACK para "
					+ mensajeControlBean.getCodigoEntidadRegistralDestino() + ".");
			return;
		}
		String estadoSiguiente;
		if (TipoEstadoEnum.PRAE.getCodigo().equalsIgnoreCase(estadoInicial)) {
			estadoSiguiente = TipoEstadoEnum.PRC.getCodigo();
		} else if (TipoEstadoEnum.PRAERCH.getCodigo().equalsIgnoreCase(estadoInicial)) {
			estadoSiguiente = TipoEstadoEnum.RRCH.getCodigo();
		} else {
			// Any state other than PRAE or PRAERCH, PRARE included, falls through to RRE. A
			// further pending state returned by getEstadoPRAX would therefore also land in RRE.
			estadoSiguiente = TipoEstadoEnum.RRE.getCodigo();
		}
		estadoAsientoService.updateEstadoPRAXaNuevoEstado(asiento, estadoInicial, estadoSiguiente);
	}
}
