package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

/**
 * Alta de un asiento para su envío a otra oficina a través del CIR.
 */
public interface IEnviarService {

	/**
	 * Only stores the asiento as pending; delivery happens later, not in this call.
	 */
	void enviar(AsientoBean asientoBean) throws InterException;
}
