/*
 * Declares the forwarding of a received entry described by a ReenviarRecibidoBean, with errors
 * raised as InterException.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.ReenviarRecibidoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

/**
 * Reenvío de asientos recibidos.
 */
public interface IReenviarService {

	void reenviarRecibido(ReenviarRecibidoBean reenviarRecibidoBean) throws InterException;
}
