package es.gob.ad.registros.sir.interModel.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Catálogo de estados: una fila por código de TipoEstadoEnum, cargada al arrancar (EstadoDaoImpl). */
@Entity
@Table(name = "ESTADO")
public class Estado {

	/**
	 * State code of at most 10 characters, the same length as EstadoAsiento.cdEstado, so every
	 * code fits both columns.
	 */
	@Id
	@Column(length = 10)
	private String cdEstado;

	private String dsEstado;

	public String getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getDsEstado() {
		return dsEstado;
	}

	public void setDsEstado(String dsEstado) {
		this.dsEstado = dsEstado;
	}
}
