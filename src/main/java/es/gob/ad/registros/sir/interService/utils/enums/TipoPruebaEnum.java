/*
 * SICRES test indicator: code "0" marks a normal entry and "1" marks a test entry.
 */
package es.gob.ad.registros.sir.interService.utils.enums;

/**
 * Indicador de prueba SICRES.
 */
public enum TipoPruebaEnum {

	NO_PRUEBA("0"),
	PRUEBA("1");

	private final String codigo;

	private TipoPruebaEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
