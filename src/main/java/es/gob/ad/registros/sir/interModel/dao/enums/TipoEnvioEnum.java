package es.gob.ad.registros.sir.interModel.dao.enums;

/** Indicador de envío de un estado de asiento (EstadoAsiento.itEnvio). */
public enum TipoEnvioEnum {

	/**
	 * encolar sends every state not at '2' back to '0', including those at '1'.
	 */
	ASIENTO_PENDIENTE_DE_ENVIO('0'),
	ASIENTO_EN_PROCESO_DE_ENVIO('1'),
	ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR('2');

	public final char codigo;

	TipoEnvioEnum(char codigo) {
		this.codigo = codigo;
	}

	public char getCodigo() {
		return codigo;
	}
}
