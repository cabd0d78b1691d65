/*
 * Offers only a filtered ContactoOfi lookup, without the generic DIR3 verbs.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ContactoOfi;

import java.util.List;

public interface IContactoOfiDao {

	List<ContactoOfi> findContactoOfiByFiltro(ContactoOfi filtro);
}
