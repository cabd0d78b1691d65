/*
 * Carries four values as independent get/set pairs, three String codes and one Date, with no
 * checks; all start as null until set.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.Date;

public class ConfirmarRecibidoBean {

	private String cdIntercambio;
	private String cdEnRgProcesa;
	private String nuRgEntradaDestino;
	private Date feEntradaDestino;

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

	public String getNuRgEntradaDestino() {
		return nuRgEntradaDestino;
	}

	public void setNuRgEntradaDestino(String nuRgEntradaDestino) {
		this.nuRgEntradaDestino = nuRgEntradaDestino;
	}

	public Date getFeEntradaDestino() {
		return feEntradaDestino;
	}

	/**
	 * The setter keeps the caller's Date reference rather than a copy, so later changes made
	 * through that reference also show up here.
	 */
	public void setFeEntradaDestino(Date feEntradaDestino) {
		this.feEntradaDestino = feEntradaDestino;
	}
}
