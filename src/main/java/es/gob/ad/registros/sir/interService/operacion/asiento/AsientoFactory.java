package es.gob.ad.registros.sir.interService.operacion.asiento;

import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.operacion.base.IAsiento;
import es.gob.ad.registros.sir.interService.utils.enums.TipoRegistroEnum;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Entrega la operación de asiento según se emita o se reciba.
 */
@Component("operacionAsientoFactory")
public class AsientoFactory {

	@Resource(name = "asientoEmision")
	private IAsiento asientoEmision;

	@Resource(name = "asientoRecepcion")
	private IAsiento asientoRecepcion;

	/**
	 * @param tipoRegistro tipo de registro (entrada o salida) del asiento
	 * @param recepcion true si el asiento se recibe, false si se emite
	 */
	public IAsiento getInstance(TipoRegistroEnum tipoRegistro, boolean recepcion) {
		// tipoRegistro is only checked for null. Entry and exit registrations get the same bean,
		// chosen by recepcion alone.
		if (tipoRegistro == null) {
			// This is unchecked, so callers that catch only InterException will not see it.
			throw new IllegalArgumentException(CatErrorAppEnum.E0078.getDescripcion());
		}
		return recepcion ? asientoRecepcion : asientoEmision;
	}
}
