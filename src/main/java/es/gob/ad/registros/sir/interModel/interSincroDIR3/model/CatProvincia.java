/*
 * Maps CAT_PROVINCIA, which holds a province code and name and links each province to its
 * autonomous community through the CD_COMUNIDAD column.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CAT_PROVINCIA")
public class CatProvincia {

	/**
	 * Not generated; the two-character code is set by the caller.
	 */
	@Id
	@Column(name = "CD_PROVINCIA", length = 2)
	private String cdProvincia;

	@Column(name = "DS_PROVINCIA", length = 100)
	private String dsProvincia;

	/**
	 * EAGER loading fetches the community together with the province, so the getter needs no open
	 * session. A null CD_COMUNIDAD gives null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "CD_COMUNIDAD")
	private CatComunidadAutonoma catComunidadAutonoma;

	public String getCdProvincia() {
		return cdProvincia;
	}

	public void setCdProvincia(String cdProvincia) {
		this.cdProvincia = cdProvincia;
	}

	public String getDsProvincia() {
		return dsProvincia;
	}

	public void setDsProvincia(String dsProvincia) {
		this.dsProvincia = dsProvincia;
	}

	public CatComunidadAutonoma getCatComunidadAutonoma() {
		return catComunidadAutonoma;
	}

	public void setCatComunidadAutonoma(CatComunidadAutonoma catComunidadAutonoma) {
		this.catComunidadAutonoma = catComunidadAutonoma;
	}
}
