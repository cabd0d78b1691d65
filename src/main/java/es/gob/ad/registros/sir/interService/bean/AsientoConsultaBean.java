package es.gob.ad.registros.sir.interService.bean;

import java.util.Date;

public class AsientoConsultaBean extends AsientoBean {

	private boolean errorTecnico;
	private boolean pendienteEnvio;
	private boolean pendienteProcesar;
	private Date fechaEnvio;
	private Long cdAsiento;

	public void setErrorTecnico(boolean errorTecnico) {
		this.errorTecnico = errorTecnico;
	}

	public void setPendienteEnvio(boolean pendienteEnvio) {
		this.pendienteEnvio = pendienteEnvio;
	}

	public void setPendienteProcesar(boolean pendienteProcesar) {
		this.pendienteProcesar = pendienteProcesar;
	}

	public void setFechaEnvio(Date fechaEnvio) {
		this.fechaEnvio = fechaEnvio;
	}

	public void setCdAsiento(Long cdAsiento) {
		this.cdAsiento = cdAsiento;
	}
}
