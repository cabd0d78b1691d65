package es.gob.ad.registros.sir.interService.operacion.mc;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * ACK de confirmación: el origen ha recibido la confirmación enviada.
 */
@Component("ackConfirmacion")
public class McAckConfirmacion extends McGenerico {

	private static final Logger logger = Logger.getLogger(McAckConfirmacion.class);

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	/**
	 * PRAC (o PEC, si la confirmación no llegó a marcarse como enviada) pasa a RC.
	 */
	@Override
	public void recibirMC(Asiento asiento, MensajeControlBean mensajeControlBean) {
		String estadoInicial = estadoAsientoService.getEstadoPRACorPEC(asiento, mensajeControlBean.getCodigoEntidadRegistralDestino());
		// A repeated ACK after RC finds neither PRAC nor PEC, so it is only logged and changes
		// nothing.
		if (estadoInicial == null) {
			logger.info("[" + asiento.getCdIntercambio() + "] ACK de confirmación recibido sin estado PRAC o PEC.");
			return;
		}
		// estadoInicial is passed so the update applies to the state actually found. The message
		// is passed along with it.
		estadoAsientoService.updateEstadoPRACorRC(asiento, estadoInicial, TipoEstadoEnum.RC.getCodigo(), mensajeControlBean);
	}
}
