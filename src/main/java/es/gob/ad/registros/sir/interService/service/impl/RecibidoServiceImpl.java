/*
 * Turns an incoming SICRES4 exchange file into an AsientoBean, validates it with the IAsiento for
 * its registry type, and then processes it. The mapping copies each optional section only when it
 * is present and builds interested parties with empty substitutes for missing parts. It also reads
 * metadata as field/value pairs, Base64-encodes timestamps and parses dates. Attachment content is
 * taken either from the file or from an embedded-content metadata entry. An InterException during
 * mapping or validation sends an error control message built from whatever the bean holds by then,
 * and is rethrown; errors during processing are not caught.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.InteresadoBean;
import es.gob.ad.registros.sir.interService.bean.OtrosMetadatos;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorEnum;
import es.gob.ad.registros.sir.interService.operacion.asiento.AsientoFactory;
import es.gob.ad.registros.sir.interService.operacion.base.IAsiento;
import es.gob.ad.registros.sir.interService.service.IRecibidoService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.soap.DatosPersona;
import es.gob.ad.registros.sir.interService.soap.DatosPersona.CanalesNotificacion;
import es.gob.ad.registros.sir.interService.soap.DatosPersona.DatosContacto;
import es.gob.ad.registros.sir.interService.soap.DatosPersona.DatosContacto.DireccionPostal;
import es.gob.ad.registros.sir.interService.soap.DatosPersona.DatosIdentificacion;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeAnexo;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeAsiento;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeDestino;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeFormularioGenerico;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeInteresado;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeInternosControl;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4.DeOrigenORemitente;
import es.gob.ad.registros.sir.interService.soap.ListadoMetadatos;
import es.gob.ad.registros.sir.interService.utils.enums.CampoAnexo;
import es.gob.ad.registros.sir.interService.utils.enums.TipoRegistroEnum;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.xml.bind.JAXBElement;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Tratamiento de un fichero de intercambio recibido del CIR: se convierte en asiento (inverso de
 * AsientoGenerico.generarFicheroIntercambioSicres), se valida y se registra como recibido.
 */
@Service("interSirRecibidoService")
@Transactional("transactionManagerInter")
public class RecibidoServiceImpl implements IRecibidoService {

	private static final Logger logger = Logger.getLogger(RecibidoServiceImpl.class);

	@Resource(name = "operacionAsientoFactory")
	private AsientoFactory asientoFactory;

	@Resource(name = "interSirMensajeControlService")
	private MCService mcService;

	/**
	 * Un asiento que no pasa la validación se responde con un MC de error al origen y la excepción sigue hacia el CIR.
	 */
	@Override
	public void recibirAsiento(FicheroIntercambioSICRES4 fI) throws InterException {
		// Created outside the try so the catch can still read the exchange code and routing data
		// that were filled in before a failure.
		AsientoBean asientoBean = new AsientoBean();
		// Assigned only when validation succeeds; the catch always rethrows, so procesarAsiento is
		// never reached without it.
		IAsiento asiento;
		try {
			// Mapping runs inside the try, so a bad date also takes the error-MC path.
			ficheroIntercambioAAsientoBean(fI, asientoBean);
			// An unknown registry type code gives null from getEnumById and is reported as E0037
			// from CatErrorEnum, not CatErrorAppEnum.
			TipoRegistroEnum tipoRegistro = TipoRegistroEnum.getEnumById(asientoBean.getCdTpRegistro());
			if (tipoRegistro == null) {
				throw new InterException(CatErrorEnum.E0037);
			}
			// The true argument selects the receiving-side instance; EnviarServiceImpl asks for
			// false.
			asiento = asientoFactory.getInstance(tipoRegistro, true);
			// Validates against the destination office code, whereas EnviarServiceImpl validates
			// against the origin code.
			asiento.validarAsiento(asientoBean.getCdEnRgDestino(), asientoBean, fI);
		} catch (InterException e) {
			// The log and the MC both use e.getDescripcion(); if mapping failed before the
			// internal section was read, the logged exchange code is null.
			logger.error("[" + asientoBean.getCdIntercambio() + "] Asiento recibido no válido: " + e.getDescripcion());
			// The error MC is sent with the partly filled bean, and then the same exception is
			// rethrown so the caller also sees the failure.
			mcService.enviarMCError(e.getDescripcion(), asientoBean);
			throw e;
		}
		// Called outside the try, so an InterException from processing reaches the caller without
		// an error MC.
		asiento.procesarAsiento(asientoBean);
	}

