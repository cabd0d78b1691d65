package es.gob.ad.registros.sir.interService.operacion.asiento;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoRolEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.ConsultaService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.IReferenciaUnicaService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.soap.DatosPersona;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.TipoAnotacionEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * The Class AsientoRecepcion.
 * 
 */
@Component("asientoRecepcion")
public class AsientoRecepcion extends AsientoGenerico {

	/**
	 * Atributo que define el componente para la traza de logs
	 */
	private static final Logger logger = Logger.getLogger(AsientoRecepcion.class);

	
	/**
	 * Atributo del servicio de Mensaje de control
	 */
	@Resource(name="interSirMensajeControlService")
	private MCService mcService;
	
	/**
	 * Atributo del servicio de Asiento
	 */
	@Resource(name="interSirAsientoService")
	private IAsientoService asientoService;
	
	/**
	 * Atributo del servicio de Conversion
	 */
	@Resource(name="interSirConversionService")
	private IConversionService conversionService;
	
	/**
	 * Atributo del servicio de Estado Asiento
	 */
	@Resource(name="interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;
	
	@Resource(name="referenciaUnicaService")
	private IReferenciaUnicaService referenciaUnicaService;
		
	@Resource(name="interSirConsultaService")
	private ConsultaService consultaService;

	
	@Override
	public FicheroIntercambioSICRES4 prepararAsiento(AsientoBean asientoBean)
			throws InterException {
		return null;
	}

	
	/**
	 * Comprobar datos del interesado
	 * 
	 * - Si viene tipo di, se comprueban los datos del interesado
	 * 
	 * - Si no, Razón social obligatorio, o bien nombre y apellido
	 * 
	 * @param interesado
	 * @throws InterException
	 */
	protected void comprobarDatosInteresadoRecepcion(
			FicheroIntercambioSICRES4.DeInteresado interesado) throws InterException {

		// - DeInteresado [1..1] Datos completos de una entidad o persona que
		// actúa en un registro.
		if (interesado.getDatosInteresado() != null 
				&& interesado.getDatosInteresado().getDatosIdentificacion() != null) {
			// The check applies only when both DatosInteresado and its DatosIdentificacion are
			// present. Otherwise nothing is validated here.
			DatosPersona datosPersona = interesado.getDatosInteresado();
			DatosPersona.DatosIdentificacion datosIdentificacion = datosPersona.getDatosIdentificacion();
			
			// Without a document type, either a razón social or both nombre and primer apellido
			// are required. Otherwise E0055 is raised.
			if (!StringUtil.isCadenaVacia(datosIdentificacion.getTipoDocumentoIdentificacion())) {
				// - DatosInteresado [0..1] Datos del interesado
				// Hay tipo documento, ver el contenido para comprobar luego
				comprobarDatosInteresado(interesado.getDatosInteresado());
			} else {
					// Si entra aquí no tiene Tipo Doc y comprobar que obligatorios este, sino mensaje error
					if(StringUtil.isCadenaVacia(datosIdentificacion.getRazonSocial())
							&& (StringUtil.isCadenaVacia(datosIdentificacion.getNombre())
									|| StringUtil.isCadenaVacia(datosIdentificacion.getPrimerApellido())
									)){					
							throw new InterException(CatErrorAppEnum.E0055);
					}
					logger.debug("OK");
					// The preferred communication channel is checked directly only in the branch
					// without a document type.
					comprobarCanalPreferenteComunicacion(TipoRolEnum.TIPO_ROL_INTERESADO, datosPersona);
			}
		}
	}
	
	/**
	 * Comprobar datos del representante
	 * 
	 * - Si viene el tipo di, se comprueban los datos del representante.
	 * 
	 * - Si no hay tipo Di pero viene algún dato, Razón social obligatorio,
	 * o bien nombre y apellido
	 * 
	 * @param interesado
	 * @throws InterException
	 */
	protected void comprobarDatosRepresentanteRecepcion(
			FicheroIntercambioSICRES4.DeInteresado interesado) throws InterException {
		
		// - DeInteresado [1..1] Datos completos de una entidad o persona que
		// actúa en un registro.
		if (interesado.getDatosRepresentante() != null && interesado.getDatosRepresentante().getDatosIdentificacion() != null) {
			
			DatosPersona datosPersona = interesado.getDatosRepresentante();
			DatosPersona.DatosIdentificacion datosIdentificacion = datosPersona.getDatosIdentificacion();
			
			// With a document type, the interesado's data is passed along as well, so the
			// representative is checked against it.
			if (!StringUtil.isCadenaVacia(datosIdentificacion.getTipoDocumentoIdentificacion())) {
				
				// Hay tipo documento, ver el contenido para comprobar luego
				comprobarDatosRepresentante(interesado.getDatosRepresentante(), interesado.getDatosInteresado());
				
				
			} else if (!StringUtil.isCadenaVacia(datosIdentificacion.getNombre())
					|| !StringUtil.isCadenaVacia(datosIdentificacion.getPrimerApellido())
					|| !StringUtil.isCadenaVacia(datosIdentificacion.getRazonSocial())
					) {
				
				// Si entra aquí no tiene Tipo Doc y comprobar que obligatorios este, sino mensaje error
				if(StringUtil.isCadenaVacia(datosIdentificacion.getRazonSocial())
						&& (StringUtil.isCadenaVacia(datosIdentificacion.getNombre())
								|| StringUtil.isCadenaVacia(datosIdentificacion.getPrimerApellido())
								)){					
						// The rule matches the interesado's, but the representative raises E0056.
						throw new InterException(CatErrorAppEnum.E0056);
				}
				logger.debug("OK");
				comprobarCanalPreferenteComunicacion(TipoRolEnum.TIPO_ROL_REPRESENTANTE, interesado.getDatosRepresentante());
			}
		}
	}
	
	

	/**
	 * Recibe el Asiento desde el traslado y se procesa. 
	 * 
	 * -- Tipo de Anotación envío o reenvío: se registra el asiento recibido. --
	 * -- Tipo de Anotación pendiente: no se utiliza, solo se traza. --
	 * -- Tipo de Anotación rechazo: se registra el rechazo del asiento. --
	 * 
	 * @param asientoBean
	 * @throws InterException
	 */
	@Override
	public void procesarAsiento(AsientoBean asientoBean) throws InterException {

		// Annotation codes are compared ignoring case. A code that is none of ENVIO, REENVIO,
		// PENDIENTE or RECHAZO is ignored without logging or error.
		if (TipoAnotacionEnum.ENVIO.getCodigo().equalsIgnoreCase(asientoBean.getCdTpAnotacion())
				|| TipoAnotacionEnum.REENVIO.getCodigo().equalsIgnoreCase(asientoBean.getCdTpAnotacion())
				) {
			// Registrar Asiento Recibido
			registrarAsientoRecibido(asientoBean);

		} else if(TipoAnotacionEnum.PENDIENTE.getCodigo().equalsIgnoreCase(asientoBean.getCdTpAnotacion())){			
			logger.info("No se está utilizando el Tipo de Anotacion PENDIENTE.");
		} else if(TipoAnotacionEnum.RECHAZO.getCodigo().equalsIgnoreCase(asientoBean.getCdTpAnotacion())){
			registrarRechazo(asientoBean);
		}

	}

	/**
	 * Registra el asiento recibido: si ya existe se trata como traspaso
	 * interno, si no como traspaso externo.
	 * 
	 * @param asientoBean
	 * @throws InterException
	 */
	private void registrarAsientoRecibido(AsientoBean asientoBean) throws InterException {

		// - Se construye el Asiento para almacenarlo y se envía el MC ACK
		Asiento asiento = asientoService.getAsientoPorCdIntercambio(asientoBean.getCdIntercambio());

		// Whether an asiento with this exchange code already exists decides the path: internal if
		// it is found, external if not.
		if (asiento != null) { // Es Interno

			registrarAsientoRecibidoInterno(asientoBean, asiento);

		} else { // Asiento Externo - no se ha encontrado el asiento

			registrarAsientoRecibidoExterno(asientoBean);
		}
	}

	/**
	 * Para este caso hay que crear el asiento a partir del recibido y
	 * almacenarlo como R. Después se envía el MC de ack.
	 * 
	 * @param asientoBean
	 * @throws InterException
	 */
	private void registrarAsientoRecibidoExterno(AsientoBean asientoBean) throws InterException {

		logger.info("Traspaso externo.");

		// The destination entity of the received asiento is the one processing it.
		String cdEnRgProcesa = asientoBean.getCdEnRgDestino();

		Asiento asiento = conversionService.getAsientoParaRecibido(asientoBean);
		// The asiento is stored before the ACK. If the insert throws, no ACK is sent.
		asientoService.insertAsiento(asiento);
		logger.info("Se almacena el asiento como " + TipoEstadoEnum.R.getDescripcion() + ".");
		mcService.enviarMCAck(cdEnRgProcesa, asientoBean);
	}

	/**
	 * Cuando se trata de devolver el Asiento ( me envían a mí )
	 * 
	 * 
	 * Si EstadoEnRgProcesa está en el asiento con estado R (Asiento
	 * Recibido) o en C (Anotado Confirmado) se envía el MC de ack, o el de
	 * confirmación si el origen es la entidad de inicio.
	 * 
	 * Si no, se añade el estado R cuando no existe ya ni es un duplicado,
	 * y se envía el MC de ack.
	 * 
	 * 
	 * @param asientoBean
	 * @throws InterException
	 */
	private void registrarAsientoRecibidoInterno(AsientoBean asientoBean, Asiento asiento) throws InterException {

		logger.debug("Traspaso interno.");

		String cdEnRgProcesa = asientoBean.getCdEnRgDestino();

		// This branch covers an asiento already in R or C for this entity.
		if (estadoAsientoService.existeEstadoEnRC(cdEnRgProcesa, asiento.getEstadoAsientos(), asiento.getCdIntercambio())) {

			// When the origin is not the start entity, only an ACK is sent. When the asiento comes
			// back from the start entity, a confirmation is sent instead, using the registry
			// number and date from the existing R/C state.
			if (!asientoBean.getCdEnRgOrigen().equalsIgnoreCase(asientoBean.getCdEnRgInicio())) {
				mcService.enviarMCAck(cdEnRgProcesa, asientoBean);

			} else {
				//M: Confirmación de Intercambio					
				EstadoAsiento estadoAsientoEnRC = estadoAsientoService.getEstadoAsientoEnRC(cdEnRgProcesa, asiento.getEstadoAsientos(), asiento.getCdIntercambio());
				mcService.enviarMCConfirmacion(cdEnRgProcesa, asiento, estadoAsientoEnRC.getNuRgEntradaDestino(), 
						estadoAsientoEnRC.getFeEntradaDestino());
			}

		} else {

			// An R state is added only when all of these hold: this entity has no R state yet;
			// either the office has no state for this exchange or the annotation is not ENVIO; and
			// the message is not a duplicate resend or rejection.
			if (!estadoAsientoService.existeEstadoEnR(cdEnRgProcesa, asiento.getEstadoAsientos())
					&& (!estadoAsientoService.hasEstadoAsientoOficina(asientoBean.getCdIntercambio(), cdEnRgProcesa) 
					|| !TipoAnotacionEnum.ENVIO.getCodigo().equals(asientoBean.getCdTpAnotacion()))
					&& !consultaService.esDuplicadoReenvioRechazo(asientoBean)) {

				EstadoAsiento estadoAsiento = estadoAsientoService.getEstadoAsientoRecibido(asientoBean, asiento);
				asiento.getEstadoAsientos().add(estadoAsiento);
				// The asiento is marked before updateAsiento so that the mark is saved in the same
				// update as the new state.
				marcarParaDescargar(asiento);
				asientoService.updateAsiento(asiento);

				LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
			}

			// Siempre enviar el mensaje de confirmación de que el asiento ha
			// llegado.
			mcService.enviarMCAck(cdEnRgProcesa, asientoBean);
		}
	}

	
	/**
	 * Registrar asiento rechazo.
	 *
	 * @param asientoBean el asiento recibido
	 * @throws InterException si falla el registro del rechazo
	 */
	private void registrarRechazo(AsientoBean asientoBean) throws InterException {

		Asiento asiento = asientoService.getAsientoPorCdIntercambio(asientoBean.getCdIntercambio());
		
		// A rejection is handled only when the asiento exists and its start entity is the
		// destination of the message.
		if (asiento != null
				&& asientoBean.getCdEnRgInicio().equalsIgnoreCase(asientoBean.getCdEnRgDestino())
				) { // Es Interno

			// The state is updated with the RECHAZO event before the ACK is sent.
			estadoAsientoService.updateEstadoAERCH(asientoBean, asiento, TipoEventoEnum.RECHAZO.getCodigo());
			
			mcService.enviarMCAck(asientoBean.getCdEnRgDestino(), asientoBean);

		} else { //No se ha recibido o se han mandado en una rama intermedia
			// E0072, carrying the exchange code, covers an asiento that was never received.
			String [] parametros= {asientoBean.getCdIntercambio()};
			// Enviar MC error por datos invalidos
			String dsError = CatErrorAppEnum.E0072.getDescripcion(parametros);
			
			// Reaching here with a known asiento means the destination is not the start entity, so
			// E0074 replaces E0072.
			if ( asiento != null 
					&& !asientoBean.getCdEnRgInicio().equalsIgnoreCase(asientoBean.getCdEnRgDestino())
					) {
				dsError = CatErrorAppEnum.E0074.getDescripcion();
			}
			logger.error(dsError);
			mcService.enviarMCError(dsError, asientoBean);
		}
	}
	
}
