/*
 * Mutable holder of the parameters for rejecting a received exchange: the cdIntercambio, the
 * cdEnRgProcesa, a motivo, and the user's noUsuario, ctUsuario and apVersion. Each accessor reads
 * or overwrites its field with no checks, so any field may be null.
 */
package es.gob.ad.registros.sir.interService.bean;

public class RechazarRecibidoBean {

	/**
	 * Nothing in this bean enforces that the exchange identifier is set before the bean is used.
	 */
	private String cdIntercambio;
	private String cdEnRgProcesa;
	private String motivo;
	private String noUsuario;
	private String ctUsuario;
	private String apVersion;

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

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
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
}
