/*
 * Carries nine values fixed once by the constructor and readable only through getters, plus a list
 * of Strings that is the only field with a setter. The nine scalar fields cannot be changed after
 * creation, while the list starts empty and can be grown in place through its getter or replaced
 * through its setter.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MensajeControlBean {

	private String codigoEntidadRegistralOrigen;
	private String codigoEntidadRegistralDestino;
	private Date fechaHoraEntradaDestino;
	private String identificadorIntercambio;
	private String indicadorPrueba;
	private String numeroRegistroEntradaDestino;
	private String tipoMensaje;
	private String descripcionMensaje;
	private String codigoError;
	/**
	 * Initialised to an empty ArrayList so getIdentificadorFichero returns an empty list rather
	 * than null until replaced; a later setIdentificadorFichero(null) would bring back null.
	 */
	private List<String> identificadorFichero = new ArrayList<String>();

	/**
	 * Stores the arguments in order without checks; because eight of them are Strings side by
	 * side, swapping two, for example tipoMensaje and descripcionMensaje, still compiles and is
	 * only seen in the stored values.
	 */
	public MensajeControlBean(String codigoEntidadRegistralOrigen, String codigoEntidadRegistralDestino,
			Date fechaHoraEntradaDestino, String identificadorIntercambio, String indicadorPrueba,
			String numeroRegistroEntradaDestino, String tipoMensaje, String descripcionMensaje, String codigoError) {
		this.codigoEntidadRegistralOrigen = codigoEntidadRegistralOrigen;
		this.codigoEntidadRegistralDestino = codigoEntidadRegistralDestino;
		this.fechaHoraEntradaDestino = fechaHoraEntradaDestino;
		this.identificadorIntercambio = identificadorIntercambio;
		this.indicadorPrueba = indicadorPrueba;
		this.numeroRegistroEntradaDestino = numeroRegistroEntradaDestino;
		this.tipoMensaje = tipoMensaje;
		this.descripcionMensaje = descripcionMensaje;
		this.codigoError = codigoError;
	}

	public String getCodigoEntidadRegistralOrigen() {
		return codigoEntidadRegistralOrigen;
	}

	public String getCodigoEntidadRegistralDestino() {
		return codigoEntidadRegistralDestino;
	}

	public Date getFechaHoraEntradaDestino() {
		return fechaHoraEntradaDestino;
	}

	public String getIdentificadorIntercambio() {
		return identificadorIntercambio;
	}

	public String getIndicadorPrueba() {
		return indicadorPrueba;
	}

	public String getNumeroRegistroEntradaDestino() {
		return numeroRegistroEntradaDestino;
	}

	public String getTipoMensaje() {
		return tipoMensaje;
	}

	public String getDescripcionMensaje() {
		return descripcionMensaje;
	}

	public String getCodigoError() {
		return codigoError;
	}

	/**
	 * Returns the live list, so getIdentificadorFichero().add(id) grows the bean's own list; there
	 * is no separate add method.
	 */
	public List<String> getIdentificadorFichero() {
		return identificadorFichero;
	}

	/**
	 * Replaces the list reference; the passed list is shared, not copied, so the caller's later
	 * changes to it show up here.
	 */
	public void setIdentificadorFichero(List<String> identificadorFichero) {
		this.identificadorFichero = identificadorFichero;
	}
}
