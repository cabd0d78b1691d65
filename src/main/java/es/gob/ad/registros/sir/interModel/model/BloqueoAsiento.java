/*
 * Maps BLOQUEO_ASIENTO, which holds one row per locked entry, keyed by the entry's cdAsiento value
 * and recording when the lock was taken.
 */
package es.gob.ad.registros.sir.interModel.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Bloqueo de un asiento mientras se envía (feBloqueo: cuándo se bloqueó). */
@Entity
@Table(name = "BLOQUEO_ASIENTO")
public class BloqueoAsiento {

	/**
	 * Not generated; the caller supplies the Asiento's cdAsiento. It is a plain Long with no
	 * mapped relation, so JPA does not check that the entry exists, and only one lock row per
	 * entry can exist.
	 */
	@Id
	private Long cdAsiento;

	/**
	 * TIMESTAMP keeps both date and time of the lock.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date feBloqueo;

	public Long getCdAsiento() {
		return cdAsiento;
	}

	public void setCdAsiento(Long cdAsiento) {
		this.cdAsiento = cdAsiento;
	}

	public Date getFeBloqueo() {
		return feBloqueo;
	}

	public void setFeBloqueo(Date feBloqueo) {
		this.feBloqueo = feBloqueo;
	}
}
