/*
 * Wraps a reference to an InteresadoBean together with a primitive receptorNotificacion flag that
 * defaults to false; the flag is held apart from the Boolean receptor fields inside the wrapped
 * bean.
 */
package es.gob.ad.registros.sir.interService.bean;

public class InteresadoNotificaBean {

	private InteresadoBean interesado;
	private boolean receptorNotificacion;

	public InteresadoBean getInteresado() {
		return interesado;
	}

	/**
	 * Keeps the reference, not a copy, so later changes to the InteresadoBean are visible through
	 * this wrapper.
	 */
	public void setInteresado(InteresadoBean interesado) {
		this.interesado = interesado;
	}

	public boolean isReceptorNotificacion() {
		return receptorNotificacion;
	}

	public void setReceptorNotificacion(boolean receptorNotificacion) {
		this.receptorNotificacion = receptorNotificacion;
	}
}
