/*
 * Each constant carries the one-character code that the annex DAO binds when it reads or writes
 * itContenido in download queries.
 */
package es.gob.ad.registros.sir.interModel.dao.enums;

/** Estado del contenido de un anexo (Anexo.itContenido). */
public enum TipoEstadoContenidoEnum {

	ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU('0'),
	ANEXO_PENDIENTE_DESCARGA('1'),
	ANEXO_EN_PROCESO_DESCARGA('2');

	private final char codigo;

	TipoEstadoContenidoEnum(char codigo) {
		this.codigo = codigo;
	}

	public char getCodigo() {
		return codigo;
	}
}
