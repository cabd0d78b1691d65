/*
 * Holds one pair of Strings, campo and valor, as plain get/set properties with no validation; both
 * start null until set.
 */
package es.gob.ad.registros.sir.interService.bean;

public class OtrosMetadatos {

	private String campo;
	private String valor;

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
