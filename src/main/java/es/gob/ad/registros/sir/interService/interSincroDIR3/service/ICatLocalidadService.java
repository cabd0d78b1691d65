/*
 * Extends the CatLocalidad contract from ICatLocalidadServiceLib with delete, insert, update and
 * upsert operations. Only delete and insert declare ServiceException.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidad;
import es.gob.ad.registros.sir.interService.administration.service.ICatLocalidadServiceLib;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;

/**
 * <b>Description:</b><p>Clase de servicio para la aplicación.<p>
 */
public interface ICatLocalidadService extends ICatLocalidadServiceLib {

	///////////////////////// DELETE ///////////////////////////
	void deleteCatLocalidad(CatLocalidad catLocalidad) throws ServiceException;

	///////////////////////// INSERT ///////////////////////////
	void insertCatLocalidad(CatLocalidad catLocalidad) throws ServiceException;

	///////////////////////// UPDATE ///////////////////////////
	void updateCatLocalidad(CatLocalidad catLocalidad);

	/**
	 * Upsert returning an int; CatLocalidadServiceImpl gives the DAO's saveOrUpdate result, or 0
	 * when the locality's id is null.
	 */
	int updateOrInsertCatLocalidad(CatLocalidad catLocalidad);
}
