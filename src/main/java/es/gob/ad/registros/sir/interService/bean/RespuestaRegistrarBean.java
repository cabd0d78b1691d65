/*
 * Mutable result of a registration: a codigo and descripcion, plus a numeroRegistro and
 * fechaRegistro. Fields start null, and the accessors neither validate nor copy, so the Date is
 * shared with whoever set it or reads it.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.Date;

public class RespuestaRegistrarBean {

	private String codigo;
	private String descripcion;
	private String numeroRegistro;
	private Date fechaRegistro;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getNumeroRegistro() {
		return numeroRegistro;
	}

	public void setNumeroRegistro(String numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
	}

	public Date getFechaRegistro() {
		return fechaRegistro;
	}

	public void setFechaRegistro(Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}
}
