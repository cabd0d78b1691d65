package es.gob.ad.registros.sir.interModel.dao;

import es.gob.ad.registros.sir.interModel.model.Estado;

import java.util.List;

/** Acceso al catálogo de estados. */
public interface IEstadoDao {

	List<Estado> getEstados();
}
