package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

/**
 * Almacenamiento de los mensajes de control para su posterior envío.
 */
public interface IMCService {

	/**
	 * Only stores the MC; sending is left to a later step.
	 */
	void guardarMC(MensajeControlBean mensajeControlBean) throws InterException;
}
