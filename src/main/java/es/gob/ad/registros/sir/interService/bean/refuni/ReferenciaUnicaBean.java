package es.gob.ad.registros.sir.interService.bean.refuni;

/** Datos de una referencia única: dirección del repositorio, CSV del documento e identificador ENI. */
public class ReferenciaUnicaBean {

	/**
	 * This is a plain holder; no field is checked, so any of them may be null or empty.
	 */
	private String direccion;
	private String csv;
	private String idEni;

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getCsv() {
		return csv;
	}

	public void setCsv(String csv) {
		this.csv = csv;
	}

	public String getIdEni() {
		return idEni;
	}

	public void setIdEni(String idEni) {
		this.idEni = idEni;
	}
}
