/*
 * Maps ESTADO_ASIENTO, which holds one state record of an Asiento: the state code, the processing,
 * origin and destination offices and units, the annotation type, the user, three timestamps, the
 * send and processing flags, the technical-error flag and a retry count. Each record must
 * reference its Asiento, which lists them ordered by cdEstadoAsiento. errorTecnico starts at the
 * code of TipoErrorTecnicoEnum.NO_ERROR_TENICO, while itEnvio and itProcesado have no default and
 * must be set before the first insert.
 */
package es.gob.ad.registros.sir.interModel.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoErrorTecnicoEnum;

/** Estado de un asiento para una oficina (cdEnRgProcesa): los indicadores de envío, procesado y error técnico nunca son nulos. */
@Entity
@Table(name = "ESTADO_ASIENTO")
public class EstadoAsiento {

	/**
	 * Generated by the database on insert; Asiento orders its states by this value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long cdEstadoAsiento;

	/**
	 * nullable = false makes a state saved without setAsiento fail at insert; this is the owning
	 * side of Asiento.estadoAsientos.
	 */
	@ManyToOne
	@JoinColumn(name = "cdAsiento", nullable = false)
	private Asiento asiento;

	/**
	 * Ten characters, the same length as Estado.cdEstado, but there is no mapped relation to
	 * Estado, so the code is not checked against that catalogue.
	 */
	@Column(length = 10)
	private String cdEstado;

	private String cdEnRgProcesa;

	private String cdEnRgOrigen;

	private String dsEnRgOrigen;

	private String cdEnRgDestino;

	private String dsEnRgDestino;

	private String cdUnTrDestino;

	private String dsUnTrDestino;

	private String cdTpAnotacion;

	/**
	 * Allows up to 4000 characters, unlike cdTpAnotacion, which uses the provider default.
	 */
	@Column(length = 4000)
	private String dsTpAnotacion;

	private String noUsuario;

	private String ctUsuario;

	private String apVersion;

	/**
	 * TIMESTAMP keeps both date and time, as do the two dates below.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date feEnvio;

	@Temporal(TemporalType.TIMESTAMP)
	private Date feModificacion;

	@Temporal(TemporalType.TIMESTAMP)
	private Date feEntradaDestino;

	private String nuRgEntradaDestino;

	/**
	 * There is no initializer, so a new instance holds null until setItEnvio runs, and the NOT
	 * NULL column rejects the insert otherwise.
	 */
	@Column(nullable = false)
	private Character itEnvio;

	/**
	 * Same rule as itEnvio: it must be set before the first save.
	 */
	@Column(nullable = false)
	private Character itProcesado;

	/**
	 * Initialised from the enum constant's codigo on construction; calling setErrorTecnico(null)
	 * before saving fails on the NOT NULL column.
	 */
	@Column(nullable = false)
	private Character errorTecnico = TipoErrorTecnicoEnum.NO_ERROR_TENICO.codigo;

	/**
	 * A primitive int, so it starts at 0 and is never null.
	 */
	private int nuReintentos;

	public Long getCdEstadoAsiento() {
		return cdEstadoAsiento;
	}

	public Asiento getAsiento() {
		return asiento;
	}

	/**
	 * Sets only this side; the state must also be added to getEstadoAsientos for the cascade from
	 * Asiento to save it.
	 */
	public void setAsiento(Asiento asiento) {
		this.asiento = asiento;
	}

	public String getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getCdEnRgProcesa() {
		return cdEnRgProcesa;
	}

	public void setCdEnRgProcesa(String cdEnRgProcesa) {
		this.cdEnRgProcesa = cdEnRgProcesa;
	}

	public String getCdEnRgOrigen() {
		return cdEnRgOrigen;
	}

	public void setCdEnRgOrigen(String cdEnRgOrigen) {
		this.cdEnRgOrigen = cdEnRgOrigen;
	}

	public String getDsEnRgOrigen() {
		return dsEnRgOrigen;
	}

	public void setDsEnRgOrigen(String dsEnRgOrigen) {
		this.dsEnRgOrigen = dsEnRgOrigen;
	}

	public String getCdEnRgDestino() {
		return cdEnRgDestino;
	}

	public void setCdEnRgDestino(String cdEnRgDestino) {
		this.cdEnRgDestino = cdEnRgDestino;
	}

	public String getDsEnRgDestino() {
		return dsEnRgDestino;
	}

	public void setDsEnRgDestino(String dsEnRgDestino) {
		this.dsEnRgDestino = dsEnRgDestino;
	}

	public String getCdUnTrDestino() {
		return cdUnTrDestino;
	}

	public void setCdUnTrDestino(String cdUnTrDestino) {
		this.cdUnTrDestino = cdUnTrDestino;
	}

	public String getDsUnTrDestino() {
		return dsUnTrDestino;
	}

	public void setDsUnTrDestino(String dsUnTrDestino) {
		this.dsUnTrDestino = dsUnTrDestino;
	}

	public String getCdTpAnotacion() {
		return cdTpAnotacion;
	}

	public void setCdTpAnotacion(String cdTpAnotacion) {
		this.cdTpAnotacion = cdTpAnotacion;
	}

	public String getDsTpAnotacion() {
		return dsTpAnotacion;
	}

	public void setDsTpAnotacion(String dsTpAnotacion) {
		this.dsTpAnotacion = dsTpAnotacion;
	}

	public String getNoUsuario() {
		return noUsuario;
	}

	public void setNoUsuario(String noUsuario) {
		this.noUsuario = noUsuario;
	}

	public String getCtUsuario() {
		return ctUsuario;
	}

	public void setCtUsuario(String ctUsuario) {
		this.ctUsuario = ctUsuario;
	}

	public String getApVersion() {
		return apVersion;
	}

	public void setApVersion(String apVersion) {
		this.apVersion = apVersion;
	}

	public Date getFeEnvio() {
		return feEnvio;
	}

	public void setFeEnvio(Date feEnvio) {
		this.feEnvio = feEnvio;
	}

	public Date getFeModificacion() {
		return feModificacion;
	}

	public void setFeModificacion(Date feModificacion) {
		this.feModificacion = feModificacion;
	}

	public Date getFeEntradaDestino() {
		return feEntradaDestino;
	}

	public void setFeEntradaDestino(Date feEntradaDestino) {
		this.feEntradaDestino = feEntradaDestino;
	}

	public String getNuRgEntradaDestino() {
		return nuRgEntradaDestino;
	}

	public void setNuRgEntradaDestino(String nuRgEntradaDestino) {
		this.nuRgEntradaDestino = nuRgEntradaDestino;
	}

	public Character getItEnvio() {
		return itEnvio;
	}

	public void setItEnvio(Character itEnvio) {
		this.itEnvio = itEnvio;
	}

	public Character getItProcesado() {
		return itProcesado;
	}

	public void setItProcesado(Character itProcesado) {
		this.itProcesado = itProcesado;
	}

	public Character getErrorTecnico() {
		return errorTecnico;
	}

	public void setErrorTecnico(Character errorTecnico) {
		this.errorTecnico = errorTecnico;
	}

	public int getNuReintentos() {
		return nuReintentos;
	}

	public void setNuReintentos(int nuReintentos) {
		this.nuReintentos = nuReintentos;
	}
}
