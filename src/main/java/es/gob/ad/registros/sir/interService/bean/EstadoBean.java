/*
 * Immutable pair of two Strings, cdEstado and dsEstado, set once in the constructor; there are no
 * setters, so nothing outside the class can change them.
 */
package es.gob.ad.registros.sir.interService.bean;

public class EstadoBean {

	private String cdEstado;
	private String dsEstado;

	public EstadoBean(String cdEstado, String dsEstado) {
		this.cdEstado = cdEstado;
		this.dsEstado = dsEstado;
	}

	public String getCdEstado() {
		return cdEstado;
	}

	public String getDsEstado() {
		return dsEstado;
	}
}
