/*
 * Maps CONTACTO_OFI, which holds one contact entry of a DIR3 office: a type code, the text of the
 * contact and the owning office. Values are set only through the constructor and there are no
 * setters, so an instance does not change its fields after it is built.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Dato de contacto (teléfono, correo, ...) de una oficina DIR3. */
@Entity
@Table(name = "CONTACTO_OFI")
public class ContactoOfi {

	/**
	 * IDENTITY generation gives the key to the database on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID_CONTACTO")
	private Long idContacto;

	@Column(name = "CD_TIPO_CONTACTO", length = 10)
	private String cdTipoContacto;

	/**
	 * This side owns the C_ID_OFICINA column, because OficinasDIR3 maps contactosOficina with
	 * mappedBy oficina. LAZY loading means the office is read on first access, which needs an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "C_ID_OFICINA")
	private OficinasDIR3 oficina;

	@Column(name = "DS_CONTACTO", length = 255)
	private String dsContacto;

	/**
	 * Protected constructor for the JPA provider.
	 */
	protected ContactoOfi() {
	}

	/**
	 * The office passed here is what stores the link; adding the contact to the office's list
	 * alone does not set C_ID_OFICINA.
	 */
	public ContactoOfi(Long idContacto, String cdTipoContacto, OficinasDIR3 oficina, String dsContacto) {
		this.idContacto = idContacto;
		this.cdTipoContacto = cdTipoContacto;
		this.oficina = oficina;
		this.dsContacto = dsContacto;
	}

	public Long getIdContacto() {
		return idContacto;
	}

	public String getCdTipoContacto() {
		return cdTipoContacto;
	}

	public OficinasDIR3 getOficina() {
		return oficina;
	}

	public String getDsContacto() {
		return dsContacto;
	}
}