	/** Los datos de encaminamiento (origen, destino, internos) van primero: el MC de error los necesita. */
	private void ficheroIntercambioAAsientoBean(FicheroIntercambioSICRES4 fI, AsientoBean asientoBean) throws InterException {
		// Set before any section is read, so even a bean abandoned on a later error is already
		// marked for exchange.
		asientoBean.setParaIntercambiar(true);
		DeOrigenORemitente origen = fI.getDeOrigenORemitente();
		// Each section is optional; a missing one leaves its fields unset instead of failing.
		if (origen != null) {
			asientoBean.setCdEnRgOrigen(origen.getCodigoEntidadRegistralOrigen());
			asientoBean.setDsEnRgOrigen(origen.getDecodificacionEntidadRegistralOrigen());
			asientoBean.setCdUnTrOrigen(origen.getCodigoUnidadTramitacionOrigen());
			asientoBean.setDsUnTrOrigen(origen.getDecodificacionUnidadTramitacionOrigen());
		}
		DeDestino destino = fI.getDeDestino();
		if (destino != null) {
			asientoBean.setCdEnRgDestino(destino.getCodigoEntidadRegistralDestino());
			asientoBean.setDsEnRgDestino(destino.getDecodificacionEntidadRegistralDestino());
			asientoBean.setCdUnTrDestino(destino.getCodigoUnidadTramitacionDestino());
			asientoBean.setDsUnTrDestino(destino.getDecodificacionUnidadTramitacionDestino());
		}
		DeInternosControl internos = fI.getDeInternosControl();
		if (internos != null) {
			// The exchange identifier comes only from this section, so a file without
			// DeInternosControl yields a bean without cdIntercambio.
			asientoBean.setCdIntercambio(internos.getIdentificadorIntercambio());
			asientoBean.setCdTpTransporte(internos.getTipoTransporteEntrada());
			asientoBean.setNuTransporte(internos.getNumeroTransporteEntrada());
			asientoBean.setNoUsuario(internos.getNombreUsuario());
			asientoBean.setCtUsuario(internos.getContactoUsuario());
			asientoBean.setApVersion(internos.getAplicacionVersionEmisora());
			asientoBean.setCdTpAnotacion(internos.getTipoAnotacion());
			asientoBean.setDsTpAnotacion(internos.getDescripcionTipoAnotacion());
			asientoBean.setCdDocFisica(internos.getDocumentacionFisica());
			asientoBean.setDsObservaciones(internos.getObservacionesApunte());
			asientoBean.setCdInPrueba(internos.getIndicadorPrueba());
			asientoBean.setCdIntercambioPrevio(internos.getIdentificadorIntercambioPrevio());
			asientoBean.setCdEnRgInicio(internos.getCodigoEntidadRegistralInicio());
			asientoBean.setDsEnRgInicio(internos.getDecodificacionEntidadRegistralInicio());
			asientoBean.setCdUnTrInicio(internos.getCodigoUnidadTramitacionInicio());
			asientoBean.setDsUnTrInicio(internos.getDecodificacionUnidadTramitacionInicio());
		}
		DeFormularioGenerico formulario = fI.getDeFormularioGenerico();
		if (formulario != null) {
			// Both texts pass through StringUtil.getNullSiBlanco before being stored.
			asientoBean.setDsExpone(StringUtil.getNullSiBlanco(formulario.getExpone()));
			asientoBean.setDsSolicita(StringUtil.getNullSiBlanco(formulario.getSolicita()));
		}
		DeAsiento deAsiento = fI.getDeAsiento();
		if (deAsiento != null) {
			// The registry type read here is what recibirAsiento later resolves into a
			// TipoRegistroEnum.
			asientoBean.setModoRegistro(deAsiento.getModoRegistro());
			asientoBean.setCdTpRegistro(deAsiento.getTipoRegistro());
			asientoBean.setNuRgOrigen(deAsiento.getNumeroRegistroEntrada());
			// Dates are parsed with the YYYYMMDDHHMMSSZ pattern; an unparseable value aborts the
			// mapping with E0069, and the error MC is still sent.
			asientoBean.setFeRgOrigen(fecha(deAsiento.getFechaHoraRegistro()));
			// The timestamp is stored as the result of FileUtil.encodeBase64, not as received.
			asientoBean.setTsRgOrigen(FileUtil.encodeBase64(deAsiento.getTimestampRegistro()));
			asientoBean.setFeRgPresentacion(fecha(deAsiento.getFechaHoraPresentacion()));
			asientoBean.setTsRgPresentacion(FileUtil.encodeBase64(deAsiento.getTimestampPresentacion()));
			asientoBean.setDsResumen(deAsiento.getResumen());
			asientoBean.setCdSia(deAsiento.getCodigoSIA());
			asientoBean.setNuExpediente(deAsiento.getNumeroExpediente());
			asientoBean.setCdAsunto(deAsiento.getCodigoAsuntoSegunDestino());
			asientoBean.setRfExterna(deAsiento.getReferenciaExterna());
			// metadatos returns an empty set for a missing listing, so these fields are never set
			// to null.
			asientoBean.setOtrosMetadatosGenerales(metadatos(deAsiento.getOtrosMetadatosGenerales()));
			asientoBean.setOtrosMetadatosParticulares(metadatos(deAsiento.getOtrosMetadatosParticulares()));
		}
		// Interested parties and attachments are appended to the bean's own collections as the
		// file lists them.
		for (DeInteresado deInteresado : fI.getDeInteresado()) {
			asientoBean.getInteresadosBean().add(interesadoBean(deInteresado));
		}
		// El emisor pone el contenido en Anexo solo si es referencia única; si no, va embebido en los metadatos
		for (DeAnexo deAnexo : fI.getDeAnexo()) {
			asientoBean.getAnexosBean().add(anexoBean(deAnexo));
			// The flag is an OR over all attachments: a single attachment with direct content
			// marks the whole entry as a unique reference, and the flag is never reset to false.
			asientoBean.setReferenciaUnica(asientoBean.isReferenciaUnica() || deAnexo.getAnexo() != null);
		}
	}

