/*
 * Adds delete, insert, update and upsert of OficinasDIR3 to the read contract from
 * IOficinasDIR3ServiceLib. Only the delete and insert declare the checked ServiceException.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.OficinasDIR3;
import es.gob.ad.registros.sir.interService.administration.service.IOficinasDIR3ServiceLib;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;

/**
 * <b>Description:</b><p>Clase de servicio para la aplicación.<p>
 */
public interface IOficinasDIR3Service extends IOficinasDIR3ServiceLib {

	///////////////////////// DELETE ///////////////////////////
	void deleteOficinas(OficinasDIR3 oficinas) throws ServiceException;

	///////////////////////// INSERT ///////////////////////////
	void insertOficinas(OficinasDIR3 oficinas) throws ServiceException;

	///////////////////////// UPDATE ///////////////////////////
	void updateOficinas(OficinasDIR3 oficinas);

	/**
	 * Upsert for an office record that reports its outcome as an int.
	 */
	int updateOrInsertOficina(OficinasDIR3 oficinas);
}
