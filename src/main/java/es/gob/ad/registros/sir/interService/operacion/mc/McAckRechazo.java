package es.gob.ad.registros.sir.interService.operacion.mc;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * ACK de rechazo: el origen ha recibido el rechazo enviado.
 */
@Component("ackRechazo")
public class McAckRechazo extends McGenerico {

	private static final Logger logger = Logger.getLogger(McAckRechazo.class);

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	/**
	 * PRAERCH (o PERCH, si el rechazo no llegó a marcarse como enviado) pasa a RRCH.
	 */
	@Override
	public void recibirMC(Asiento asiento, MensajeControlBean mensajeControlBean) {
		String estadoInicial = estadoAsientoService.getEstadoPRAERCHorPERCH(asiento, mensajeControlBean.getCodigoEntidadRegistralDestino());
		// A repeated ACK after RRCH finds neither PRAERCH nor PERCH, so it is only logged and
		// changes nothing.
		if (estadoInicial == null) {
			logger.info("[" + asiento.getCdIntercambio() + "] ACK de rechazo recibido sin estado PRAERCH o PERCH.");
			return;
		}
		// estadoInicial is passed so the update applies to whichever of PRAERCH or PERCH was
		// found.
		estadoAsientoService.updateEstadoPRAERCHaNuevoEstado(asiento, estadoInicial, TipoEstadoEnum.RRCH.getCodigo());
	}
}
