/*
 * Maps DIRECCION, which holds a postal address with country, province and municipality codes, a
 * postal code, and email, landline, mobile and notification-channel fields. Each field except the
 * key is a plain string with the provider's default length and may be null.
 */
package es.gob.ad.registros.sir.interModel.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** Dirección y datos de contacto de un interesado o representante. */
@Entity
@Table(name = "DIRECCION")
public class Direccion {

	/**
	 * Filled by the database on insert; no accessor exposes it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long cdDireccion;

	private String cdPais;

	/**
	 * Stored as text with no mapped relation to CatProvincia, so JPA does not check the code
	 * against that catalogue.
	 */
	private String cdProvincia;

	private String cdMunicipio;

	private String dsDireccion;

	private String cdPostal;

	private String dsCorreoElec;

	private String dsTelefono;

	private String dsMovil;

	/**
	 * Plain text; no check on its values is made here.
	 */
	private String cdCanalNotifica;

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}

	public String getCdProvincia() {
		return cdProvincia;
	}

	public void setCdProvincia(String cdProvincia) {
		this.cdProvincia = cdProvincia;
	}

	public String getCdMunicipio() {
		return cdMunicipio;
	}

	public void setCdMunicipio(String cdMunicipio) {
		this.cdMunicipio = cdMunicipio;
	}

	public String getDsDireccion() {
		return dsDireccion;
	}

	public void setDsDireccion(String dsDireccion) {
		this.dsDireccion = dsDireccion;
	}

	public String getCdPostal() {
		return cdPostal;
	}

	public void setCdPostal(String cdPostal) {
		this.cdPostal = cdPostal;
	}

	public String getDsCorreoElec() {
		return dsCorreoElec;
	}

	public void setDsCorreoElec(String dsCorreoElec) {
		this.dsCorreoElec = dsCorreoElec;
	}

	public String getDsTelefono() {
		return dsTelefono;
	}

	public void setDsTelefono(String dsTelefono) {
		this.dsTelefono = dsTelefono;
	}

	public String getDsMovil() {
		return dsMovil;
	}

	public void setDsMovil(String dsMovil) {
		this.dsMovil = dsMovil;
	}

	public String getCdCanalNotifica() {
		return cdCanalNotifica;
	}

	public void setCdCanalNotifica(String cdCanalNotifica) {
		this.cdCanalNotifica = cdCanalNotifica;
	}
}
