/*
 * Adds write operations for CatProvincia to the contract inherited from ICatProvinciaServiceLib.
 * Delete and insert declare ServiceException, so their callers must handle it; update and the
 * upsert declare none.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatProvincia;
import es.gob.ad.registros.sir.interService.administration.service.ICatProvinciaServiceLib;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;

/**
 * <b>Description:</b><p>Clase de servicio para la aplicación.<p>
 */
public interface ICatProvinciaService extends ICatProvinciaServiceLib {

	///////////////////////// DELETE ///////////////////////////
	void deleteCatProvincia(CatProvincia provincia) throws ServiceException;

	///////////////////////// INSERT ///////////////////////////
	void insertCatProvincia(CatProvincia provincia) throws ServiceException;

	///////////////////////// UPDATE ///////////////////////////
	void updateCatProvincia(CatProvincia provincia);

	/**
	 * Upsert for a province; the meaning of the returned int is left to the implementation.
	 */
	int updateOrInsertCatProvincia(CatProvincia provincia);
}
