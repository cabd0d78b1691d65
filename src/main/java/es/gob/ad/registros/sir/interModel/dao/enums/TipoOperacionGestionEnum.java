package es.gob.ad.registros.sir.interModel.dao.enums;

/** Operación de gestión de una oficina; el nombre de cada constante es su código. */
public enum TipoOperacionGestionEnum {

	/** Alta. */
	A,
	/** Baja lógica. */
	B,
	/** Modificación. */
	M
}
