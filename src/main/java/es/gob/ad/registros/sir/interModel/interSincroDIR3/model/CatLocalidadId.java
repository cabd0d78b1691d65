/*
 * Composite key embedded in CatLocalidad, made of the locality and province codes. JPA requires
 * such a key to be Serializable and to define equals and hashCode. Both are built here from the
 * two codes, treating a null code as equal to another null.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/** Clave de una localidad: código de localidad dentro de su provincia. */
@Embeddable
public class CatLocalidadId implements Serializable {

	/**
	 * Fixed version so that serialized keys keep matching this class layout.
	 */
	private static final long serialVersionUID = 1L;

	@Column(name = "CD_LOCALIDAD", length = 4)
	private String cdLocalidad;

	@Column(name = "CD_PROVINCIA", length = 2)
	private String cdProvincia;

	/**
	 * Protected no-argument constructor for the JPA provider, which needs one; application code
	 * uses the two-argument constructor.
	 */
	protected CatLocalidadId() {
	}

	public CatLocalidadId(String cdLocalidad, String cdProvincia) {
		this.cdLocalidad = cdLocalidad;
		this.cdProvincia = cdProvincia;
	}

	public String getCdLocalidad() {
		return cdLocalidad;
	}

	public String getCdProvincia() {
		return cdProvincia;
	}

	/**
	 * A key with locality "0001" and province "28" equals another built from the same two codes,
	 * but not one with province "08". A null argument or another type returns false.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CatLocalidadId)) {
			return false;
		}
		CatLocalidadId otro = (CatLocalidadId) o;
		return Objects.equals(cdLocalidad, otro.cdLocalidad) && Objects.equals(cdProvincia, otro.cdProvincia);
	}

	@Override
	public int hashCode() {
		// The hash is built from the same two fields as equals, so equal keys always land in the
		// same hash bucket.
		return Objects.hash(cdLocalidad, cdProvincia);
	}
}
