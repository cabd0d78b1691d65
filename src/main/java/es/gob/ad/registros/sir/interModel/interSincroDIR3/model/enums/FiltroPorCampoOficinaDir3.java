package es.gob.ad.registros.sir.interModel.interSincroDIR3.model.enums;

/** Campos por los que se ordenan las oficinas DIR3; cada uno nombra una propiedad de OficinasDIR3. */
public enum FiltroPorCampoOficinaDir3 {

	/**
	 * Each string must match an OficinasDIR3 field name exactly, case included.
	 */
	CODIGO("cIdOficina"),
	DENOMINACION("cDnmOficina");

	private final String propiedad;

	FiltroPorCampoOficinaDir3(String propiedad) {
		this.propiedad = propiedad;
	}

	public String getPropiedad() {
		return propiedad;
	}
}
