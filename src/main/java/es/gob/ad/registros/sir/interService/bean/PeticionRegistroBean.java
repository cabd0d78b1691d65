/*
 * Mutable holder for the data of a registration request: scalar strings, a presentation timestamp,
 * and two lists of related beans for interesados and anexos. Every getter returns its field as
 * stored, and every setter overwrites it without validation. Callers therefore see and share the
 * same objects that the bean holds.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PeticionRegistroBean {

	private String tipoAsiento;
	/**
	 * The Date is stored and returned by reference, so a caller that mutates the instance it
	 * passed in, or the one it got back, changes this bean too.
	 */
	private Date fechaHoraPresentacion;
	private String cdOficinaOrigen;
	private String cdOrganoOrigen;
	private String cdOficinaDestino;
	private String cdOrganoDestino;
	private String tipoTransporte;
	private String nuTransporte;
	private String resumenAsunto;
	private String referenciaExterna;
	private String nuExpediente;
	private String expone;
	private String solicita;
	private String tipoDigitalizacion;
	private String cdOficinaRegistra;
	private String observaciones;
	/**
	 * Starts as an empty list, so a fresh bean can be filled through getInteresados().add(...)
	 * without a setter call and iterated without a null check.
	 */
	private List<InteresadoNotificaBean> interesados = new ArrayList<InteresadoNotificaBean>();
	/**
	 * Same rule as interesados: empty at construction, so callers may append anexos directly to
	 * the returned list.
	 */
	private List<AnexoRegistroBean> anexos = new ArrayList<AnexoRegistroBean>();

	public String getTipoAsiento() {
		return tipoAsiento;
	}

	public void setTipoAsiento(String tipoAsiento) {
		this.tipoAsiento = tipoAsiento;
	}

	public Date getFechaHoraPresentacion() {
		return fechaHoraPresentacion;
	}

	public void setFechaHoraPresentacion(Date fechaHoraPresentacion) {
		this.fechaHoraPresentacion = fechaHoraPresentacion;
	}

	public String getCdOficinaOrigen() {
		return cdOficinaOrigen;
	}

	public void setCdOficinaOrigen(String cdOficinaOrigen) {
		this.cdOficinaOrigen = cdOficinaOrigen;
	}

	public String getCdOrganoOrigen() {
		return cdOrganoOrigen;
	}

	public void setCdOrganoOrigen(String cdOrganoOrigen) {
		this.cdOrganoOrigen = cdOrganoOrigen;
	}

	public String getCdOficinaDestino() {
		return cdOficinaDestino;
	}

	public void setCdOficinaDestino(String cdOficinaDestino) {
		this.cdOficinaDestino = cdOficinaDestino;
	}

	public String getCdOrganoDestino() {
		return cdOrganoDestino;
	}

	public void setCdOrganoDestino(String cdOrganoDestino) {
		this.cdOrganoDestino = cdOrganoDestino;
	}

	public String getTipoTransporte() {
		return tipoTransporte;
	}

	public void setTipoTransporte(String tipoTransporte) {
		this.tipoTransporte = tipoTransporte;
	}

	public String getNuTransporte() {
		return nuTransporte;
	}

	public void setNuTransporte(String nuTransporte) {
		this.nuTransporte = nuTransporte;
	}

	public String getResumenAsunto() {
		return resumenAsunto;
	}

	public void setResumenAsunto(String resumenAsunto) {
		this.resumenAsunto = resumenAsunto;
	}

	public String getReferenciaExterna() {
		return referenciaExterna;
	}

	public void setReferenciaExterna(String referenciaExterna) {
		this.referenciaExterna = referenciaExterna;
	}

	public String getNuExpediente() {
		return nuExpediente;
	}

	public void setNuExpediente(String nuExpediente) {
		this.nuExpediente = nuExpediente;
	}

	public String getExpone() {
		return expone;
	}

	public void setExpone(String expone) {
		this.expone = expone;
	}

	public String getSolicita() {
		return solicita;
	}

	public void setSolicita(String solicita) {
		this.solicita = solicita;
	}

	public String getTipoDigitalizacion() {
		return tipoDigitalizacion;
	}

	public void setTipoDigitalizacion(String tipoDigitalizacion) {
		this.tipoDigitalizacion = tipoDigitalizacion;
	}

	public String getCdOficinaRegistra() {
		return cdOficinaRegistra;
	}

	public void setCdOficinaRegistra(String cdOficinaRegistra) {
		this.cdOficinaRegistra = cdOficinaRegistra;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	/**
	 * Returns the live list, not a copy, so additions made by the caller land in this bean.
	 */
	public List<InteresadoNotificaBean> getInteresados() {
		return interesados;
	}

	/**
	 * Replaces the whole list reference; passing null drops the empty-list default, and later
	 * getInteresados() calls then return null.
	 */
	public void setInteresados(List<InteresadoNotificaBean> interesados) {
		this.interesados = interesados;
	}

	public List<AnexoRegistroBean> getAnexos() {
		return anexos;
	}

	/**
	 * As with setInteresados, a null argument replaces the empty default and getAnexos() then
	 * returns null.
	 */
	public void setAnexos(List<AnexoRegistroBean> anexos) {
		this.anexos = anexos;
	}
}
