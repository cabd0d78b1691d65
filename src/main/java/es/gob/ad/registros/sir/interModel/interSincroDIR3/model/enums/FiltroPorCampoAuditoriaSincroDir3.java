package es.gob.ad.registros.sir.interModel.interSincroDIR3.model.enums;

/** Campos por los que se ordena la auditoría de sincronización; cada uno nombra una propiedad de AuditoriaSincro. */
public enum FiltroPorCampoAuditoriaSincroDir3 {

	/**
	 * Each string must match an AuditoriaSincro field name exactly; renaming a field there leaves
	 * it stale.
	 */
	ID("id"),
	TABLAS_SINCRONIZADA("tablasSincronizada"),
	FECHA("fecha"),
	RESULTADO("resultado"),
	TIPO_EJECUCION("tipoEjecucion");

	private final String propiedad;

	FiltroPorCampoAuditoriaSincroDir3(String propiedad) {
		this.propiedad = propiedad;
	}

	public String getPropiedad() {
		return propiedad;
	}
}
