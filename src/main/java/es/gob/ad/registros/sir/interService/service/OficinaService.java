/*
 * Declares office lookups and maintenance, returning either Oficina entities or OficinaBean
 * objects, plus a filtered and paginated search over office codes.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Oficina;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.bean.OficinaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.List;

/**
 * Oficinas de la instalación.
 */
public interface OficinaService {

	/**
	 * comprobarOficina reports a problem by throwing InterException. existeOficina answers with a
	 * boolean and can require the office to be active.
	 */
	void comprobarOficina(String cdEnRgOrigen) throws InterException;

	boolean existeOficina(String cdOficina, boolean isActiva);

	Oficina getOficina(String cdOficina);

	List<Oficina> getOficinas();

	/**
	 * RechazarServiceImpl passes the configured internal-sending setting and the start office code
	 * here to decide whether to apply a rejection locally.
	 */
	boolean comprobarOficinaMismaInstalacion(int activarEnvioInterno, String cdEnRgDestino);

	void gestionarOficina(OficinaBean oficinaBean) throws InterException;

	OficinaBean getOficinaBean(String cdOficina);

	List<OficinaBean> getOficinasBean();

	List<Oficina> getOficinasByFiltro(List<String> offices, String oficinaActiva, PageAndSort pagination);
}
