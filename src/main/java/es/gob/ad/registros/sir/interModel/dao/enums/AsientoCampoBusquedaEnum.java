package es.gob.ad.registros.sir.interModel.dao.enums;

/**
 * Campos de búsqueda y ordenación de asientos. Cada constante nombra una propiedad del asiento
 * (CD_EN_RG_INICIO = cdEnRgInicio), salvo FE_ENTRADA_DESDE/HASTA (rango de feEntrada) y las de
 * estado (CD_ESTADO, CD_EN_RG_PROCESA, CD_EN_RG_ORIGEN, CD_EN_RG_DESTINO), que buscan en sus estados.
 */
public enum AsientoCampoBusquedaEnum {

	/**
	 * Each name must convert to a real property; otherwise building the query fails.
	 */
	CD_INTERCAMBIO,
	NU_RG_ENTRADA,
	FE_ENTRADA,
	FE_ENTRADA_DESDE,
	FE_ENTRADA_HASTA,
	CD_EN_RG_INICIO,
	CD_UN_TR_INICIO,
	CD_UN_TR_ORIGEN,
	CD_TP_REGISTRO,
	CD_IN_PRUEBA,
	CD_ESTADO,
	CD_EN_RG_PROCESA,
	CD_EN_RG_ORIGEN,
	CD_EN_RG_DESTINO
}
