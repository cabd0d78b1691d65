/*
 * Holds seventeen independent values, mostly String codes each with a matching description field,
 * plus two Dates, as plain get/set pairs with no checks or derived values. Four of them
 * (cdIntercambio, cdEnRgProcesa, nuRgEntradaDestino, feEntradaDestino) share name and type with
 * fields of ConfirmarRecibidoBean, so moving data between the two is a field-by-field copy.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.Date;

public class IntercambiosPendientesProcesar {

	private String cdIntercambio;
	/**
	 * Codes and their descriptions (cd…/ds… pairs) are stored separately; nothing keeps a
	 * description in step with its code, so setting one leaves the other as it was.
	 */
	private String cdEnRgOrigen;
	private String dsEnRgOrigen;
	private String cdEnRgDestino;
	private String dsEnRgDestino;
	private String cdUnTrDestino;
	private String dsUnTrDestino;
	private String noUsuario;
	private String ctUsuario;
	private String apVersion;
	private String cdTpAnotacion;
	private String cdEstado;
	private String dsTpAnotacion;
	/**
	 * Date fields keep the caller's reference, not a copy, so mutating the passed Date later also
	 * changes what the getter returns.
	 */
	private Date feEntradaDestino;
	private String nuRgEntradaDestino;
	private String cdEnRgProcesa;
	/**
	 * Starts null like every other field here; no setter updates it automatically when another
	 * value changes.
	 */
	private Date feModificacion;

	/**
	 * The setter for cdIntercambio sits apart from its getter, which is at the end of the class
	 * together with getCdEstado.
	 */
	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
	}

	public String getCdEnRgOrigen() {
		return cdEnRgOrigen;
	}

	public void setCdEnRgOrigen(String cdEnRgOrigen) {
		this.cdEnRgOrigen = cdEnRgOrigen;
	}

	public String getDsEnRgOrigen() {
		return dsEnRgOrigen;
	}

	public void setDsEnRgOrigen(String dsEnRgOrigen) {
		this.dsEnRgOrigen = dsEnRgOrigen;
	}

	public String getCdEnRgDestino() {
		return cdEnRgDestino;
	}

	public void setCdEnRgDestino(String cdEnRgDestino) {
		this.cdEnRgDestino = cdEnRgDestino;
	}

	public String getDsEnRgDestino() {
		return dsEnRgDestino;
	}

	public void setDsEnRgDestino(String dsEnRgDestino) {
		this.dsEnRgDestino = dsEnRgDestino;
	}

	public String getCdUnTrDestino() {
		return cdUnTrDestino;
	}

	public void setCdUnTrDestino(String cdUnTrDestino) {
		this.cdUnTrDestino = cdUnTrDestino;
	}

	public String getDsUnTrDestino() {
		return dsUnTrDestino;
	}

	public void setDsUnTrDestino(String dsUnTrDestino) {
		this.dsUnTrDestino = dsUnTrDestino;
	}

	public String getNoUsuario() {
		return noUsuario;
	}

	public void setNoUsuario(String noUsuario) {
		this.noUsuario = noUsuario;
	}

	public String getCtUsuario() {
		return ctUsuario;
	}

	public void setCtUsuario(String ctUsuario) {
		this.ctUsuario = ctUsuario;
	}

	public String getApVersion() {
		return apVersion;
	}

	public void setApVersion(String apVersion) {
		this.apVersion = apVersion;
	}

	public String getCdTpAnotacion() {
		return cdTpAnotacion;
	}

	public void setCdTpAnotacion(String cdTpAnotacion) {
		this.cdTpAnotacion = cdTpAnotacion;
	}

	/**
	 * Accepts any String, including null or empty, without checking it against any list of states.
	 */
	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getDsTpAnotacion() {
		return dsTpAnotacion;
	}

	public void setDsTpAnotacion(String dsTpAnotacion) {
		this.dsTpAnotacion = dsTpAnotacion;
	}

	public Date getFeEntradaDestino() {
		return feEntradaDestino;
	}

	public void setFeEntradaDestino(Date feEntradaDestino) {
		this.feEntradaDestino = feEntradaDestino;
	}

	public String getNuRgEntradaDestino() {
		return nuRgEntradaDestino;
	}

	public void setNuRgEntradaDestino(String nuRgEntradaDestino) {
		this.nuRgEntradaDestino = nuRgEntradaDestino;
	}

	public String getCdEnRgProcesa() {
		return cdEnRgProcesa;
	}

	public void setCdEnRgProcesa(String cdEnRgProcesa) {
		this.cdEnRgProcesa = cdEnRgProcesa;
	}

	public Date getFeModificacion() {
		return feModificacion;
	}

	public void setFeModificacion(Date feModificacion) {
		this.feModificacion = feModificacion;
	}

	public String getCdIntercambio() {
		return cdIntercambio;
	}

	public String getCdEstado() {
		return cdEstado;
	}
}