	/**
	 * Builds one AnexoBean per DeAnexo, copying the descriptive fields and metadata before it
	 * resolves the content.
	 */
	private AnexoBean anexoBean(DeAnexo deAnexo) {
		AnexoBean anexoBean = new AnexoBean();
		anexoBean.setNombreFichero(deAnexo.getNombreFicheroAnexado());
		anexoBean.setIdentificadorFichero(deAnexo.getIdentificadorFichero());
		anexoBean.setTipoAnexo(deAnexo.getTipoAnexo());
		anexoBean.setResumen(deAnexo.getResumen());
		anexoBean.setCodigoFormulario(deAnexo.getCodigoFormulario());
		anexoBean.setObservaciones(deAnexo.getObservaciones());
		anexoBean.setOtrosMetadatosGenerales(metadatos(deAnexo.getOtrosMetadatosGenerales()));
		anexoBean.setOtrosMetadatosParticulares(metadatos(deAnexo.getOtrosMetadatosParticulares()));
		ContenidoBean contenidoBean = new ContenidoBean();
		// The MIME type is kept as the format name, and the content is first taken from the Anexo
		// element.
		contenidoBean.setNombreFormato(deAnexo.getTipoMIME());
		contenidoBean.setContenido(deAnexo.getAnexo());
		// When the element had no content, the first ANEXO_EMBEBIDO value met is Base64-decoded.
		// Once content is set, the null check skips any later match.
		for (OtrosMetadatos metadato : anexoBean.getOtrosMetadatosGenerales()) {
			if (contenidoBean.getContenido() == null && CampoAnexo.ANEXO_EMBEBIDO.value().equals(metadato.getCampo())) {
				contenidoBean.setContenido(FileUtil.decodeBase64(metadato.getValor()));
			}
		}
		anexoBean.setContenidoBean(contenidoBean);
		return anexoBean;
	}

