/*
 * Declares two ways to register an entry in RegAge without an exchange: from an AsientoBean
 * (deprecated) or from a PeticionRegistroBean. It also declares a separate check of the request.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.bean.RespuestaRegistrarBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

/**
 * Registro de asientos en RegAge sin intercambio.
 */
public interface IRegistrarService {

	@Deprecated
	RespuestaRegistrarBean registrar(AsientoBean asientoBean) throws InterException;

	RespuestaRegistrarBean registrar(PeticionRegistroBean peticionRegistroBean) throws InterException;

	/**
	 * Validation is exposed on its own, so a request can be checked without registering it; a
	 * failed check throws InterException.
	 */
	void validacionesPeticionRegistroBean(PeticionRegistroBean peticionRegistroBean) throws InterException;
}
