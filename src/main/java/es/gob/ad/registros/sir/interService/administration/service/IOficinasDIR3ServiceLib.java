/*
 * Declares lookups on DIR3 offices and their related data, either by office code or by an
 * OficinasDIR3 used as a filter. The filtered search is available both as a plain list and as one
 * page described by PageAndSort. A count for the same filter, the province for a code, and the
 * contact and service lists of an office complete the contract.
 */
package es.gob.ad.registros.sir.interService.administration.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatProvincia;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ContactoOfi;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.OficinasDIR3;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ServiciosOfi;
import es.gob.ad.registros.sir.interService.administration.bean.dir3.ListaConPagineoBean;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.List;

/**
 * Consulta de las oficinas DIR3.
 */
public interface IOficinasDIR3ServiceLib {

	/**
	 * getOficinas and getOficina both take an office code and return one OficinasDIR3; only
	 * getOficina declares InterException.
	 */
	OficinasDIR3 getOficinas(String cdOficina);

	String getDenominacionOficina(String cdOficina);

	List<OficinasDIR3> getOficinasDIR3ByFiltro(OficinasDIR3 filtroOficinasDIR3);

	ListaConPagineoBean<OficinasDIR3> getOficinasDIR3ByFiltro(OficinasDIR3 filtroOficinasDIR3, PageAndSort pageAndSort);

	int getTotalCountOficinasDIR3ByFiltro(OficinasDIR3 filtroOficinasDIR3) throws InterException;

	OficinasDIR3 getOficina(String cdOficina) throws InterException;

	CatProvincia getProvinciaByCode(String codigoProvincia);

	List<ContactoOfi> getContactoOficinaByOficinaDir3(OficinasDIR3 oficinasDIR3);

	List<ServiciosOfi> getServiciosOficinaByOficinaDir3(OficinasDIR3 oficinasDIR3);
}
