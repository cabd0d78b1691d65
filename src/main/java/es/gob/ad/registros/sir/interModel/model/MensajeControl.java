/*
 * Persists one control message in MENSAJE_CONTROL under a database-generated key. It describes the
 * message by its exchange code, type, the registry entities involved, its text and its error data.
 * The entry and send times are stored as full timestamps. nuReintentos is a primitive int, so a
 * new message starts with 0 retries instead of null.
 */
package es.gob.ad.registros.sir.interModel.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Mensaje de control pendiente de envío; nuReintentos = 999 indica que se envió correctamente. */
@Entity
@Table(name = "MENSAJE_CONTROL")
public class MensajeControl {

	/**
	 * Assigned by the database on insert and read back through the getter; no setter exists, so
	 * callers cannot choose it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long cdMensajeControl;

	private String cdIntercambio;

	private String cdTpMensaje;

	private String cdEnRgOrigen;

	private String cdEnRgDestino;

	private String nuRgEntrada;

	/**
	 * The message text is the one column widened to 4000 characters.
	 */
	@Column(length = 4000)
	private String dsMensaje;

	private String cdError;

	private String cdInPrueba;

	private String cdIdFichero;

	@Temporal(TemporalType.TIMESTAMP)
	private Date feEntrada;

	@Temporal(TemporalType.TIMESTAMP)
	private Date feEnvio;

	/**
	 * setNuReintentos stores any int without bounds, so both the special 999 value and ordinary
	 * retry counts live in this one column.
	 */
	private int nuReintentos;

	public Long getCdMensajeControl() {
		return cdMensajeControl;
	}

	public String getCdIntercambio() {
		return cdIntercambio;
	}

	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
	}

	public String getCdTpMensaje() {
		return cdTpMensaje;
	}

	public void setCdTpMensaje(String cdTpMensaje) {
		this.cdTpMensaje = cdTpMensaje;
	}

	public String getCdEnRgOrigen() {
		return cdEnRgOrigen;
	}

	public void setCdEnRgOrigen(String cdEnRgOrigen) {
		this.cdEnRgOrigen = cdEnRgOrigen;
	}

	public String getCdEnRgDestino() {
		return cdEnRgDestino;
	}

	public void setCdEnRgDestino(String cdEnRgDestino) {
		this.cdEnRgDestino = cdEnRgDestino;
	}

	public String getNuRgEntrada() {
		return nuRgEntrada;
	}

	public void setNuRgEntrada(String nuRgEntrada) {
		this.nuRgEntrada = nuRgEntrada;
	}

	public String getDsMensaje() {
		return dsMensaje;
	}

	public void setDsMensaje(String dsMensaje) {
		this.dsMensaje = dsMensaje;
	}

	public String getCdError() {
		return cdError;
	}

	public void setCdError(String cdError) {
		this.cdError = cdError;
	}

	public String getCdInPrueba() {
		return cdInPrueba;
	}

	public void setCdInPrueba(String cdInPrueba) {
		this.cdInPrueba = cdInPrueba;
	}

	public String getCdIdFichero() {
		return cdIdFichero;
	}

	public Date getFeEntrada() {
		return feEntrada;
	}

	public void setFeEntrada(Date feEntrada) {
		this.feEntrada = feEntrada;
	}

	public void setFeEnvio(Date feEnvio) {
		this.feEnvio = feEnvio;
	}

	public int getNuReintentos() {
		return nuReintentos;
	}

	public void setNuReintentos(int nuReintentos) {
		this.nuReintentos = nuReintentos;
	}
}
