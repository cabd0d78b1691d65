/*
 * Declares one operation that confirms a received entry described by a ConfirmarRecibidoBean and
 * reports failures as InterException.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.ConfirmarRecibidoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

/**
 * Confirmación de asientos recibidos.
 */
public interface IConfirmarService {

	void confirmarRecibido(ConfirmarRecibidoBean confirmarRecibidoBean) throws InterException;
}
