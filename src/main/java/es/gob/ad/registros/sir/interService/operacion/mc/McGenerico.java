package es.gob.ad.registros.sir.interService.operacion.mc;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.operacion.base.AbstractSicres;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.soap.DeControl;

import java.io.InputStream;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Base de los mensajes de control: envío al CIR (WS7), almacenamiento para su envío y recepción.
 * Cada tipo de mensaje redefine recibirMC con el cambio de estado que supone.
 */
public abstract class McGenerico extends AbstractSicres<DeControl> {

	private static final Logger logger = Logger.getLogger(McGenerico.class);

	private static final String PATH_XSD_MENSAJE_CONTROL = "xsd/mensajeControl.xsd";

	@Resource(name = "configuracionDistProperties")
	protected ConfiguracionDistProperties configuracionDistProperties;

	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;

	@Resource(name = "interSirMensajeControlService")
	protected MCService mcService;

	@Override
	protected InputStream getXsdStream() throws InterException {
		// Resolved through the class loader of the runtime subclass; if the XSD is not on the
		// classpath this returns null rather than throwing.
		return getClass().getClassLoader().getResourceAsStream(PATH_XSD_MENSAJE_CONTROL);
	}

	/**
	 * Envía el mensaje de control al CIR (WS7) tras validarlo contra su XSD.
	 * @return true si el CIR lo acepta
	 */
	public boolean enviarMCAlCir(DeControl deControl) throws InterException {
		String xml = generarXML(DeControl.class, deControl);
		// Validation comes before the call, so a message that does not match the XSD throws here
		// and never reaches the CIR.
		validarContraXsd(xml);
		return clienteService.recepcionMensajeDatosControlDeAplicacion(xml);
	}

	/**
	 * Guarda el mensaje de control para que la tarea de envío lo entregue al CIR.
	 */
	public void enviarMC(MensajeControlBean mensajeControlBean) throws InterException {
		// This only stores the message; the CIR is not contacted in this call.
		mcService.guardarMC(mensajeControlBean);
	}

	/**
	 * Aplica al asiento el mensaje de control recibido. Sin cambio de estado por defecto.
	 */
	public void recibirMC(Asiento asiento, MensajeControlBean mensajeControlBean) throws InterException {
		// This is the default for types that do not override it: it only logs, and the asiento
		// state is left as it was.
		logger.info("[" + asiento.getCdIntercambio() + "] MC tipo " + mensajeControlBean.getTipoMensaje() + " recibido sin cambio de estado.");
	}

	/**
	 * Guarda para su envío la respuesta de tipo {@code tipo} al mensaje recibido, dirigida a quien lo emitió.
	 */
	protected void enviarRespuesta(MensajeControlBean recibido, McTipo tipo) throws InterException {
		// Origin and destination are swapped so the reply goes back to the sender. The entry date,
		// exchange id, test flag and destination entry number are copied unchanged, and the type
		// code and description come from the given McTipo.
		enviarMC(new MensajeControlBean(recibido.getCodigoEntidadRegistralDestino(), recibido.getCodigoEntidadRegistralOrigen(),
				recibido.getFechaHoraEntradaDestino(), recibido.getIdentificadorIntercambio(), recibido.getIndicadorPrueba(),
				recibido.getNumeroRegistroEntradaDestino(), tipo.getCodigo(), tipo.getDescripcion(), null));
	}
}
