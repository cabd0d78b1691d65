package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.IMensajeControlDao;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorEnum;
import es.gob.ad.registros.sir.interService.operacion.mc.McFactory;
import es.gob.ad.registros.sir.interService.operacion.mc.McGenerico;
import es.gob.ad.registros.sir.interService.operacion.mc.McTipo;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.soap.DeControl;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.TipoPruebaEnum;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Contiene la implementación de la lógica de negocio del bean de servicio
 * MCService
 * 
 */
@Service("interSirMensajeControlService")
@Transactional("transactionManagerInter")
public class McServiceImpl extends McGenerico implements MCService {

	/**
	 * Atributo log.
	 */
	private static Logger log = Logger.getLogger(McServiceImpl.class);

	/**
	 * Atributo mcDao
	 */
	@Resource(name = "mensajeControlDao")
	private IMensajeControlDao mcDao;

	/**
	 * Atributo asientoService
	 */
	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;

	/**
	 * Atributo oficinaService
	 */
	@Resource(name = "interSirOficinaService")
	private OficinaService oficinaService;

	/**
	 * Atributo conversionService
	 */
	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;

	/**
	 * Atributo mcFactory
	 */
	@Resource(name = "operacionMensajeControlFactory")
	private McFactory mcFactory;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enviarMCAck(String oficinaEmite, AsientoBean asientoBean) throws InterException {

		// If a required field is empty or too long, nothing is sent and no error is raised. The
		// caller cannot tell from the return whether the message went out.
		if (isCamposObligatoriosMCInformados(oficinaEmite, asientoBean) && isLongitudCamposObligatoriosMCInformados(oficinaEmite, asientoBean)) {
			// An ACK takes its origin entity from the bean's origin field. The Asiento-based
			// messages below use the initial registry entity instead.
			MensajeControlBean mcB = new MensajeControlBean(oficinaEmite, asientoBean.getCdEnRgOrigen(), null, asientoBean.getCdIntercambio(), asientoBean.getCdInPrueba(), null,
					McTipo.ACK.getCodigo(), McTipo.ACK.getDescripcion(), null);

			mcFactory.getInstance(McTipo.ACK).enviarMC(mcB);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enviarMCRechazo(String oficinaEmite, Asiento asiento, String motivo) throws InterException {

		if (isCamposObligatoriosMCInformados(oficinaEmite, asiento) && isLongitudCamposObligatoriosMCInformados(oficinaEmite, asiento)) {
			MensajeControlBean mcB = new MensajeControlBean(oficinaEmite, asiento.getCdEnRgInicio(), null, asiento.getCdIntercambio(), asiento.getCdInPrueba(), null,
					McTipo.RECHAZO.getCodigo(), motivo, null);

			mcFactory.getInstance(McTipo.RECHAZO).enviarMC(mcB);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enviarMCACKRechazo(String oficinaEmite, Asiento asiento, String nuRgEntradaDestino, Date feEntradaDestino) throws InterException {

		if (isCamposObligatoriosMCInformados(oficinaEmite, asiento) && isLongitudCamposObligatoriosMCInformados(oficinaEmite, asiento)) {
			// Unlike ACK and RECHAZO, this message carries the destination entry number and date
			// given by the caller.
			MensajeControlBean mcB = new MensajeControlBean(oficinaEmite, asiento.getCdEnRgInicio(), feEntradaDestino, asiento.getCdIntercambio(), asiento.getCdInPrueba(),
					nuRgEntradaDestino, McTipo.ACK_RECHAZO.getCodigo(), McTipo.ACK_RECHAZO.getDescripcion(), null);

			mcFactory.getInstance(McTipo.ACK_RECHAZO).enviarMC(mcB);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enviarMCConfirmacion(String oficinaEmite, Asiento asiento, String nuRgEntradaDestino, Date feEntradaDestino) throws InterException {

		if (isCamposObligatoriosMCInformados(oficinaEmite, asiento) && isLongitudCamposObligatoriosMCInformados(oficinaEmite, asiento)) {
			MensajeControlBean mcB = new MensajeControlBean(oficinaEmite, asiento.getCdEnRgInicio(), feEntradaDestino, asiento.getCdIntercambio(), asiento.getCdInPrueba(),
					nuRgEntradaDestino, McTipo.CONFIRMACION.getCodigo(), McTipo.CONFIRMACION.getDescripcion(), null);

			mcFactory.getInstance(McTipo.CONFIRMACION).enviarMC(mcB);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enviarMCACKConfirmacion(String oficinaEmite, Asiento asiento, String nuRgEntradaDestino, Date feEntradaDestino) throws InterException {

		if (isCamposObligatoriosMCInformados(oficinaEmite, asiento) && isLongitudCamposObligatoriosMCInformados(oficinaEmite, asiento)) {
			MensajeControlBean mcB = new MensajeControlBean(oficinaEmite, asiento.getCdEnRgInicio(), feEntradaDestino, asiento.getCdIntercambio(), asiento.getCdInPrueba(),
					nuRgEntradaDestino, McTipo.ACK_CONFIRMACION.getCodigo(), McTipo.ACK_CONFIRMACION.getDescripcion(), null);

			mcFactory.getInstance(McTipo.ACK_CONFIRMACION).enviarMC(mcB);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enviarMCError(String dsError, MensajeControlBean mCBRecibido) throws InterException {

		if (isCamposObligatoriosMCInformados(mCBRecibido) && isLongitudCamposObligatoriosMCInformados(mCBRecibido)) {
			// Every ERROR message built here carries the same code, E0037; only the description
			// changes.
			String cdError = CatErrorEnum.E0037.getCodigo();
			// The destination of the received message becomes the origin of the reply, and its
			// origin becomes the reply's destination.
			MensajeControlBean mcB = new MensajeControlBean(mCBRecibido.getCodigoEntidadRegistralDestino(), mCBRecibido.getCodigoEntidadRegistralOrigen(), null,
					mCBRecibido.getIdentificadorIntercambio(), mCBRecibido.getIndicadorPrueba(), null, McTipo.ERROR.getCodigo(), getMensaje(dsError), cdError);
			
			// The file identifier is copied only when it is non-empty. Otherwise the reply keeps
			// whatever the constructor left.
			if (!mCBRecibido.getIdentificadorFichero().isEmpty()) {
				mcB.setIdentificadorFichero(mCBRecibido.getIdentificadorFichero());
			}

			mcFactory.getInstance(McTipo.ERROR).enviarMC(mcB);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enviarMCError(String dsError, AsientoBean asientoBean) throws InterException {

		// This defaults the test indicator on the caller's bean before validation, so a bean
		// without one still passes the required-field check and the reply carries the default.
		if (StringUtil.isCadenaVacia(asientoBean.getCdInPrueba())) {
			asientoBean.setCdInPrueba(TipoPruebaEnum.NO_PRUEBA.getCodigo());
		}

		if (isCamposObligatoriosMCInformados(asientoBean) && isLongitudCamposObligatoriosMCInformados(asientoBean)) {
			String cdError = CatErrorEnum.E0037.getCodigo();
			MensajeControlBean mcB = new MensajeControlBean(asientoBean.getCdEnRgDestino(), asientoBean.getCdEnRgOrigen(), null, asientoBean.getCdIntercambio(),
					asientoBean.getCdInPrueba(), null, McTipo.ERROR.getCodigo(), getMensaje(dsError), cdError);

			mcFactory.getInstance(McTipo.ERROR).enviarMC(mcB);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MensajeControl getMc(Long id) {
		return mcDao.get(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<MensajeControl> findMcPendientes() {
		// Both the batch size and the retry limit come from configuration, so changing either
		// changes which rows count as pending.
		return mcDao.findMensajesControlPendientes(configuracionDistProperties.getEnviosNumMaxMC(), configuracionDistProperties.getNumMaxMCReintentos());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Long> getCdMcPendientesEnvio() {
		return mcDao.getCdMcPendientesEnvio(configuracionDistProperties.getEnviosNumMaxMC(), configuracionDistProperties.getNumMaxMCReintentos());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void envioMcEncolados() {
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		// Timings are only handed to LoggerUtil together with controlTiempos; they never affect
		// the flow.
		long timeStart = System.nanoTime();
		// The pending list is read once, up front. Messages queued during the loop wait for the
		// next run.
		List<MensajeControl> mensajesControl = mcDao.findMensajesControlPendientes(configuracionDistProperties.getEnviosNumMaxMC(), configuracionDistProperties.getNumMaxMCReintentos());
		long timeEnd = System.nanoTime();
		LoggerUtil.loggerTime(controlTiempos, "[enviarMC] findAllMensajesControl " + mensajesControl.size(), timeStart, timeEnd);
		// Each message is handled inside its own try, so one failure does not stop the rest of the
		// batch.
		for (MensajeControl mC : mensajesControl) {
			try {
				if (isMCEnviadoOk(mC)) {
					timeStart = System.nanoTime();
					// A message that was sent is deleted rather than kept. If the delete fails,
					// eliminarMC throws E0029, which is caught below, so the message gets another
					// retry even though it has already been sent.
					eliminarMC(mC);
					timeEnd = System.nanoTime();
					LoggerUtil.loggerTime(controlTiempos, "[enviarMC] eliminarMC ", timeStart, timeEnd);
				} else {
					// A negative answer from the send is turned into an exception on purpose, so
					// that it reaches the same catch below as a connection failure and both cases
					// bump the retry counter instead of deleting the row.
					throw new InterException(CatErrorAppEnum.E0030);
				}
			} catch (Exception e) {
				log.error("[" + mC.getCdIntercambio() + "] Error al conectar con el CIR " + e.getMessage(), e);
				timeStart = System.nanoTime();
				// updateMcNumReintentosFeEnvio logs its own errors and never throws, so the loop
				// always moves on to the next message.
				updateMcNumReintentosFeEnvio(mC);
				timeEnd = System.nanoTime();
				LoggerUtil.loggerTime(controlTiempos, "[enviarMC] eliminarMC ", timeStart, timeEnd);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void recibirMC(DeControl deControl) throws InterException {
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		long timeStart = System.nanoTime();
		long timeEnd = System.nanoTime();
		timeStart = System.nanoTime();
		MensajeControlBean mCB = conversionService.deControlAMensajeControlBean(deControl);
		timeEnd = System.nanoTime();
		LoggerUtil.loggerTime(controlTiempos, "[RECIBIR MC] conversionService.deMensajeAMensajeControlBean ", timeStart, timeEnd);

		timeStart = System.nanoTime();
		// The destination office is checked before the exchange is looked up. Anything it throws
		// ends the reception before any reply is sent.
		oficinaService.comprobarOficina(mCB.getCodigoEntidadRegistralDestino());
		timeEnd = System.nanoTime();
		LoggerUtil.loggerTime(controlTiempos, "[RECIBIR MC] oficinaService.comprobarOficina ", timeStart, timeEnd);

		timeStart = System.nanoTime();
		Asiento asiento = asientoService.getAsientoPorCdIntercambio(mCB.getIdentificadorIntercambio());
		timeEnd = System.nanoTime();
		LoggerUtil.loggerTime(controlTiempos, "[RECIBIR MC] getAsientoPorCdIntercambio ", timeStart, timeEnd);

		if (asiento == null) {
			String[] parametros = { mCB.getIdentificadorIntercambio() };
			String dsError = CatErrorAppEnum.E0072.getDescripcion(parametros);
			log.error(dsError);
			// For an unknown exchange, an incoming ACK is only logged. Any other message type gets
			// an ERROR message sent back.
			if (!McTipo.ACK.getCodigo().equalsIgnoreCase(mCB.getTipoMensaje())) {
				timeStart = System.nanoTime();
				// This overload builds the reply with origin and destination swapped, so the error
				// goes back to the entity that sent the received message.
				enviarMCError(dsError, mCB);
				timeEnd = System.nanoTime();
				LoggerUtil.loggerTime(controlTiempos, "[RECIBIR MC] enviarMCError ", timeStart, timeEnd);
			}
		} else {
			timeStart = System.nanoTime();
			// The handler is picked from the received message type code, and that handler then
			// processes the message against the found Asiento.
			mcFactory.getInstance(McTipo.getEnumById(mCB.getTipoMensaje())).recibirMC(asiento, mCB);
			timeEnd = System.nanoTime();
			LoggerUtil.loggerTime(controlTiempos, "[RECIBIR MC] recibirMC ", timeStart, timeEnd);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void guardarMC(MensajeControlBean mCB) throws InterException {

		// The conversion runs outside the try, so its exceptions reach the caller unwrapped.
		// Failures inside the try always surface as E0030.
		MensajeControl mensajeControl = conversionService.mensajeControlBeanAMensajeControl(mCB);
		try {
			// If the conversion yields null, nothing is saved and no error is raised.
			if (mensajeControl != null) {
				// This avoids duplicates: a new row is inserted only if no non-OK message with the
				// same exchange and type already exists. Otherwise the call just logs and returns
				// normally.
				MensajeControl mC = mcDao.getMensajeControlNoOK(mensajeControl.getCdIntercambio(), mensajeControl.getCdTpMensaje());
				if (mC == null) {
					mcDao.insert(mensajeControl);
					log.info("[" + mensajeControl.getCdIntercambio() + "] Se ha guarda el MC - TpMensaje: " + mensajeControl.getCdTpMensaje() + " para su posterior envío.");
				} else {
					log.info("[" + mensajeControl.getCdIntercambio() + "] Ya existe un registro en la tabla MensajesControl con ese ID y TpMensaje: " + mensajeControl.getCdTpMensaje()
							+ ".");
				}
			}
		} catch (Exception e) {
			log.error("[" + mCB.getIdentificadorIntercambio() + "]Error al guardar el mensaje de control", e);
			// Every persistence failure, whether from the lookup or the insert, is reported to the
			// caller as the same E0030 code.
			throw new InterException(CatErrorAppEnum.E0030);
		}

	}

	/**
	 * Permite adaptar una cadena mensaje en función de su extensión y el tamaño
	 * máximo del campo.
	 * 
	 * @param mensaje
	 *            El mensaje a adaptar.
	 * @return La cadena mensaje adaptada a la longitud definida para el campo.
	 */
	private String getMensaje(String mensaje) {
		// 1024 is the maximum length of the description sent in an ERROR message; longer text is
		// cut by getCadenaFinal.
		int tamanyo = 1024;
		return StringUtil.isCadenaMayorQue(mensaje, tamanyo) ? getCadenaFinal(mensaje, tamanyo) : mensaje;
	}

	/**
	 * Permite obtener una cadena, en función de su extensión y la longitud
	 * necesaria, conservando sus últimos caracteres.
	 * 
	 * @param cadena
	 *            La cadena a adaptar.
	 * @param tamanyo
	 *            El tamaño que se necesita.
	 * @return La cadena adaptada al tamaño definido.
	 */
	private String getCadenaFinal(String cadena, int tamanyo) {
		// This keeps the trailing characters, not the leading ones. For example, a 1500-character
		// message becomes substring(476), which is its last 1024 characters.
		return StringUtil.isCadenaMayorQue(cadena, tamanyo) ? cadena.substring(cadena.length() - tamanyo) : cadena;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void eliminarMC(MensajeControl mC) throws InterException {

		try {
			// A null message is ignored without error.
			if (mC != null) {
				// The row is removed by its message-control id, not by exchange and type.
				mcDao.delete(mC.getCdMensajeControl());
				log.info("[" + mC.getCdIntercambio() + "] Se elimina el mensaje de control con TpMensaje: " + mC.getCdTpMensaje() + ".");
			}
		} catch (Exception e) {
			log.error("[" + mC.getCdIntercambio() + "] No se ha borrado el mensaje de control", e);
			throw new InterException(CatErrorAppEnum.E0029);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void eliminarMCbyTipoYcdIntercambio(String cdTpMensaje, String cdIntercambio) throws InterException {
		// The DAO takes the exchange id first and the type second, which is the reverse of this
		// method's parameter order.
		MensajeControl mC = mcDao.getMensajeControl(cdIntercambio, cdTpMensaje);
		if (mC != null) {
			// When no matching message exists, the call only logs; it does not throw.
			eliminarMC(mC);
		} else {
			log.info("No existe el mensaje de control de tipo: " + cdTpMensaje + " para el intercambio: " + cdIntercambio);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateMcNumReintentosFeEnvio(MensajeControl mC) {
		try {
			if (mC != null) {
				// Each failed attempt adds one retry and records the attempt time. Any error here
				// is only logged and never thrown.
				mC.setNuReintentos(mC.getNuReintentos() + 1);
				mC.setFeEnvio(Calendar.getInstance().getTime());
				mcDao.update(mC);
				log.info("[" + mC.getCdIntercambio() + "] Se actualiza el num de reintentos y la fecha de envio del mensaje de control que falla en envío.");
			}
		} catch (Exception e) {
			log.error("[" + mC.getCdIntercambio() + "] No se ha actualizado el num de reintentos y la fecha de envio del MC", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateEnvioCorrecto(MensajeControl mC) {
		try {
			if (mC != null) {
				// 999 is the value written into the retry counter to mark the message as sent OK,
				// as the log line states. The send date is stamped just as it is on a failed
				// attempt.
				mC.setNuReintentos(999);
				mC.setFeEnvio(Calendar.getInstance().getTime());
				mcDao.update(mC);
				log.info("[" + mC.getCdIntercambio() + "] MC Enviado con exito. Se marca como enviado OK (999)");
			}
		} catch (Exception e) {
			log.error("[" + mC.getCdIntercambio() + "] Error marcando el MC como enviado OK", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isMCEnviadoOk(MensajeControl mC) throws InterException {
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		long timeStart = System.nanoTime();
		log.debug("[" + mC.getCdIntercambio() + "] Envío del mensaje de Control al CIR a través del WS7.");
		// The stored entity is converted to the SOAP DeControl type before it is sent.
		DeControl deControl = conversionService.mensajeControlADeControl(mC);
		// The result of the send to the CIR decides the outcome: false means not delivered, and
		// the caller then schedules a retry.
		boolean respuesta = enviarMCAlCir(deControl);
		long timeEnd = System.nanoTime();
		LoggerUtil.loggerTime(controlTiempos, "[enviarMC] isMCEnviadoOk ", timeStart, timeEnd);
		return respuesta;
	}

	/**
	 * Permite validar si los campos obligatorios para un MC están informados.
	 * 
	 * @param oficinaEmite
	 *            Oficina que emite el MC.
	 * @param asiento
	 *            Datos del asiento de entrada.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isCamposObligatoriosMCInformados(String oficinaEmite, Asiento asiento) {
		// On top of the shared checks, an Asiento must have an entry date. A null date stops the
		// message from being sent.
		return isCamposObligatoriosMCInformados(oficinaEmite, asiento.getCdEnRgInicio(), asiento.getCdIntercambio(), asiento.getCdInPrueba(), asiento.getNuRgEntrada())
				&& asiento.getFeEntrada() != null;
	}

	/**
	 * Permite validar si los campos obligatorios para un MC están informados.
	 * 
	 * @param mC
	 *            Datos del mensaje de control a validar.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isCamposObligatoriosMCInformados(MensajeControlBean mC) {
		// The origin code is passed first here, while the length check for the same bean passes
		// the destination code first. Both codes share the 22 limit, so the order does not change
		// the outcome.
		return isCamposObligatoriosMCInformados(mC.getCodigoEntidadRegistralOrigen(), mC.getCodigoEntidadRegistralDestino(), mC.getIdentificadorIntercambio(), mC.getIndicadorPrueba(),
				mC.getNumeroRegistroEntradaDestino());
	}

	/**
	 * Permite validar si los campos obligatorios para un MC están informados.
	 * 
	 * @param asientoBean
	 *            Datos del asiento que generan el MC.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isCamposObligatoriosMCInformados(AsientoBean asientoBean) {
		return isCamposObligatoriosMCInformados(asientoBean.getCdEnRgOrigen(), asientoBean.getCdEnRgDestino(), asientoBean.getCdIntercambio(), asientoBean.getCdInPrueba(),
				asientoBean.getNuRgOrigen());
	}

	/**
	 * Permite validar si los campos obligatorios para un MC están informados.
	 * 
	 * @param cdEnRgOrigen
	 *            Código de la entidad registral de Origen.
	 * @param cdEnRgDestino
	 *            Código de la entidad registral de Destino.
	 * @param cdIntercambio
	 *            Identificador del intercambio.
	 * @param cdInPrueba
	 *            Indicador de prueba/no prueba.
	 * @param nuRgEntrada
	 *            Número registro de entrada de Destino.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isCamposObligatoriosMCInformados(String cdEnRgOrigen, String cdEnRgDestino, String cdIntercambio, String cdInPrueba, String nuRgEntrada) {
		// Only origin, destination, exchange id and test indicator are checked. nuRgEntrada is
		// accepted but has no effect on the result.
		return !StringUtil.isCadenaVacia(cdEnRgOrigen) && !StringUtil.isCadenaVacia(cdEnRgDestino) && !StringUtil.isCadenaVacia(cdIntercambio) && !StringUtil.isCadenaVacia(cdInPrueba);
	}

	/**
	 * Permite validar si los campos obligatorios para un MC están informados.
	 * 
	 * @param oficinaEmite
	 *            Código de la oficina emisora.
	 * @param asientoBean
	 *            Datos del asiento que generan el MC.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isCamposObligatoriosMCInformados(String oficinaEmite, AsientoBean asientoBean) {
		return !StringUtil.isCadenaVacia(oficinaEmite) && !StringUtil.isCadenaVacia(asientoBean.getCdEnRgOrigen()) && !StringUtil.isCadenaVacia(asientoBean.getCdIntercambio())
				&& !StringUtil.isCadenaVacia(asientoBean.getCdInPrueba());
	}

	/**
	 * Permite validar si los campos obligatorios para un MC no excedan de la
	 * longitud máxima.
	 * 
	 * @param oficinaEmite
	 *            Código de la oficina emisora.
	 * @param asiento
	 *            Datos del asiento de entrada.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isLongitudCamposObligatoriosMCInformados(String oficinaEmite, Asiento asiento) {
		return isLongitudCamposObligatoriosMCInformados(oficinaEmite, asiento.getCdEnRgInicio(), asiento.getCdIntercambio(), asiento.getCdInPrueba(), asiento.getNuRgEntrada());
	}

	/**
	 * Permite validar si los campos obligatorios para un MC no excedan de la
	 * longitud máxima.
	 * 
	 * @param mC
	 *            MC a validar.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isLongitudCamposObligatoriosMCInformados(MensajeControlBean mC) {
		return isLongitudCamposObligatoriosMCInformados(mC.getCodigoEntidadRegistralDestino(), mC.getCodigoEntidadRegistralOrigen(), mC.getIdentificadorIntercambio(),
				mC.getIndicadorPrueba(), mC.getNumeroRegistroEntradaDestino());
	}

	/**
	 * Permite validar si los campos obligatorios para un MC no excedan de la
	 * longitud máxima.
	 * 
	 * @param asientoBean
	 *            Datos del asiento que generan el MC.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isLongitudCamposObligatoriosMCInformados(AsientoBean asientoBean) {
		return isLongitudCamposObligatoriosMCInformados(asientoBean.getCdEnRgOrigen(), asientoBean.getCdEnRgDestino(), asientoBean.getCdIntercambio(), asientoBean.getCdInPrueba(),
				asientoBean.getNuRgOrigen());
	}

	/**
	 * Permite validar si los campos obligatorios para un MC no excedan de la
	 * longitud máxima.
	 * 
	 * @param cdEnRgOrigen
	 *            Código de la entidad registral de Origen.
	 * @param cdEnRgDestino
	 *            Código de la entidad registral de Destino.
	 * @param cdIntercambio
	 *            Identificador del intercambio.
	 * @param cdInPrueba
	 *            Indicador de prueba/no prueba.
	 * @param nuRgEntrada
	 *            Número registro de entrada de Destino.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isLongitudCamposObligatoriosMCInformados(String cdEnRgOrigen, String cdEnRgDestino, String cdIntercambio, String cdInPrueba, String nuRgEntrada) {
		// The limits are 22 for each entity code, 34 for the exchange id and 2 for the test
		// indicator, all checked through StringUtil.isCadenaMenorQue. nuRgEntrada is not
		// length-checked.
		return StringUtil.isCadenaMenorQue(cdEnRgOrigen, 22)
				&& StringUtil.isCadenaMenorQue(cdEnRgDestino, 22)
				&& StringUtil.isCadenaMenorQue(cdIntercambio, 34)
				&& StringUtil.isCadenaMenorQue(cdInPrueba, 2);
	}

	/**
	 * Permite validar si los campos obligatorios para un MC no excedan de la
	 * longitud máxima.
	 * 
	 * @param oficinaEmite
	 *            Código de la oficina emisora.
	 * @param asientoBean
	 *            Datos del asiento que generan el MC.
	 * @return Devuelve un booleano true si todos los valores están
	 *         correctamente informados y false en caso contrario.
	 */
	private boolean isLongitudCamposObligatoriosMCInformados(String oficinaEmite, AsientoBean asientoBean) {
		return StringUtil.isCadenaMenorQue(oficinaEmite, 22)
				&& StringUtil.isCadenaMenorQue(asientoBean.getCdEnRgOrigen(), 22)
				&& StringUtil.isCadenaMenorQue(asientoBean.getCdIntercambio(), 34)
				&& StringUtil.isCadenaMenorQue(asientoBean.getCdInPrueba(), 2);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void encolarMCPorFecha() throws InterException {
		// This queue operation passes the retry limit and the number of days back from
		// configuration; the four remaining filters are left null.
		mcDao.encolarMCPendientes(configuracionDistProperties.getNumMaxReintentosMC(), configuracionDistProperties.getDiasAtras(), null, null, null, null);
	}

}
