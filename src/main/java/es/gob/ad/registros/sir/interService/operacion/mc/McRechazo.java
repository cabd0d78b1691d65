/*
 * Handles an incoming rejection message. It finds the first state of the entry that is PRAE, PRC
 * or EERR and moves that state to rejected, using the received description as the reason. It then
 * queues an ACK of rejection back to the sender through enviarRespuesta.
 */
package es.gob.ad.registros.sir.interService.operacion.mc;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Rechazo: el destino rechaza el asiento enviado.
 */
@Component("rechazo")
public class McRechazo extends McGenerico {

	private static final Logger logger = Logger.getLogger(McRechazo.class);

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;

	/**
	 * El estado PRAE, PRC o EERR del asiento pasa al de rechazo (evento RECHAZO) con el motivo recibido;
	 * se responde con un ACK de rechazo.
	 */
	@Override
	public void recibirMC(Asiento asiento, MensajeControlBean mensajeControlBean) throws InterException {
		EstadoAsiento estadoRechazado = null;
		// Only the first matching state is used, in the order getEstadoAsientos returns them, and
		// any later matches are ignored.
		for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
			if (estadoAsientoService.isPRAEoPRCoEERR(estadoAsiento.getCdEstado())) {
				estadoRechazado = estadoAsiento;
				break;
			}
		}
		if (estadoRechazado != null) {
			AsientoBean asientoBean = new AsientoBean();
			// The AsientoBean is filled from the matched state and then given the message
			// description as its annotation text, which updateEstadoAERCH receives along with the
			// RECHAZO event code.
			conversionService.setEstadoAsientoToAsientoBean(estadoRechazado, asientoBean);
			asientoBean.setDsTpAnotacion(mensajeControlBean.getDescripcionMensaje());
			estadoAsientoService.updateEstadoAERCH(asientoBean, asiento, TipoEventoEnum.RECHAZO.getCodigo());
		} else {
			logger.info("[" + asiento.getCdIntercambio() + "] Rechazo recibido sin estado PRAE, PRC o EERR; solo se responde el ACK.");
		}
		// The ACK is queued whether or not a state was changed, so the sender gets an answer in
		// both branches.
		enviarRespuesta(mensajeControlBean, McTipo.ACK_RECHAZO);
	}
}
