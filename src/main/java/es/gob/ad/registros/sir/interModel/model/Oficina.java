/*
 * Maps one registry office row in OFICINA, keyed by the office code itself. The row also holds a
 * sequence number and a year, both kept as strings, and a single-character deletion flag. Unlike
 * the other entities here, its key is not generated, so the caller must supply it.
 */
package es.gob.ad.registros.sir.interModel.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Oficina de registro dada de alta en esta instalación (itBorrado: TipoOficinaBorradoEnum). */
@Entity
@Table(name = "OFICINA")
public class Oficina {

	/**
	 * Natural key of at most 50 characters; setCdEnRgProcesa must be called before persisting.
	 */
	@Id
	@Column(length = 50)
	private String cdEnRgProcesa;

	private String numSecuenciaOficina;

	private String anyo;

	private Character itBorrado;

	public String getCdEnRgProcesa() {
		return cdEnRgProcesa;
	}

	public void setCdEnRgProcesa(String cdEnRgProcesa) {
		this.cdEnRgProcesa = cdEnRgProcesa;
	}

	public String getNumSecuenciaOficina() {
		return numSecuenciaOficina;
	}

	public void setNumSecuenciaOficina(String numSecuenciaOficina) {
		this.numSecuenciaOficina = numSecuenciaOficina;
	}

	public String getAnyo() {
		return anyo;
	}

	public void setAnyo(String anyo) {
		this.anyo = anyo;
	}

	public Character getItBorrado() {
		return itBorrado;
	}

	public void setItBorrado(Character itBorrado) {
		this.itBorrado = itBorrado;
	}
}
