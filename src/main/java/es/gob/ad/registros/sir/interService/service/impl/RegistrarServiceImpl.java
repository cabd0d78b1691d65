/*
 * Registers entries through two routes, and both end in registrarRegageService.registrarEnRegAge.
 * The deprecated route takes an AsientoBean and marks it as not for interchange. It then gets an
 * IAsiento operation for the record type, builds a FicheroIntercambioSICRES4 from the bean and
 * validates the bean against it. Only after that does it register the bean, logging how long each
 * step took. The other route takes a PeticionRegistroBean, checks its fields and annexes and
 * interested parties, and then registers it. All of this runs in transactions managed by
 * transactionManagerInter.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoPersonaEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoRolEnum;
import es.gob.ad.registros.sir.interService.bean.AnexoRegistroBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.InteresadoNotificaBean;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.bean.RespuestaRegistrarBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.operacion.asiento.AsientoFactory;
import es.gob.ad.registros.sir.interService.operacion.base.IAsiento;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IRegistrarRegageService;
import es.gob.ad.registros.sir.interService.service.IRegistrarService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.TipoMimeEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoRegistroEnum;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import javax.annotation.Resource;

import org.apache.commons.io.FilenameUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirRegistrarService")
@Transactional(value="transactionManagerInter")
public class RegistrarServiceImpl implements IRegistrarService {

	/**
	 * Interchange code stored on an entry registered without interchange, paired with
	 * paraIntercambiar set to false.
	 */
	public static final String SIN_CD_INTERCAMBIO = "0";

	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;
	
	@Resource(name = "interSirRegistrarRegageService")
	private IRegistrarRegageService registrarRegageService;

	@Resource(name = "operacionAsientoFactory")
	private AsientoFactory operacionFIFactory;

	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;

	@Resource(name = "interSirOficinaService")
	protected OficinaService oficinaService;

	@Resource(name = "interSirAnexoService")
	private AnexoService anexoService;
	
	/**
	 * {@inheritDoc}
	 * @throws InterException 
	 */
	@Override
	@Deprecated
	public RespuestaRegistrarBean registrar(AsientoBean asientoBean) throws InterException {
		// Both flags are set on the caller's bean before preparation, so preparation, validation
		// and registration all see the entry as non-interchange.
		asientoBean.setParaIntercambiar(Boolean.FALSE);
		asientoBean.setCdIntercambio(SIN_CD_INTERCAMBIO);
		return registrarAsiento(asientoBean);
	}
	
	/**
	 * Registrar asiento
	 * @param asientoBean
	 * @return el asiento registrado, asiento registral
	 */
	private RespuestaRegistrarBean registrarAsiento(AsientoBean asientoBean) throws InterException {

		// The level is read once per call and passed to every timing log below, so all steps of
		// one registration are logged under the same setting.
		int controlTiempos = configuracionDistProperties.getControlTiempos();

		try {
			
			long timeStart, timeEnd;

			timeStart = System.nanoTime();
			
			// The record type code on the bean is mapped to TipoRegistroEnum, and the factory
			// returns the operation that handles that type.
			IAsiento iAsiento = operacionFIFactory.getInstance(TipoRegistroEnum.getEnumById(asientoBean.getCdTpRegistro()), false);

			timeEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "getInstance ", timeStart, timeEnd);
			
			timeStart = System.nanoTime();

			// The interchange file built here is needed by validarAsiento, so preparation must
			// come first.
			FicheroIntercambioSICRES4 fI = iAsiento.prepararAsiento(asientoBean);

			timeEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "prepararAsiento ", timeStart, timeEnd);
			
			timeStart = System.nanoTime();

			// Validation gets the origin entity code, the bean and the prepared file, and throws
			// InterException to stop the call before anything is registered.
			iAsiento.validarAsiento(asientoBean.getCdEnRgOrigen(), asientoBean, fI);

			timeEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "validarAsiento ", timeStart, timeEnd);

			// Registration is reached only if preparation and validation did not throw, and it is
			// not timed.
			RespuestaRegistrarBean respuestaRegistrarType = registrarRegageService.registrarEnRegAge(asientoBean);
			
			timeStart = System.nanoTime();
			
			return respuestaRegistrarType;
			
		}catch(InterException e) {
			throw e;
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public RespuestaRegistrarBean registrar(PeticionRegistroBean peticionRegistroBean)
			throws InterException {
		
		try {
			// Validation runs first, so a request that fails any check never reaches registration.
			validacionesPeticionRegistroBean(peticionRegistroBean);
					
			return registrarRegageService.registrarEnRegAge(peticionRegistroBean);
		}catch(InterException e) {
			throw e;
		}
		

	}

	/**
	 * Realiza las comprobaciones de las propiedades de PeticionRegistroBean.java
	 * 
	 * @param peticionRegistroBean
	 * @throws InterException
	 */
	public void validacionesPeticionRegistroBean(PeticionRegistroBean peticionRegistroBean) throws InterException {
				
		// Oficina origen
		oficinaService.comprobarOficina(peticionRegistroBean.getCdOficinaOrigen());
		
		// Resumen
		if (StringUtil.isCadenaVacia(peticionRegistroBean.getResumenAsunto())) {
			// Checks run in a fixed order and the first one that fails throws, so a request with
			// both an empty summary and an empty digitisation type reports only E0153.
			throw new InterException(CatErrorAppEnum.E0153);
		}

		// Tipo de digitalización
		if (StringUtil.isCadenaVacia(peticionRegistroBean.getTipoDigitalizacion())) {
			throw new InterException(CatErrorAppEnum.E0154);
		}
		
		// Tipo de asiento
		if (StringUtil.isCadenaVacia(peticionRegistroBean.getTipoAsiento())) {
			throw new InterException(CatErrorAppEnum.E0155);
		}
		
		// Anexos
		for (AnexoRegistroBean anexoBean : peticionRegistroBean.getAnexos()) {

			// Nombre del fichero
			if (StringUtil.isCadenaVacia(anexoBean.getNombre())) {
				throw new InterException(CatErrorAppEnum.E0070);
			}

			// CSV
			if (StringUtil.isCadenaVacia(anexoBean.getCodigoCSV())) {
				throw new InterException(CatErrorAppEnum.E0095);
			}

			// Extension
			String extensionNombreFichero = FilenameUtils.getExtension(anexoBean.getNombre()).toLowerCase();
			// getExtension returns an empty string for a name with no dot, so "informe" gives
			// E0156, while "Informe.PDF" gives "pdf".
			if (StringUtil.isCadenaVacia(extensionNombreFichero)) {
				throw new InterException(CatErrorAppEnum.E0156);
			}

			// Validar si la extensión está entre las soportadas
			if (!configuracionDistProperties.getExtensionesPermitidas().contains(extensionNombreFichero)) {
				// The allowed list is compared with the lowercased extension, so an entry in it
				// matches only if it is written in lowercase.
				throw new InterException(CatErrorAppEnum.E0065);
			}

			// Validar mime
			TipoMimeEnum tipoMimeFichero = TipoMimeEnum.getEnumByExtension(extensionNombreFichero);
			// A null declared MIME type becomes blank, and the declared type is lowercased; it
			// must belong to the set of MIME types tied to the file extension or E0071 is thrown.
			if (!tipoMimeFichero.getTipoMimeSet().contains(StringUtil.getStringBlancoSiNull(anexoBean.getTipoMime()).toLowerCase())) {
				throw new InterException(CatErrorAppEnum.E0071);
			}

			// The name is checked for special characters only after its extension and MIME type
			// have passed.
			if (StringUtil.contieneCaracteresEspeciales(anexoBean.getNombre())) {
				throw new InterException(CatErrorAppEnum.E0083);
			}

			// Every annex must carry a hash, and this is the last check made on each annex.
			if (StringUtil.isCadenaVacia(anexoBean.getHash())) {
				throw new InterException(CatErrorAppEnum.E0103);
			}
		}

		// Interesado
		for (InteresadoNotificaBean interesado : peticionRegistroBean.getInteresados()) {

			// Null entries in the interested-party list are skipped without error.
			if (interesado != null) {

				String tipoPersona = interesado.getInteresado().getTipoPersonaInteresado();

				// Interesado persona física
				if (TipoPersonaEnum.PERSONA_FISICA == TipoPersonaEnum.getEnumById(tipoPersona)) {
					// The role description fills the placeholder in the error message, so the
					// message names the interested party as the role that is missing data.
					String[] parametros = { TipoRolEnum.TIPO_ROL_INTERESADO.getDescripcion() };

					// DNI
					if (StringUtil.isCadenaVacia(interesado.getInteresado().getDocumentoIdentificacionInteresado())) {
						throw new  InterException(CatErrorAppEnum.E0038.getCodigo(),
								CatErrorAppEnum.E0038.getDescripcion(parametros));
					}

					// Nombre
					if (StringUtil.isCadenaVacia(interesado.getInteresado().getNombreInteresado())) {
						throw new  InterException(CatErrorAppEnum.E0032.getCodigo(),
								CatErrorAppEnum.E0032.getDescripcion(parametros));
					}

					// Primer apellido
					if (StringUtil.isCadenaVacia(interesado.getInteresado().getPrimerApellidoInteresado())) {
						throw new InterException(CatErrorAppEnum.E0031.getCodigo(),	
								CatErrorAppEnum.E0031.getDescripcion(parametros));
					}

					// Interesado persona jurídica
				} else {
					// A person type that is neither natural nor legal gets no checks at all.
					if (TipoPersonaEnum.PERSONA_JURIDICA == TipoPersonaEnum.getEnumById(tipoPersona)) {

						// Razón social
						if (StringUtil.isCadenaVacia(interesado.getInteresado().getRazonSocialInteresado())) {
							// A legal person needs only a company name; its identity document is
							// not checked here.
							String[] parametros = { TipoRolEnum.TIPO_ROL_INTERESADO.getDescripcion() };
							throw new InterException(CatErrorAppEnum.E0034.getCodigo(),
									CatErrorAppEnum.E0034.getDescripcion(parametros));
						}
					}
				}
			}
		}
	}
	
}
