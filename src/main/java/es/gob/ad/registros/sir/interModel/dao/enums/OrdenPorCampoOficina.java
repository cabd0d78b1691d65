package es.gob.ad.registros.sir.interModel.dao.enums;

/** Campos de ordenación de oficinas; cada constante nombra una propiedad de Oficina (ANYO = anyo). */
public enum OrdenPorCampoOficina {

	/**
	 * Renaming a constant changes the Oficina property used for ordering.
	 */
	CD_EN_RG_PROCESA,
	NUM_SECUENCIA_OFICINA,
	ANYO,
	IT_BORRADO
}
