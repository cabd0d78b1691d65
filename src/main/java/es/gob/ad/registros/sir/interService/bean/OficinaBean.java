/*
 * Immutable triple of Strings set only through the constructor, with getters and no setters, so an
 * instance cannot change after creation.
 */
package es.gob.ad.registros.sir.interService.bean;

public class OficinaBean {

	private String cdEnRgProcesa;
	private String numSecuencia;
	// "A" alta, "B" baja, "M" modificación (TipoOperacionGestionEnum)
	private String tipoOperacion;

	/**
	 * Takes tipoOperacion as a raw String, so values other than the letters listed on the field
	 * are stored unchanged.
	 */
	public OficinaBean(String cdEnRgProcesa, String numSecuencia, String tipoOperacion) {
		this.cdEnRgProcesa = cdEnRgProcesa;
		this.numSecuencia = numSecuencia;
		this.tipoOperacion = tipoOperacion;
	}

	public String getCdEnRgProcesa() {
		return cdEnRgProcesa;
	}

	public String getNumSecuencia() {
		return numSecuencia;
	}

	public String getTipoOperacion() {
		return tipoOperacion;
	}
}
