/*
 * Stores one party's identity, address and contact data in two parallel blocks of twenty-one
 * fields each, the first with the Interesado suffix and the second with the Representante suffix,
 * followed by a single shared observaciones text. Every field is a plain get/set pair: values are
 * stored as given, with no trimming, format checks or cross-field rules. Text fields are Strings
 * and the three notification choices in each block are Boolean wrappers, so everything starts
 * null. Nothing in the class links the two blocks, so a field added or changed in one does not
 * appear in the other.
 */
package es.gob.ad.registros.sir.interService.bean;

public class InteresadoBean {

	/**
	 * Interesado block: the first twenty-one fields; the Representante block below repeats the
	 * same names and types in the same order.
	 */
	private String tipoPersonaInteresado;
	/**
	 * Document type and document number are kept separately; the class does not check that the
	 * number matches the type's format.
	 */
	private String tipoDocumentoIdentificacionInteresado;
	private String documentoIdentificacionInteresado;
	/**
	 * razonSocial and the name and surname fields are all independent; the class does not enforce
	 * which of them is filled for a given tipoPersona value, so both may be set or both left null.
	 */
	private String razonSocialInteresado;
	private String nombreInteresado;
	private String primerApellidoInteresado;
	private String segundoApellidoInteresado;
	private String codigoDirectoriosUnificadosInteresado;
	private String paisInteresado;
	private String provinciaInteresado;
	private String municipioInteresado;
	private String direccionInteresado;
	/**
	 * Kept as a String, so leading zeros in a postal code survive unchanged, which a numeric type
	 * would drop.
	 */
	private String codPostalInteresado;
	private String correoElectronicoInteresado;
	/**
	 * Phone numbers are Strings too, so a leading plus sign or leading zeros are kept exactly as
	 * entered.
	 */
	private String telefonoFijoInteresado;
	private String telefonoMovilInteresado;
	private String canalPreferenteComunicacionInteresado;
	private String direccionElectronicaInteresado;
	/**
	 * Boolean wrappers give three states: true, false and null for not set, so a missing value can
	 * be told apart from an explicit false.
	 */
	private Boolean solicitaNotificacionSMSInteresado;
	private Boolean solicitaNotificacionEmailInteresado;
	private Boolean receptorNotificacionInteresado;
	/**
	 * Representante block: mirrors the Interesado block one to one; when a party has no
	 * representative these fields simply remain null.
	 */
	private String tipoPersonaRepresentante;
	private String tipoDocumentoIdentificacionRepresentante;
	private String documentoIdentificacionRepresentante;
	private String razonSocialRepresentante;
	private String nombreRepresentante;
	private String primerApellidoRepresentante;
	private String segundoApellidoRepresentante;
	private String codigoDirectoriosUnificadosRepresentante;
	private String paisRepresentante;
	private String provinciaRepresentante;
	private String municipioRepresentante;
	private String direccionRepresentante;
	private String codPostalRepresentante;
	private String correoElectronicoRepresentante;
	private String telefonoFijoRepresentante;
	private String telefonoMovilRepresentante;
	private String canalPreferenteComunicacionRepresentante;
	private String direccionElectronicaRepresentante;
	private Boolean solicitaNotificacionSMSRepresentante;
	private Boolean solicitaNotificacionEmailRepresentante;
	private Boolean receptorNotificacionRepresentante;
	/**
	 * One observaciones text serves both blocks; there is no separate representative version.
	 */
	private String observaciones;

	/**
	 * Returns the stored reference, or null when the setter was never called.
	 */
	public String getTipoPersonaInteresado() {
		return tipoPersonaInteresado;
	}

	/**
	 * Stores the value as given; an empty string and null are kept as distinct values.
	 */
	public void setTipoPersonaInteresado(String tipoPersonaInteresado) {
		this.tipoPersonaInteresado = tipoPersonaInteresado;
	}

	public String getTipoDocumentoIdentificacionInteresado() {
		return tipoDocumentoIdentificacionInteresado;
	}

