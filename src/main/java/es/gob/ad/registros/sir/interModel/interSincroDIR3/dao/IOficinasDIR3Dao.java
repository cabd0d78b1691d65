package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.OficinasDIR3;
import es.gob.ad.registros.sir.interModel.utils.Ordenamiento;

import java.util.List;

public interface IOficinasDIR3Dao extends IGenericoDir3Dao<OficinasDIR3, String> {

	/**
	 * Whole result, unpaged, in the default order.
	 */
	List<OficinasDIR3> findOficinasDIR3ByFiltro(OficinasDIR3 filtro);

	/** Página de oficinas que cumplen el filtro; max 0 = sin límite; orden null = por código. */
	List<OficinasDIR3> findOficinasDIR3ByFiltro(OficinasDIR3 filtro, int primerResultado, int maxResultados,
			List<Ordenamiento> orden);

	/**
	 * Applies the same conditions as the filtered search, so it gives the total behind its pages.
	 */
	int getTotalCountOficinasDIR3ByFiltro(OficinasDIR3 filtro);
}
