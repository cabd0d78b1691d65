/*
 * Groups three String values as plain get/set pairs with no validation; each stays null until its
 * setter runs.
 */
package es.gob.ad.registros.sir.interService.bean;

public class DatosRegistroProcesoBean {

	private String cdIntercambio;
	private String cdEnRgProcesa;
	/**
	 * Held as free text; this class enforces no set of allowed values.
	 */
	private String estadoAplicacion;

	public String getCdIntercambio() {
		return cdIntercambio;
	}

	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
	}

	public String getCdEnRgProcesa() {
		return cdEnRgProcesa;
	}

	public void setCdEnRgProcesa(String cdEnRgProcesa) {
		this.cdEnRgProcesa = cdEnRgProcesa;
	}

	public String getEstadoAplicacion() {
		return estadoAplicacion;
	}

	public void setEstadoAplicacion(String estadoAplicacion) {
		this.estadoAplicacion = estadoAplicacion;
	}
}
