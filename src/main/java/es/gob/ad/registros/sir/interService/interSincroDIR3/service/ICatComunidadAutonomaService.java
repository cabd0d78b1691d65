/*
 * Extends the CatComunidadAutonoma service contract inherited from ICatComunidadAutonomaServiceLib
 * with write operations. Delete and insert declare the checked ServiceException, while update and
 * the upsert declare none.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatComunidadAutonoma;
import es.gob.ad.registros.sir.interService.administration.service.ICatComunidadAutonomaServiceLib;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;

/**
 * <b>Description:</b><p>Clase de servicio para la aplicación.<p>
 */
public interface ICatComunidadAutonomaService extends ICatComunidadAutonomaServiceLib {

	///////////////////////// DELETE ///////////////////////////
	void deleteCatComunidadAutonoma(CatComunidadAutonoma catComunidadAutonoma) throws ServiceException;

	///////////////////////// INSERT ///////////////////////////
	void insertCatComunidadAutonoma(CatComunidadAutonoma catComunidadAutonoma) throws ServiceException;

	///////////////////////// UPDATE ///////////////////////////
	void updateCatComunidadAutonoma(CatComunidadAutonoma catComunidadAutonoma);

	/**
	 * Upsert returning an int; CatComunidadAutonomaServiceImpl returns the DAO's saveOrUpdate
	 * result, or 0 without calling the DAO when the community code is null.
	 */
	int updateOrInsertCatComunidad(CatComunidadAutonoma catComunidadAutonoma);
}
