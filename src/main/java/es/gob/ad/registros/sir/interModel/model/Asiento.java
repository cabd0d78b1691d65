/*
 * Maps ASIENTO, which holds one exchanged registry entry: its entry and presentation data, origin
 * and start details, texts, and four child collections for states, attachments, interested parties
 * and metadata. cdIntercambio has a unique constraint, so a second row with the same value fails
 * at insert. Each child collection is the inverse side of the child's asiento field, cascades all
 * operations and is loaded eagerly with its own select, so loading one entry runs one query per
 * collection. Annotations sit on fields, so the provider reads fields directly and the accessors
 * serve application code only.
 */
package es.gob.ad.registros.sir.interModel.model;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/** Asiento registral intercambiado (un asiento por código de intercambio); sus hijos se guardan con él. */
@Entity
@Table(name = "ASIENTO")
public class Asiento {

	/**
	 * Filled by the database on insert, so there is no setter; children reference it through their
	 * cdAsiento join column.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long cdAsiento;

	/**
	 * Unique and at most 50 characters; saving a second entry with an existing value fails at the
	 * database.
	 */
	@Column(unique = true, length = 50)
	private String cdIntercambio;

	private String nuRgEntrada;

	/**
	 * TIMESTAMP keeps both date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date feEntrada;

	@Lob
	private String tsEntrada;

	/**
	 * TIMESTAMP keeps both date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date feRegPresentacion;

	@Lob
	private String tsRegPresentacion;

	private String cdUnTrOrigen;

	private String dsUnTrOrigen;

	private String cdModoRegistro;

	private String cdTpRegistro;

	/**
	 * Allows up to 4000 characters; the other unannotated strings use the provider's default
	 * length.
	 */
	@Column(length = 4000)
	private String dsResumen;

	private String cdSia;

	private String nuExpediente;

	private String cdAsunto;

	private String rfExterna;

	private String cdTpTransporte;

	private String nuTransporte;

	private String cdDocFisica;

	/**
	 * Allows up to 4000 characters.
	 */
	@Column(length = 4000)
	private String dsObservaciones;

	private String cdInPrueba;

	private String cdIntercambioPrevio;

	private String cdEnRgInicio;

	private String dsEnRgInicio;

	private String cdUnTrInicio;

	private String dsUnTrInicio;

	@Lob
	private String dsExpone;

	@Lob
	private String dsSolicita;

	/**
	 * A wrapper type, so the column may be null.
	 */
	private Character itDestinoReferenciaUnica;