	private InteresadoBean interesadoBean(DeInteresado deInteresado) {
		InteresadoBean interesado = new InteresadoBean();
		// The interested party and the representative are filled by the same steps into parallel
		// fields, and either one may be absent.
		DatosPersona persona = deInteresado.getDatosInteresado();
		if (persona != null) {
			DatosIdentificacion identificacion = identificacion(persona);
			DatosContacto contacto = contacto(persona);
			// direccion receives the contact returned above, which may be a new empty one, so it
			// never gets null.
			DireccionPostal direccion = direccion(contacto);
			CanalesNotificacion canales = canales(persona);
			// Missing sub-sections were replaced by empty objects, so these reads never
			// dereference null.
			interesado.setTipoPersonaInteresado(identificacion.getTipoPersona());
			interesado.setTipoDocumentoIdentificacionInteresado(identificacion.getTipoDocumentoIdentificacion());
			interesado.setDocumentoIdentificacionInteresado(identificacion.getDocumentoIdentificacion());
			interesado.setRazonSocialInteresado(identificacion.getRazonSocial());
			interesado.setNombreInteresado(identificacion.getNombre());
			interesado.setPrimerApellidoInteresado(identificacion.getPrimerApellido());
			interesado.setSegundoApellidoInteresado(identificacion.getSegundoApellido());
			interesado.setCodigoDirectoriosUnificadosInteresado(identificacion.getCodigoDirectorioUnificado());
			interesado.setPaisInteresado(direccion.getPais());
			interesado.setProvinciaInteresado(direccion.getProvincia());
			interesado.setMunicipioInteresado(direccion.getMunicipio());
			interesado.setDireccionInteresado(direccion.getDireccion());
			interesado.setCodPostalInteresado(direccion.getCodigoPostal());
			interesado.setCorreoElectronicoInteresado(contacto.getCorreoElectronico());
			interesado.setTelefonoFijoInteresado(contacto.getTelefonoFijo());
			interesado.setTelefonoMovilInteresado(contacto.getTelefonoMovil());
			interesado.setCanalPreferenteComunicacionInteresado(canales.getCanalPreferenteNotificacion());
			interesado.setSolicitaNotificacionSMSInteresado(canales.isSolicitaAvisoSMS());
			interesado.setSolicitaNotificacionEmailInteresado(canales.isSolicitaAvisoCorreo());
			interesado.setReceptorNotificacionInteresado(persona.isReceptorNotificaciones());
		}
		// The same local variable is reused for the representative.
		persona = deInteresado.getDatosRepresentante();
		if (persona != null) {
			DatosIdentificacion identificacion = identificacion(persona);
			DatosContacto contacto = contacto(persona);
			DireccionPostal direccion = direccion(contacto);
			CanalesNotificacion canales = canales(persona);
			interesado.setTipoPersonaRepresentante(identificacion.getTipoPersona());
			interesado.setTipoDocumentoIdentificacionRepresentante(identificacion.getTipoDocumentoIdentificacion());
			interesado.setDocumentoIdentificacionRepresentante(identificacion.getDocumentoIdentificacion());
			interesado.setRazonSocialRepresentante(identificacion.getRazonSocial());
			interesado.setNombreRepresentante(identificacion.getNombre());
			interesado.setPrimerApellidoRepresentante(identificacion.getPrimerApellido());
			interesado.setSegundoApellidoRepresentante(identificacion.getSegundoApellido());
			interesado.setCodigoDirectoriosUnificadosRepresentante(identificacion.getCodigoDirectorioUnificado());
			interesado.setPaisRepresentante(direccion.getPais());
			interesado.setProvinciaRepresentante(direccion.getProvincia());
			interesado.setMunicipioRepresentante(direccion.getMunicipio());
			interesado.setDireccionRepresentante(direccion.getDireccion());
			interesado.setCodPostalRepresentante(direccion.getCodigoPostal());
			interesado.setCorreoElectronicoRepresentante(contacto.getCorreoElectronico());
			interesado.setTelefonoFijoRepresentante(contacto.getTelefonoFijo());
			interesado.setTelefonoMovilRepresentante(contacto.getTelefonoMovil());
			interesado.setCanalPreferenteComunicacionRepresentante(canales.getCanalPreferenteNotificacion());
			interesado.setSolicitaNotificacionSMSRepresentante(canales.isSolicitaAvisoSMS());
			interesado.setSolicitaNotificacionEmailRepresentante(canales.isSolicitaAvisoCorreo());
			interesado.setReceptorNotificacionRepresentante(persona.isReceptorNotificaciones());
		}
		// Observations are copied even when both person sections are missing.
		interesado.setObservaciones(deInteresado.getObservaciones());
		return interesado;
	}

