/*
 * Provides a read-only ContactoOfi search built on the base DIR3 helpers instead of the generic
 * verbs, so it has no get, insert, update or delete. Contacts can be filtered by their office's
 * cIdOficina and come back ordered by idContacto.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IContactoOfiDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ContactoOfi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("contactoOfiDao")
public class ContactoOfiDaoImpl extends BaseDir3DaoImpl<ContactoOfi> implements IContactoOfiDao {

	public ContactoOfiDaoImpl() {
		super(ContactoOfi.class);
	}

	@Override
	public List<ContactoOfi> findContactoOfiByFiltro(ContactoOfi filtro) {
		StringBuilder hql = new StringBuilder("from ContactoOfi e where 1 = 1");
		Map<String, Object> parametros = new HashMap<>();
		if (filtro != null) {
			// A null filter, or an office without cIdOficina, adds no condition and returns every
			// contact.
			if (filtro.getOficina() != null && filtro.getOficina().getCIdOficina() != null) {
				anadirIgual(hql, parametros, "oficina.cIdOficina", "cIdOficina", filtro.getOficina().getCIdOficina());
			}
		}
		hql.append(" order by e.idContacto");
		return buscar(hql.toString(), parametros, 0, 0);
	}
}