	public void setTipoDocumentoIdentificacionInteresado(String tipoDocumentoIdentificacionInteresado) {
		this.tipoDocumentoIdentificacionInteresado = tipoDocumentoIdentificacionInteresado;
	}

	public String getDocumentoIdentificacionInteresado() {
		return documentoIdentificacionInteresado;
	}

	public void setDocumentoIdentificacionInteresado(String documentoIdentificacionInteresado) {
		this.documentoIdentificacionInteresado = documentoIdentificacionInteresado;
	}

	public String getRazonSocialInteresado() {
		return razonSocialInteresado;
	}

	public void setRazonSocialInteresado(String razonSocialInteresado) {
		this.razonSocialInteresado = razonSocialInteresado;
	}

	public String getNombreInteresado() {
		return nombreInteresado;
	}

	public void setNombreInteresado(String nombreInteresado) {
		this.nombreInteresado = nombreInteresado;
	}

	public String getPrimerApellidoInteresado() {
		return primerApellidoInteresado;
	}

	public void setPrimerApellidoInteresado(String primerApellidoInteresado) {
		this.primerApellidoInteresado = primerApellidoInteresado;
	}

	public String getSegundoApellidoInteresado() {
		return segundoApellidoInteresado;
	}

	public void setSegundoApellidoInteresado(String segundoApellidoInteresado) {
		this.segundoApellidoInteresado = segundoApellidoInteresado;
	}

	/**
	 * Held as free text; no lookup or format check is made here.
	 */
	public String getCodigoDirectoriosUnificadosInteresado() {
		return codigoDirectoriosUnificadosInteresado;
	}

	public void setCodigoDirectoriosUnificadosInteresado(String codigoDirectoriosUnificadosInteresado) {
		this.codigoDirectoriosUnificadosInteresado = codigoDirectoriosUnificadosInteresado;
	}

	public String getPaisInteresado() {
		return paisInteresado;
	}

	public void setPaisInteresado(String paisInteresado) {
		this.paisInteresado = paisInteresado;
	}

	public String getProvinciaInteresado() {
		return provinciaInteresado;
	}

	public void setProvinciaInteresado(String provinciaInteresado) {
		this.provinciaInteresado = provinciaInteresado;
	}

	public String getMunicipioInteresado() {
		return municipioInteresado;
	}

	public void setMunicipioInteresado(String municipioInteresado) {
		this.municipioInteresado = municipioInteresado;
	}

	public String getDireccionInteresado() {
		return direccionInteresado;
	}

	public void setDireccionInteresado(String direccionInteresado) {
		this.direccionInteresado = direccionInteresado;
	}

	public String getCodPostalInteresado() {
		return codPostalInteresado;
	}

	public void setCodPostalInteresado(String codPostalInteresado) {
		this.codPostalInteresado = codPostalInteresado;
	}

	public String getCorreoElectronicoInteresado() {
		return correoElectronicoInteresado;
	}

	public void setCorreoElectronicoInteresado(String correoElectronicoInteresado) {
		this.correoElectronicoInteresado = correoElectronicoInteresado;
	}

	public String getTelefonoFijoInteresado() {
		return telefonoFijoInteresado;
	}

	public void setTelefonoFijoInteresado(String telefonoFijoInteresado) {
		this.telefonoFijoInteresado = telefonoFijoInteresado;
	}

	public String getTelefonoMovilInteresado() {
		return telefonoMovilInteresado;
	}

	public void setTelefonoMovilInteresado(String telefonoMovilInteresado) {
		this.telefonoMovilInteresado = telefonoMovilInteresado;
	}

	public String getCanalPreferenteComunicacionInteresado() {
		return canalPreferenteComunicacionInteresado;
	}

	public void setCanalPreferenteComunicacionInteresado(String canalPreferenteComunicacionInteresado) {
		this.canalPreferenteComunicacionInteresado = canalPreferenteComunicacionInteresado;
	}

	/**
	 * Stored separately from correoElectronico; the class does not derive one from the other.
	 */
	public String getDireccionElectronicaInteresado() {
		return direccionElectronicaInteresado;
	}