	// Las partes que faltan en el fichero se leen como vacías
	private DatosIdentificacion identificacion(DatosPersona persona) {
		// Each helper returns a new empty JAXB object when the part is absent; that object is only
		// returned and is not added to the file.
		return persona.getDatosIdentificacion() != null ? persona.getDatosIdentificacion() : new DatosIdentificacion();
	}

	private DatosContacto contacto(DatosPersona persona) {
		return persona.getDatosContacto() != null ? persona.getDatosContacto() : new DatosContacto();
	}

	private DireccionPostal direccion(DatosContacto contacto) {
		return contacto.getDireccionPostal() != null ? contacto.getDireccionPostal() : new DireccionPostal();
	}

	private CanalesNotificacion canales(DatosPersona persona) {
		return persona.getCanalesNotificacion() != null ? persona.getCanalesNotificacion() : new CanalesNotificacion();
	}

	/** Pares Campo/Valor consecutivos del listado. */
	private Set<OtrosMetadatos> metadatos(ListadoMetadatos listado) {
		// A new set is returned on every call, and it is empty when the listing is absent.
		Set<OtrosMetadatos> metadatos = new HashSet<OtrosMetadatos>();
		if (listado == null) {
			return metadatos;
		}
		// The JAXB list alternates Campo and Valor elements, so pairs are read at indexes 0–1, 2–3
		// and so on.
		List<JAXBElement<String>> campoAndValor = listado.getCampoAndValor();
		// The i + 1 < size test drops an unpaired trailing element. With 5 elements, pairs 0–1 and
		// 2–3 are read and index 4 is ignored; with 0 or 1 elements the set stays empty.
		for (int i = 0; i + 1 < campoAndValor.size(); i += 2) {
			OtrosMetadatos metadato = new OtrosMetadatos();
			metadato.setCampo(campoAndValor.get(i).getValue());
			metadato.setValor(campoAndValor.get(i + 1).getValue());
			// Being a HashSet, the set does not keep the order of the file.
			metadatos.add(metadato);
		}
		return metadatos;
	}

	private Date fecha(String fecha) throws InterException {
		try {
			// The string passes through StringUtil.getNullSiBlanco and is then parsed with the
			// YYYYMMDDHHMMSSZ pattern.
			return DateEnum.YYYYMMDDHHMMSSZ.getDateFromString(StringUtil.getNullSiBlanco(fecha));
		} catch (ParseException e) {
			// The raw value and its cause are logged, but the thrown E0069 carries neither of
			// them.
			logger.error("Fecha recibida no válida: " + fecha, e);
			throw new InterException(CatErrorAppEnum.E0069);
		}
	}
}
