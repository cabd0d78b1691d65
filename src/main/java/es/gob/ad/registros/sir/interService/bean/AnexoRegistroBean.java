/*
 * Flat summary of one attachment for registry use, without content or signatures. Every value
 * apart from the size is a free string, so formats such as the hash or MIME type are not checked
 * here.
 */
package es.gob.ad.registros.sir.interService.bean;

public class AnexoRegistroBean {

	private String nombre;
	/**
	 * Boxed size: null means unknown, which differs from 0.
	 */
	private Long tamanioFichero;
	private String tipoMime;
	private String tipoDocumento;
	private String observaciones;
	private String hash;
	private String validezDocumento;
	private String codigoCSV;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Long getTamanioFichero() {
		return tamanioFichero;
	}

	public void setTamanioFichero(Long tamanioFichero) {
		this.tamanioFichero = tamanioFichero;
	}

	public String getTipoMime() {
		return tipoMime;
	}

	public void setTipoMime(String tipoMime) {
		this.tipoMime = tipoMime;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getValidezDocumento() {
		return validezDocumento;
	}

	public void setValidezDocumento(String validezDocumento) {
		this.validezDocumento = validezDocumento;
	}

	public String getCodigoCSV() {
		return codigoCSV;
	}

	public void setCodigoCSV(String codigoCSV) {
		this.codigoCSV = codigoCSV;
	}
}