	public void setDireccionElectronicaInteresado(String direccionElectronicaInteresado) {
		this.direccionElectronicaInteresado = direccionElectronicaInteresado;
	}

	/**
	 * Returns the Boolean wrapper, which is null until set; a check such as if
	 * (bean.isSolicitaNotificacionSMSInteresado()) unboxes it and throws NullPointerException in
	 * that case, whereas Boolean.TRUE.equals(...) treats null as false.
	 */
	public Boolean isSolicitaNotificacionSMSInteresado() {
		return solicitaNotificacionSMSInteresado;
	}

	/**
	 * Passing null puts the flag back into the not-set state.
	 */
	public void setSolicitaNotificacionSMSInteresado(Boolean solicitaNotificacionSMSInteresado) {
		this.solicitaNotificacionSMSInteresado = solicitaNotificacionSMSInteresado;
	}

	public Boolean isSolicitaNotificacionEmailInteresado() {
		return solicitaNotificacionEmailInteresado;
	}

	public void setSolicitaNotificacionEmailInteresado(Boolean solicitaNotificacionEmailInteresado) {
		this.solicitaNotificacionEmailInteresado = solicitaNotificacionEmailInteresado;
	}

	/**
	 * InteresadoNotificaBean keeps its own primitive receptorNotificacion next to a reference to
	 * this bean; the two values are never synchronised, so setting one leaves the other unchanged.
	 */
	public Boolean isReceptorNotificacionInteresado() {
		return receptorNotificacionInteresado;
	}

	public void setReceptorNotificacionInteresado(Boolean receptorNotificacionInteresado) {
		this.receptorNotificacionInteresado = receptorNotificacionInteresado;
	}

	/**
	 * Representante accessors follow the same pattern as the Interesado ones: plain store and
	 * return, with null meaning never set.
	 */
	public String getTipoPersonaRepresentante() {
		return tipoPersonaRepresentante;
	}

	public void setTipoPersonaRepresentante(String tipoPersonaRepresentante) {
		this.tipoPersonaRepresentante = tipoPersonaRepresentante;
	}

	public String getTipoDocumentoIdentificacionRepresentante() {
		return tipoDocumentoIdentificacionRepresentante;
	}

	public void setTipoDocumentoIdentificacionRepresentante(String tipoDocumentoIdentificacionRepresentante) {
		this.tipoDocumentoIdentificacionRepresentante = tipoDocumentoIdentificacionRepresentante;
	}

	public String getDocumentoIdentificacionRepresentante() {
		return documentoIdentificacionRepresentante;
	}

	/**
	 * Like its Interesado counterpart, the number is not checked against
	 * tipoDocumentoIdentificacionRepresentante.
	 */
	public void setDocumentoIdentificacionRepresentante(String documentoIdentificacionRepresentante) {
		this.documentoIdentificacionRepresentante = documentoIdentificacionRepresentante;
	}

	public String getRazonSocialRepresentante() {
		return razonSocialRepresentante;
	}

	public void setRazonSocialRepresentante(String razonSocialRepresentante) {
		this.razonSocialRepresentante = razonSocialRepresentante;
	}

	public String getNombreRepresentante() {
		return nombreRepresentante;
	}

	public void setNombreRepresentante(String nombreRepresentante) {
		this.nombreRepresentante = nombreRepresentante;
	}

	public String getPrimerApellidoRepresentante() {
		return primerApellidoRepresentante;
	}

	public void setPrimerApellidoRepresentante(String primerApellidoRepresentante) {
		this.primerApellidoRepresentante = primerApellidoRepresentante;
	}

	public String getSegundoApellidoRepresentante() {
		return segundoApellidoRepresentante;
	}

	public void setSegundoApellidoRepresentante(String segundoApellidoRepresentante) {
		this.segundoApellidoRepresentante = segundoApellidoRepresentante;
	}

	public String getCodigoDirectoriosUnificadosRepresentante() {
		return codigoDirectoriosUnificadosRepresentante;
	}

	public void setCodigoDirectoriosUnificadosRepresentante(String codigoDirectoriosUnificadosRepresentante) {
		this.codigoDirectoriosUnificadosRepresentante = codigoDirectoriosUnificadosRepresentante;
	}

