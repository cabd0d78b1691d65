/*
 * Maps CAT_COMUNIDAD_AUTONOMA, a catalogue of names keyed by a two-character code, which
 * CatProvincia joins to through its CD_COMUNIDAD column.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "CAT_COMUNIDAD_AUTONOMA")
public class CatComunidadAutonoma {

	/**
	 * The key is not generated, so the caller must set the code before saving.
	 */
	@Id
	@Column(name = "CD_COMUNIDAD", length = 2)
	private String cdComunidad;

	@Column(name = "DS_COMUNIDAD", length = 100)
	private String dsComunidad;

	public String getCdComunidad() {
		return cdComunidad;
	}

	public void setCdComunidad(String cdComunidad) {
		this.cdComunidad = cdComunidad;
	}

	public String getDsComunidad() {
		return dsComunidad;
	}

	public void setDsComunidad(String dsComunidad) {
		this.dsComunidad = dsComunidad;
	}
}
