/*
 * Offers only a filtered ServiciosOfi lookup, without the generic get, insert, update or delete.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ServiciosOfi;

import java.util.List;

public interface IServiciosOfiDao {

	List<ServiciosOfi> findServiciosOfiByFiltro(ServiciosOfi filtro);
}
