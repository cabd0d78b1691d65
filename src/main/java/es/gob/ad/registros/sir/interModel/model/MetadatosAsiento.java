/*
 * Stores one metadata entry of an asiento in METADATOS_ASIENTO as a type, a field name and a
 * value, with the value column widened to 4000 characters. The row belongs to an Asiento through a
 * non-null cdAsiento key, and its own key is generated by the database on insert.
 */
package es.gob.ad.registros.sir.interModel.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Metadato (general o particular) de un asiento. */
@Entity
@Table(name = "METADATOS_ASIENTO")
public class MetadatosAsiento {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long cdMetadato;

	/**
	 * setAsiento must be called before persisting, since a null asiento violates the non-null join
	 * column; it sets only this side of the relation.
	 */
	@ManyToOne
	@JoinColumn(name = "cdAsiento", nullable = false)
	private Asiento asiento;

	private String tpMetadato;

	private String campo;

	@Column(length = 4000)
	private String valor;

	public void setAsiento(Asiento asiento) {
		this.asiento = asiento;
	}

	public String getTpMetadato() {
		return tpMetadato;
	}

	public void setTpMetadato(String tpMetadato) {
		this.tpMetadato = tpMetadato;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
