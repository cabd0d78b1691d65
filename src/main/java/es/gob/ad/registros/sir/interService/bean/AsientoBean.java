/*
 * Carries an asiento as a plain bean with no persistence mapping. Registry entities and processing
 * units appear as pairs of a code and a description for origin, destination and start. The origin
 * and presentation moments are each split into a Date and a separate string. Parties go into an
 * insertion-ordered set, while attachments and the two extra-metadata groups go into hash sets.
 * Every collection starts empty, and every setter stores the given object without copying.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class AsientoBean {

	/**
	 * The current and previous exchange codes are independent strings; nothing in this bean links
	 * or validates them.
	 */
	private String cdIntercambio;
	private String cdIntercambioPrevio;
	/**
	 * Each ds* description is set on its own, so it is neither derived from nor checked against
	 * the code beside it.
	 */
	private String cdEnRgOrigen;
	private String dsEnRgOrigen;
	private String cdEnRgDestino;
	private String dsEnRgDestino;
	private String cdEnRgInicio;
	private String dsEnRgInicio;
	/**
	 * The processing entity is the only registry code without a paired description.
	 */
	private String cdEnRgProcesa;
	private String cdUnTrOrigen;
	private String dsUnTrOrigen;
	private String cdUnTrDestino;
	private String dsUnTrDestino;
	private String cdUnTrInicio;
	private String dsUnTrInicio;
	private String nuRgOrigen;
	/**
	 * feRgOrigen and tsRgOrigen are set separately and never synchronised here, so code that reads
	 * both must set both.
	 */
	private Date feRgOrigen;
	private String tsRgOrigen;
	/**
	 * The presentation date and its string form follow the same rule: each setter touches only its
	 * own field.
	 */
	private Date feRgPresentacion;
	private String tsRgPresentacion;
	private String modoRegistro;
	private String cdTpRegistro;
	private String dsResumen;
	private String cdSia;
	private String nuExpediente;
	private String cdAsunto;
	private String rfExterna;
	private String cdTpTransporte;
	private String nuTransporte;
	private String noUsuario;
	private String ctUsuario;
	private String apVersion;
	private String cdTpAnotacion;
	private String dsTpAnotacion;
	private String cdDocFisica;
	private String dsObservaciones;
	private String cdInPrueba;
	private String dsExpone;
	private String dsSolicita;
	/**
	 * cdEstado is a free string; this bean enforces no state values or transitions.
	 */
	private String cdEstado;
	private Date feEntradaDestino;
	private String nuRgEntradaDestino;
	private Date feModificacion;
	/**
	 * Primitive booleans default to false, so a new bean is neither marked for exchange nor as a
	 * single reference until the setters run.
	 */
	private boolean paraIntercambiar;
	private boolean referenciaUnica;
	/**
	 * The concrete LinkedHashSet type, also used in the getter and setter, keeps parties in the
	 * order they were added; duplicates collapse according to InteresadoBean's equals and
	 * hashCode.
	 */
	private LinkedHashSet<InteresadoBean> interesadosBean = new LinkedHashSet<InteresadoBean>();
	/**
	 * AnexoBean overrides neither equals nor hashCode, so this set compares attachments by
	 * identity: two beans with identical data are both kept, in no defined order.
	 */
	private Set<AnexoBean> anexosBean = new HashSet<AnexoBean>();
	/**
	 * Both metadata sets drop entries that OtrosMetadatos treats as equal, and they iterate in no
	 * defined order.
	 */
	private Set<OtrosMetadatos> otrosMetadatosGenerales = new HashSet<OtrosMetadatos>();
	private Set<OtrosMetadatos> otrosMetadatosParticulares = new HashSet<OtrosMetadatos>();

	public String getCdIntercambio() {
		return cdIntercambio;
	}

	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
	}

	public String getCdIntercambioPrevio() {
		return cdIntercambioPrevio;
	}

	public void setCdIntercambioPrevio(String cdIntercambioPrevio) {
		this.cdIntercambioPrevio = cdIntercambioPrevio;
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

	public String getCdEnRgProcesa() {
		return cdEnRgProcesa;
	}

	public void setCdEnRgProcesa(String cdEnRgProcesa) {
		this.cdEnRgProcesa = cdEnRgProcesa;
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

	public String getCdUnTrInicio() {
		return cdUnTrInicio;
	}

	public void setCdUnTrInicio(String cdUnTrInicio) {
		this.cdUnTrInicio = cdUnTrInicio;
	}

	public String getDsUnTrInicio() {
		return dsUnTrInicio;
	}

	public void setDsUnTrInicio(String dsUnTrInicio) {
		this.dsUnTrInicio = dsUnTrInicio;
	}

	public String getNuRgOrigen() {
		return nuRgOrigen;
	}

	public void setNuRgOrigen(String nuRgOrigen) {
		this.nuRgOrigen = nuRgOrigen;
	}

	/**
	 * Returns the stored Date object itself, so changing it through the returned reference changes
	 * this bean too.
	 */
	public Date getFeRgOrigen() {
		return feRgOrigen;
	}

	public void setFeRgOrigen(Date feRgOrigen) {
		this.feRgOrigen = feRgOrigen;
	}

	public String getTsRgOrigen() {
		return tsRgOrigen;
	}

	public void setTsRgOrigen(String tsRgOrigen) {
		this.tsRgOrigen = tsRgOrigen;
	}

	public Date getFeRgPresentacion() {
		return feRgPresentacion;
	}

	public void setFeRgPresentacion(Date feRgPresentacion) {
		this.feRgPresentacion = feRgPresentacion;
	}

	public String getTsRgPresentacion() {
		return tsRgPresentacion;
	}

	public void setTsRgPresentacion(String tsRgPresentacion) {
		this.tsRgPresentacion = tsRgPresentacion;
	}

	public String getModoRegistro() {
		return modoRegistro;
	}

	public void setModoRegistro(String modoRegistro) {
		this.modoRegistro = modoRegistro;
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

	public String getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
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

	public Date getFeModificacion() {
		return feModificacion;
	}

	/**
	 * Stored as given; nothing here updates the modification date when other fields change.
	 */
	public void setFeModificacion(Date feModificacion) {
		this.feModificacion = feModificacion;
	}

	public boolean isParaIntercambiar() {
		return paraIntercambiar;
	}

	public void setParaIntercambiar(boolean paraIntercambiar) {
		this.paraIntercambiar = paraIntercambiar;
	}

	public boolean isReferenciaUnica() {
		return referenciaUnica;
	}

	public void setReferenciaUnica(boolean referenciaUnica) {
		this.referenciaUnica = referenciaUnica;
	}

	/**
	 * Returns the live set, so adding to it changes this bean's parties directly.
	 */
	public LinkedHashSet<InteresadoBean> getInteresadosBean() {
		return interesadosBean;
	}

	/**
	 * Accepts only a LinkedHashSet, so callers holding a plain Set must wrap it first; the
	 * reference is stored without copying, and a null argument makes the getter return null.
	 */
	public void setInteresadosBean(LinkedHashSet<InteresadoBean> interesadosBean) {
		this.interesadosBean = interesadosBean;
	}

	public Set<AnexoBean> getAnexosBean() {
		return anexosBean;
	}

	/**
	 * Stores the given set itself, so later changes the caller makes to it are seen here.
	 */
	public void setAnexosBean(Set<AnexoBean> anexosBean) {
		this.anexosBean = anexosBean;
	}

	public Set<OtrosMetadatos> getOtrosMetadatosGenerales() {
		return otrosMetadatosGenerales;
	}

	public void setOtrosMetadatosGenerales(Set<OtrosMetadatos> otrosMetadatosGenerales) {
		this.otrosMetadatosGenerales = otrosMetadatosGenerales;
	}

	public Set<OtrosMetadatos> getOtrosMetadatosParticulares() {
		return otrosMetadatosParticulares;
	}

	public void setOtrosMetadatosParticulares(Set<OtrosMetadatos> otrosMetadatosParticulares) {
		this.otrosMetadatosParticulares = otrosMetadatosParticulares;
	}
}
