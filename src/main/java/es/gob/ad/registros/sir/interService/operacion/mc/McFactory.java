/*
 * Maps each control-message type to the Spring bean that handles it, injected by name. Callers
 * pass an McTipo and get back the shared McGenerico for that type, so one instance serves every
 * call.
 */
package es.gob.ad.registros.sir.interService.operacion.mc;

import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Entrega la operación de cada tipo de mensaje de control.
 */
@Component("operacionMensajeControlFactory")
public class McFactory {

	@Resource(name = "ack")
	private McGenerico ack;
	@Resource(name = "confirmacion")
	private McGenerico confirmacion;
	@Resource(name = "error")
	private McGenerico error;
	@Resource(name = "rechazo")
	private McGenerico rechazo;
	@Resource(name = "ackConfirmacion")
	private McGenerico ackConfirmacion;
	@Resource(name = "ackRechazo")
	private McGenerico ackRechazo;

	public McGenerico getInstance(McTipo tipo) {
		// A null type is rejected with an IllegalArgumentException carrying the E0078 description,
		// because a switch on a null enum would otherwise throw a NullPointerException.
		if (tipo == null) {
			throw new IllegalArgumentException(CatErrorAppEnum.E0078.getDescripcion());
		}
		return switch (tipo) {
			case ACK -> ack;
			case CONFIRMACION -> confirmacion;
			case ERROR -> error;
			case RECHAZO -> rechazo;
			case ACK_CONFIRMACION -> ackConfirmacion;
			case ACK_RECHAZO -> ackRechazo;
		};
	}
}
