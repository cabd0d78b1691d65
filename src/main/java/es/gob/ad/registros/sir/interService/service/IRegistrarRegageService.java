package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.bean.RespuestaRegistrarBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

/**
 * The interface Registrar regage service.
 */
public interface IRegistrarRegageService {

	/**
	 * Register en reg age.
	 *
	 * @param asientoBean the asiento bean
	 * @return the registrar response
	 * @throws InterException the inter exception
	 * @deprecated Sustituido por {@link #registrarEnRegAge(PeticionRegistroBean)}.
	 */
	@Deprecated
	RespuestaRegistrarBean registrarEnRegAge(AsientoBean asientoBean) throws InterException;

	/**
	 * Register en reg age.
	 *
	 * @param peticionRegistroBean the peticion bean
	 * @return the registrar response
	 * @throws InterException the inter exception
	 */
	RespuestaRegistrarBean registrarEnRegAge(PeticionRegistroBean peticionRegistroBean) throws InterException;
}
