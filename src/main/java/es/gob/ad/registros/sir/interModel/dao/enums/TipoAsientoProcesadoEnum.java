package es.gob.ad.registros.sir.interModel.dao.enums;

/** Indicador de procesado de un estado de asiento por la aplicación de la oficina (EstadoAsiento.itProcesado). */
public enum TipoAsientoProcesadoEnum {

	/**
	 * These char codes are stored in itProcesado; changing them stops existing rows from matching.
	 */
	PENDIENTE_DE_PROCESAR('0'),
	PROCESADO('1');

	public final char codigo;

	TipoAsientoProcesadoEnum(char codigo) {
		this.codigo = codigo;
	}

	public char getCodigo() {
		return codigo;
	}
}