	/**
	 * Each EstadoAsiento has a non-null asiento join, so it must call setAsiento before it is
	 * saved. Rows load ordered by cdEstadoAsiento.
	 */
	@OneToMany(mappedBy = "asiento", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy("cdEstadoAsiento")
	private Set<EstadoAsiento> estadoAsientos = new HashSet<EstadoAsiento>();

	/**
	 * Ordered by the generated cdAnexo, so attachments load in insertion order. Each Anexo must
	 * point back through setAsiento.
	 */
	@OneToMany(mappedBy = "asiento", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy("cdAnexo")
	private Set<Anexo> anexos = new HashSet<Anexo>();

	/**
	 * The asiento field on each Interesado owns the link; adding to this set alone stores no
	 * cdAsiento.
	 */
	@OneToMany(mappedBy = "asiento", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy("cdInteresado")
	private Set<Interesado> interesados = new HashSet<Interesado>();

	/**
	 * As with the other children, the asiento field on each MetadatosAsiento writes the link, and
	 * rows load ordered by cdMetadato.
	 */
	@OneToMany(mappedBy = "asiento", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy("cdMetadato")
	private Set<MetadatosAsiento> metadatosAsientos = new HashSet<MetadatosAsiento>();

	/**
	 * Null until the entry has been persisted.
	 */
	public Long getCdAsiento() {
		return cdAsiento;
	}

	public String getCdIntercambio() {
		return cdIntercambio;
	}

	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
	}

	public String getNuRgEntrada() {
		return nuRgEntrada;
	}

	public void setNuRgEntrada(String nuRgEntrada) {
		this.nuRgEntrada = nuRgEntrada;
	}

	public Date getFeEntrada() {
		return feEntrada;
	}

	public void setFeEntrada(Date feEntrada) {
		this.feEntrada = feEntrada;
	}

	public String getTsEntrada() {
		return tsEntrada;
	}

	public void setTsEntrada(String tsEntrada) {
		this.tsEntrada = tsEntrada;
	}

	public Date getFeRegPresentacion() {
		return feRegPresentacion;
	}

	public void setFeRegPresentacion(Date feRegPresentacion) {
		this.feRegPresentacion = feRegPresentacion;
	}

	public String getTsRegPresentacion() {
		return tsRegPresentacion;
	}

	public void setTsRegPresentacion(String tsRegPresentacion) {
		this.tsRegPresentacion = tsRegPresentacion;
	}

	public String getCdUnTrOrigen() {
		return cdUnTrOrigen;
	}

	public void setCdUnTrOrigen(String cdUnTrOrigen) {
		this.cdUnTrOrigen = cdUnTrOrigen;
	}

	public String getDsUnTrOrigen() {
		return dsUnTrOrigen;
	}

	public void setDsUnTrOrigen(String dsUnTrOrigen) {
		this.dsUnTrOrigen = dsUnTrOrigen;
	}

	public String getCdModoRegistro() {
		return cdModoRegistro;
	}

	public void setCdModoRegistro(String cdModoRegistro) {
		this.cdModoRegistro = cdModoRegistro;
	}

	public String getCdTpRegistro() {
		return cdTpRegistro;
	}

	public void setCdTpRegistro(String cdTpRegistro) {
		this.cdTpRegistro = cdTpRegistro;
	}

	public String getDsResumen() {
		return dsResumen;
	}

	public void setDsResumen(String dsResumen) {
		this.dsResumen = dsResumen;
	}

	public String getCdSia() {
		return cdSia;
	}

	public void setCdSia(String cdSia) {
		this.cdSia = cdSia;
	}

	public String getNuExpediente() {
		return nuExpediente;
	}

	public void setNuExpediente(String nuExpediente) {
		this.nuExpediente = nuExpediente;
	}

	public String getCdAsunto() {
		return cdAsunto;
	}

	public void setCdAsunto(String cdAsunto) {
		this.cdAsunto = cdAsunto;
	}

	public String getRfExterna() {
		return rfExterna;
	}

	public void setRfExterna(String rfExterna) {
		this.rfExterna = rfExterna;
	}

	public String getCdTpTransporte() {
		return cdTpTransporte;
	}

	public void setCdTpTransporte(String cdTpTransporte) {
		this.cdTpTransporte = cdTpTransporte;
	}

	public String getNuTransporte() {
		return nuTransporte;
	}

	public void setNuTransporte(String nuTransporte) {
		this.nuTransporte = nuTransporte;
	}

	public String getCdDocFisica() {
		return cdDocFisica;
	}

	public void setCdDocFisica(String cdDocFisica) {
		this.cdDocFisica = cdDocFisica;
	}

	public String getDsObservaciones() {
		return dsObservaciones;
	}

	public void setDsObservaciones(String dsObservaciones) {
		this.dsObservaciones = dsObservaciones;
	}

	public String getCdInPrueba() {
		return cdInPrueba;
	}

	public void setCdInPrueba(String cdInPrueba) {
		this.cdInPrueba = cdInPrueba;
	}

	public void setCdIntercambioPrevio(String cdIntercambioPrevio) {
		this.cdIntercambioPrevio = cdIntercambioPrevio;
	}

	public String getCdEnRgInicio() {
		return cdEnRgInicio;
	}

	public void setCdEnRgInicio(String cdEnRgInicio) {
		this.cdEnRgInicio = cdEnRgInicio;
	}

	public String getDsEnRgInicio() {
		return dsEnRgInicio;
	}

	public void setDsEnRgInicio(String dsEnRgInicio) {
		this.dsEnRgInicio = dsEnRgInicio;
	}

	public void setCdUnTrInicio(String cdUnTrInicio) {
		this.cdUnTrInicio = cdUnTrInicio;
	}

	public void setDsUnTrInicio(String dsUnTrInicio) {
		this.dsUnTrInicio = dsUnTrInicio;
	}

	public String getDsExpone() {
		return dsExpone;
	}

	public void setDsExpone(String dsExpone) {
		this.dsExpone = dsExpone;
	}

	public String getDsSolicita() {
		return dsSolicita;
	}

	public void setDsSolicita(String dsSolicita) {
		this.dsSolicita = dsSolicita;
	}

	public Character getItDestinoReferenciaUnica() {
		return itDestinoReferenciaUnica;
	}

	public void setItDestinoReferenciaUnica(Character itDestinoReferenciaUnica) {
		this.itDestinoReferenciaUnica = itDestinoReferenciaUnica;
	}

	/**
	 * Returns the field itself, not a copy, and there is no setter, so states are added through
	 * this set. The cascade then saves them with a managed entry.
	 */
	public Set<EstadoAsiento> getEstadoAsientos() {
		return estadoAsientos;
	}

	public Set<Anexo> getAnexos() {
		return anexos;
	}

	/**
	 * Replaces the whole set reference; passing null makes getAnexos return null.
	 */
	public void setAnexos(Set<Anexo> anexos) {
		this.anexos = anexos;
	}

	public Set<Interesado> getInteresados() {
		return interesados;
	}

	/**
	 * Replaces the whole set reference; passing null makes getInteresados return null.
	 */
	public void setInteresados(Set<Interesado> interesados) {
		this.interesados = interesados;
	}

	public Set<MetadatosAsiento> getMetadatosAsientos() {
		return metadatosAsientos;
	}

	public void setMetadatosAsientos(Set<MetadatosAsiento> metadatosAsientos) {
		this.metadatosAsientos = metadatosAsientos;
	}
}
