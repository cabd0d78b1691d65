package es.gob.ad.registros.sir.interService.operacion.mc;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Confirmación: el destino ha registrado el asiento enviado.
 */
@Component("confirmacion")
public class McConfirmacion extends McGenerico {

	private static final Logger logger = Logger.getLogger(McConfirmacion.class);

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	/**
	 * PRAE o PRC pasan a EC con el número y fecha de registro del destino; se responde con un ACK de confirmación.
	 */
	@Override
	public void recibirMC(Asiento asiento, MensajeControlBean mensajeControlBean) throws InterException {
		String estadoInicial = estadoAsientoService.getEstadoPRAEoPRC(asiento, mensajeControlBean.getCodigoEntidadRegistralDestino());
		// A confirmation for an entry already in EC, or in any state other than PRAE and PRC,
		// changes no state.
		if (estadoInicial != null) {
			estadoAsientoService.updateEstadoPRCaEC(asiento, estadoInicial, TipoEstadoEnum.EC.getCodigo(), mensajeControlBean);
		} else {
			logger.info("[" + asiento.getCdIntercambio() + "] Confirmación recibida sin estado PRAE o PRC; solo se responde el ACK.");
		}
		// The ACK is sent even when no state was updated, so a repeated confirmation still gets
		// one. It is sent after the update, so if the update throws, no ACK goes out.
		enviarRespuesta(mensajeControlBean, McTipo.ACK_CONFIRMACION);
	}
}
