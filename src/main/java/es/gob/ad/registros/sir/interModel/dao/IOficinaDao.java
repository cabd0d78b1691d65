package es.gob.ad.registros.sir.interModel.dao;

import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;
import es.gob.ad.registros.sir.interModel.model.Oficina;

import java.util.List;

/** Acceso a las oficinas de la instalación. */
public interface IOficinaDao {

	/** Si la oficina existe, esté o no dada de baja. */
	boolean isOficina(String cdEnRgProcesa);

	Oficina getOficina(String cdEnRgProcesa);

	List<Oficina> getOficinas();

	void insert(Oficina oficina);

	void update(Oficina oficina);

	/** Oficinas de la lista (todas si es null) activas o de baja (ambas si isActiva es null); max 0 = sin paginar. */
	List<Oficina> getOficinasByFiltro(List<String> offices, Boolean isActiva, int first, int max,
			List<CampoYOrdenamientoInterModelApi> orden);
}
