package es.gob.ad.registros.sir.interModel.dao.enums;

/** Indicador de error técnico de un estado de asiento (EstadoAsiento.errorTecnico). */
public enum TipoErrorTecnicoEnum {

	/**
	 * Declaration order differs from code order: ERROR_TECNICO has ordinal 0 but code '1'.
	 */
	ERROR_TECNICO('1'),
	NO_ERROR_TENICO('0');

	public final char codigo;

	TipoErrorTecnicoEnum(char codigo) {
		this.codigo = codigo;
	}

	public char getCodigo() {
		return codigo;
	}
}
