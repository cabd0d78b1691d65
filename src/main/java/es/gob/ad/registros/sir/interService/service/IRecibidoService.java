package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;

/**
 * Tratamiento de un fichero de intercambio recibido del CIR.
 */
public interface IRecibidoService {

	/**
	 * An invalid asiento is answered with an MC of error, and the exception is rethrown.
	 */
	void recibirAsiento(FicheroIntercambioSICRES4 ficheroIntercambio) throws InterException;
}
