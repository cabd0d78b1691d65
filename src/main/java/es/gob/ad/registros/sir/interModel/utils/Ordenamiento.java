package es.gob.ad.registros.sir.interModel.utils;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.enums.FiltroPorCampoOficinaDir3;

/** Un criterio de ordenación de oficinas DIR3: campo y sentido ("ASC"/"DESC"). */
public class Ordenamiento {

	private FiltroPorCampoOficinaDir3 campo;

	private String sort;

	/**
	 * Neither value is checked; sort is kept exactly as passed, including its letter case.
	 */
	public Ordenamiento(FiltroPorCampoOficinaDir3 campo, String sort) {
		this.campo = campo;
		this.sort = sort;
	}

	public FiltroPorCampoOficinaDir3 getCampo() {
		return campo;
	}

	public String getSort() {
		return sort;
	}
}
