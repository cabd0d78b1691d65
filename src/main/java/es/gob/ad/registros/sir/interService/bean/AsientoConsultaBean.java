/*
 * Extends AsientoBean with three boolean flags, a Date and a Long identifier; each is a plain
 * get/set pair with no validation or derived value.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.Date;

public class AsientoConsultaBean extends AsientoBean {

	/**
	 * The three flags are primitives, so a new instance starts with all of them false, while
	 * fechaEnvio and cdAsiento start as null.
	 */
	private boolean errorTecnico;
	private boolean pendienteEnvio;
	private boolean pendienteProcesar;
	private Date fechaEnvio;
	private Long cdAsiento;

	public boolean isErrorTecnico() {
		return errorTecnico;
	}

	public void setErrorTecnico(boolean errorTecnico) {
		this.errorTecnico = errorTecnico;
	}

	public boolean isPendienteEnvio() {
		return pendienteEnvio;
	}

	public void setPendienteEnvio(boolean pendienteEnvio) {
		this.pendienteEnvio = pendienteEnvio;
	}

	public boolean isPendienteProcesar() {
		return pendienteProcesar;
	}

	public void setPendienteProcesar(boolean pendienteProcesar) {
		this.pendienteProcesar = pendienteProcesar;
	}

	public Date getFechaEnvio() {
		return fechaEnvio;
	}

	public void setFechaEnvio(Date fechaEnvio) {
		this.fechaEnvio = fechaEnvio;
	}

	/**
	 * Returns the wrapper Long, so code that unboxes it into a long gets a NullPointerException
	 * while it is still unset.
	 */
	public Long getCdAsiento() {
		return cdAsiento;
	}

	public void setCdAsiento(Long cdAsiento) {
		this.cdAsiento = cdAsiento;
	}
}
