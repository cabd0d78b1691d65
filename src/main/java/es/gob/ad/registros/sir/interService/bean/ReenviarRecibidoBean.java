/*
 * Mutable holder of the parameters for forwarding a received exchange to another destination: the
 * exchange and processing codes, the destination's cd and ds fields, a motivo, and appVersion,
 * nombreUsuario and contactoUsuario. Accessors read or overwrite fields without validation, so any
 * of them may be null.
 */
package es.gob.ad.registros.sir.interService.bean;

public class ReenviarRecibidoBean {

	private String cdEnRgProcesa;
	private String cdEnRgDestino;
	private String cdIntercambio;
	/**
	 * The destination is carried as cd and ds fields for both EnRg and UnTr; the bean stores each
	 * one independently and never checks that they agree.
	 */
	private String cdUnTrDestino;
	private String dsUnTrDestino;
	private String dsEnRgDestino;
	private String motivo;
	/**
	 * This bean names the field appVersion where RechazarRecibidoBean uses apVersion, so mapping
	 * code must call the right getter for each bean.
	 */
	private String appVersion;
	private String nombreUsuario;
	private String contactoUsuario;

	public String getCdEnRgProcesa() {
		return cdEnRgProcesa;
	}

	public void setCdEnRgProcesa(String cdEnRgProcesa) {
		this.cdEnRgProcesa = cdEnRgProcesa;
	}

	public String getCdEnRgDestino() {
		return cdEnRgDestino;
	}

	public void setCdEnRgDestino(String cdEnRgDestino) {
		this.cdEnRgDestino = cdEnRgDestino;
	}

	public String getCdIntercambio() {
		return cdIntercambio;
	}

	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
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

	public String getDsEnRgDestino() {
		return dsEnRgDestino;
	}

	public void setDsEnRgDestino(String dsEnRgDestino) {
		this.dsEnRgDestino = dsEnRgDestino;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getNombreUsuario() {
		return nombreUsuario;
	}

	public void setNombreUsuario(String nombreUsuario) {
		this.nombreUsuario = nombreUsuario;
	}

	public String getContactoUsuario() {
		return contactoUsuario;
	}

	public void setContactoUsuario(String contactoUsuario) {
		this.contactoUsuario = contactoUsuario;
	}
}
