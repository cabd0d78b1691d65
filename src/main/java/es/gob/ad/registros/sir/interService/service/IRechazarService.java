/*
 * Declares the rejection of a received entry from a RechazarRecibidoBean; RechazarServiceImpl
 * implements it in the impl package.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.RechazarRecibidoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

/**
 * Rechazo de asientos recibidos.
 */
public interface IRechazarService {

	void rechazarRecibido(RechazarRecibidoBean rechazarRecibidoBean) throws InterException;
}
