/*
 * Maps CAT_LOCALIDAD, which holds a name keyed by the pair of codes in CatLocalidadId, so the same
 * locality code can appear once under each of several provinces.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.model;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CAT_LOCALIDAD")
public class CatLocalidad {

	/**
	 * The embedded key adds CD_LOCALIDAD and CD_PROVINCIA to this table, and two localities are
	 * the same row only when both codes match.
	 */
	@EmbeddedId
	private CatLocalidadId id;

	@Column(name = "DS_LOCALIDAD", length = 100)
	private String dsLocalidad;

	public CatLocalidadId getId() {
		return id;
	}

	public void setId(CatLocalidadId id) {
		this.id = id;
	}

	public String getDsLocalidad() {
		return dsLocalidad;
	}

	public void setDsLocalidad(String dsLocalidad) {
		this.dsLocalidad = dsLocalidad;
	}
}
