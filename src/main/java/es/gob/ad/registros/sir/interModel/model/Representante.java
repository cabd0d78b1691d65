/*
 * Maps the representative of a party to REPRESENTANTE. It carries identity data,
 * contact-preference flags and an address like those of Interesado, but no observations and no
 * link back to the party. The relation is held by Interesado's cdRepresentante column, so a
 * Representante is reached from its party. Its Direccion is saved, merged and removed together
 * with it through the cascade.
 */
package es.gob.ad.registros.sir.interModel.model;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/** Representante de un interesado. */
@Entity
@Table(name = "REPRESENTANTE")
public class Representante {

	/**
	 * Generated by the database identity column on insert; no accessor exists for it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long cdRepresentante;

	private Character tpPersona;

	private String cdTpDocIndentif;

	private String docIndentif;

	private String dsNombre;

	private String dsPrApellido;

	private String dsSgApellido;

	private String dsRazonSocial;

	private String cdDirectUnif;

	/**
	 * Boxed single-character flags: null means unset, and the allowed letters are not checked
	 * here.
	 */
	private Character itSolicitaSms;

	private Character itSolicitaMail;

	private Character itReceptNotific;

	/**
	 * A null address leaves cdDireccion empty; a set one follows this representative through every
	 * persistence operation.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "cdDireccion")
	private Direccion direccion;

	public Character getTpPersona() {
		return tpPersona;
	}

	public void setTpPersona(Character tpPersona) {
		this.tpPersona = tpPersona;
	}

	public String getCdTpDocIndentif() {
		return cdTpDocIndentif;
	}

	public void setCdTpDocIndentif(String cdTpDocIndentif) {
		this.cdTpDocIndentif = cdTpDocIndentif;
	}

	public String getDocIndentif() {
		return docIndentif;
	}

	public void setDocIndentif(String docIndentif) {
		this.docIndentif = docIndentif;
	}

	public String getDsNombre() {
		return dsNombre;
	}

	public void setDsNombre(String dsNombre) {
		this.dsNombre = dsNombre;
	}

	public String getDsPrApellido() {
		return dsPrApellido;
	}

	public void setDsPrApellido(String dsPrApellido) {
		this.dsPrApellido = dsPrApellido;
	}

	public String getDsSgApellido() {
		return dsSgApellido;
	}

	public void setDsSgApellido(String dsSgApellido) {
		this.dsSgApellido = dsSgApellido;
	}

	public String getDsRazonSocial() {
		return dsRazonSocial;
	}

	public void setDsRazonSocial(String dsRazonSocial) {
		this.dsRazonSocial = dsRazonSocial;
	}

	public String getCdDirectUnif() {
		return cdDirectUnif;
	}

	public void setCdDirectUnif(String cdDirectUnif) {
		this.cdDirectUnif = cdDirectUnif;
	}

	public Character getItSolicitaSms() {
		return itSolicitaSms;
	}

	public void setItSolicitaSms(Character itSolicitaSms) {
		this.itSolicitaSms = itSolicitaSms;
	}

	public Character getItSolicitaMail() {
		return itSolicitaMail;
	}

	public void setItSolicitaMail(Character itSolicitaMail) {
		this.itSolicitaMail = itSolicitaMail;
	}

	public Character getItReceptNotific() {
		return itReceptNotific;
	}

	public void setItReceptNotific(Character itReceptNotific) {
		this.itReceptNotific = itReceptNotific;
	}

	public Direccion getDireccion() {
		return direccion;
	}

	public void setDireccion(Direccion direccion) {
		this.direccion = direccion;
	}
}