	public String getPaisRepresentante() {
		return paisRepresentante;
	}

	public void setPaisRepresentante(String paisRepresentante) {
		this.paisRepresentante = paisRepresentante;
	}

	public String getProvinciaRepresentante() {
		return provinciaRepresentante;
	}

	public void setProvinciaRepresentante(String provinciaRepresentante) {
		this.provinciaRepresentante = provinciaRepresentante;
	}

	public String getMunicipioRepresentante() {
		return municipioRepresentante;
	}

	public void setMunicipioRepresentante(String municipioRepresentante) {
		this.municipioRepresentante = municipioRepresentante;
	}

	public String getDireccionRepresentante() {
		return direccionRepresentante;
	}

	public void setDireccionRepresentante(String direccionRepresentante) {
		this.direccionRepresentante = direccionRepresentante;
	}

	/**
	 * Kept as a String for the same reason as codPostalInteresado: leading zeros are preserved.
	 */
	public String getCodPostalRepresentante() {
		return codPostalRepresentante;
	}

	public void setCodPostalRepresentante(String codPostalRepresentante) {
		this.codPostalRepresentante = codPostalRepresentante;
	}

	public String getCorreoElectronicoRepresentante() {
		return correoElectronicoRepresentante;
	}

	public void setCorreoElectronicoRepresentante(String correoElectronicoRepresentante) {
		this.correoElectronicoRepresentante = correoElectronicoRepresentante;
	}

	public String getTelefonoFijoRepresentante() {
		return telefonoFijoRepresentante;
	}

	public void setTelefonoFijoRepresentante(String telefonoFijoRepresentante) {
		this.telefonoFijoRepresentante = telefonoFijoRepresentante;
	}

	public String getTelefonoMovilRepresentante() {
		return telefonoMovilRepresentante;
	}

	public void setTelefonoMovilRepresentante(String telefonoMovilRepresentante) {
		this.telefonoMovilRepresentante = telefonoMovilRepresentante;
	}

	public String getCanalPreferenteComunicacionRepresentante() {
		return canalPreferenteComunicacionRepresentante;
	}

	public void setCanalPreferenteComunicacionRepresentante(String canalPreferenteComunicacionRepresentante) {
		this.canalPreferenteComunicacionRepresentante = canalPreferenteComunicacionRepresentante;
	}

	public String getDireccionElectronicaRepresentante() {
		return direccionElectronicaRepresentante;
	}

	public void setDireccionElectronicaRepresentante(String direccionElectronicaRepresentante) {
		this.direccionElectronicaRepresentante = direccionElectronicaRepresentante;
	}

	/**
	 * Same null caveat as the Interesado flags: unboxing an unset value, for example inside an if
	 * condition, throws NullPointerException.
	 */
	public Boolean isSolicitaNotificacionSMSRepresentante() {
		return solicitaNotificacionSMSRepresentante;
	}

	public void setSolicitaNotificacionSMSRepresentante(Boolean solicitaNotificacionSMSRepresentante) {
		this.solicitaNotificacionSMSRepresentante = solicitaNotificacionSMSRepresentante;
	}

	public Boolean isSolicitaNotificacionEmailRepresentante() {
		return solicitaNotificacionEmailRepresentante;
	}

	public void setSolicitaNotificacionEmailRepresentante(Boolean solicitaNotificacionEmailRepresentante) {
		this.solicitaNotificacionEmailRepresentante = solicitaNotificacionEmailRepresentante;
	}

	/**
	 * Independent of receptorNotificacionInteresado; both can be true, both false or both null at
	 * once, since no rule here picks a single receiver.
	 */
	public Boolean isReceptorNotificacionRepresentante() {
		return receptorNotificacionRepresentante;
	}

	public void setReceptorNotificacionRepresentante(Boolean receptorNotificacionRepresentante) {
		this.receptorNotificacionRepresentante = receptorNotificacionRepresentante;
	}

	/**
	 * Free text shared by the whole bean; null until set.
	 */
	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
}
