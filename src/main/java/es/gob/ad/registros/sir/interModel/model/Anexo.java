/*
 * Maps ANEXO, which holds one attachment of an Asiento: its file path, type and content data,
 * hash, signature fields, size, retry count and validity codes. Each attachment must reference its
 * Asiento through cdAsiento, and Asiento lists its attachments as the inverse of the asiento
 * field. Each attachment also owns a set of MetadatosAnexo that are saved and removed with it
 * through cascade, loaded eagerly with a separate select and ordered by cdMetadato. Annotations
 * sit on fields, so the provider reads them directly and the accessors serve application code.
 */
package es.gob.ad.registros.sir.interModel.model;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/** Anexo (documento o firma) de un asiento. */
@Entity
@Table(name = "ANEXO")
public class Anexo {

	/**
	 * Filled by the database on insert, so there is no setter. Asiento orders its anexos by this
	 * value, which follows insertion order.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long cdAnexo;

	/**
	 * nullable = false makes an attachment saved without setAsiento fail at insert. This field is
	 * the owning side for Asiento.anexos.
	 */
	@ManyToOne
	@JoinColumn(name = "cdAsiento", nullable = false)
	private Asiento asiento;

	/**
	 * Allows up to 1000 characters; the unannotated string fields use the provider's default
	 * length.
	 */
	@Column(length = 1000)
	private String dsRutaArchivo;

	/**
	 * A wrapper type, so the column may stay null.
	 */
	private Character itContenido;

	private String dsTpMime;

	private String cdCsv;

	private String idFichero;

	private String dsNombreOriginal;

	/**
	 * Allows up to 4000 characters.
	 */
	@Column(length = 4000)
	private String dsObservaciones;

	@Lob
	private String rfUnica;

	private String cdTpDoc;

	/**
	 * A wrapper type like itContenido, so an unset value is stored as null.
	 */
	private Character itJustificante;

	/**
	 * A Long wrapper, so a missing size stays null rather than becoming 0.
	 */
	private Long tamanoKb;

	/**
	 * A primitive int, so it is never null in Java and a new attachment starts at 0.
	 */
	private int nuReintentos;

	/**
	 * Allows up to 1000 characters.
	 */
	@Column(length = 1000)
	private String dsHash;

	private String tipoFirma;

	private String idDocFirmado;

	/**
	 * Allows up to 4000 characters.
	 */
	@Column(length = 4000)
	private String dsResumen;

	private String cdFormulario;

	private String cdValidez;

	/**
	 * Starts as an empty HashSet so a new attachment's getter never returns null. Each
	 * MetadatosAnexo must set its anexo field, which owns the link.
	 */
	@OneToMany(mappedBy = "anexo", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy("cdMetadato")
	private Set<MetadatosAnexo> metadatosAnexos = new HashSet<MetadatosAnexo>();

	public Long getCdAnexo() {
		return cdAnexo;
	}

	public Asiento getAsiento() {
		return asiento;
	}

	/**
	 * Sets only this side of the link. Adding the attachment to the Asiento's anexos set is a
	 * separate step, needed for the cascade from Asiento to reach it.
	 */
	public void setAsiento(Asiento asiento) {
		this.asiento = asiento;
	}

	public String getDsRutaArchivo() {
		return dsRutaArchivo;
	}

	public void setDsRutaArchivo(String dsRutaArchivo) {
		this.dsRutaArchivo = dsRutaArchivo;
	}

	public Character getItContenido() {
		return itContenido;
	}

	public void setItContenido(Character itContenido) {
		this.itContenido = itContenido;
	}

	public String getDsTpMime() {
		return dsTpMime;
	}

	public void setDsTpMime(String dsTpMime) {
		this.dsTpMime = dsTpMime;
	}

	public String getCdCsv() {
		return cdCsv;
	}

	public void setCdCsv(String cdCsv) {
		this.cdCsv = cdCsv;
	}

	public String getIdFichero() {
		return idFichero;
	}

	public void setIdFichero(String idFichero) {
		this.idFichero = idFichero;
	}

	public String getDsNombreOriginal() {
		return dsNombreOriginal;
	}

	public void setDsNombreOriginal(String dsNombreOriginal) {
		this.dsNombreOriginal = dsNombreOriginal;
	}

	public String getDsObservaciones() {
		return dsObservaciones;
	}

	public void setDsObservaciones(String dsObservaciones) {
		this.dsObservaciones = dsObservaciones;
	}

	public String getRfUnica() {
		return rfUnica;
	}

	public void setRfUnica(String rfUnica) {
		this.rfUnica = rfUnica;
	}

	public String getCdTpDoc() {
		return cdTpDoc;
	}

	public void setCdTpDoc(String cdTpDoc) {
		this.cdTpDoc = cdTpDoc;
	}

	public Character getItJustificante() {
		return itJustificante;
	}

	public void setItJustificante(Character itJustificante) {
		this.itJustificante = itJustificante;
	}

	public Long getTamanoKb() {
		return tamanoKb;
	}

	public void setTamanoKb(Long tamanoKb) {
		this.tamanoKb = tamanoKb;
	}

	public int getNuReintentos() {
		return nuReintentos;
	}

	public void setNuReintentos(int nuReintentos) {
		this.nuReintentos = nuReintentos;
	}

	public String getDsHash() {
		return dsHash;
	}

	public void setDsHash(String dsHash) {
		this.dsHash = dsHash;
	}

	public String getTipoFirma() {
		return tipoFirma;
	}

	public void setTipoFirma(String tipoFirma) {
		this.tipoFirma = tipoFirma;
	}

	public String getIdDocFirmado() {
		return idDocFirmado;
	}

	public void setIdDocFirmado(String idDocFirmado) {
		this.idDocFirmado = idDocFirmado;
	}

	public String getDsResumen() {
		return dsResumen;
	}

	public void setDsResumen(String dsResumen) {
		this.dsResumen = dsResumen;
	}

	public String getCdFormulario() {
		return cdFormulario;
	}

	public void setCdFormulario(String cdFormulario) {
		this.cdFormulario = cdFormulario;
	}

	public String getCdValidez() {
		return cdValidez;
	}

	public void setCdValidez(String cdValidez) {
		this.cdValidez = cdValidez;
	}

	public Set<MetadatosAnexo> getMetadatosAnexos() {
		return metadatosAnexos;
	}

	/**
	 * Replaces the whole set reference; passing null makes getMetadatosAnexos return null.
	 */
	public void setMetadatosAnexos(Set<MetadatosAnexo> metadatosAnexos) {
		this.metadatosAnexos = metadatosAnexos;
	}
}
