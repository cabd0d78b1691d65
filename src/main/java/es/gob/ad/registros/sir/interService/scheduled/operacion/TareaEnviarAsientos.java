package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.operacion.asiento.AsientoFactory;
import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.scheduled.service.IBloqueoAsientoService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.utils.enums.TipoRegistroEnum;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Envía al CIR los asientos pendientes de envío. Cada asiento se bloquea mientras se envía
 * y se envía en su propia transacción.
 */
@Component("tareaEnviarAsientos")
public class TareaEnviarAsientos implements ITarea {

	private static final Logger logger = Logger.getLogger(TareaEnviarAsientos.class);

	/** Valor de Asiento.itDestinoReferenciaUnica cuando el destino está integrado con referencia única. */
	private static final Character DESTINO_CON_RU = '1';

	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;

	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;

	@Resource(name = "operacionAsientoFactory")
	private AsientoFactory asientoFactory;

	@Resource(name = "interSirBloqueoAsientoService")
	private IBloqueoAsientoService bloqueoAsientoService;

	@Resource(name = "transactionManagerInter")
	private PlatformTransactionManager transactionManager;

	@Override
	public void procesar(List<Long> ids) {
		// One template serves the whole run, but each asiento runs in its own transaction, so a
		// failed send does not undo the others.
		TransactionTemplate transaccion = new TransactionTemplate(transactionManager);
		for (Long id : ids) {
			// The lock is taken before the send transaction opens; an asiento that is already
			// locked is skipped, not waited for.
			if (!bloqueoAsientoService.bloquearAsiento(id)) {
				logger.info("El asiento " + id + " está bloqueado por otro envío; se deja para la siguiente ejecución.");
				continue;
			}
			try {
				// Only RuntimeExceptions reach this catch, because enviar handles InterException
				// itself.
				transaccion.executeWithoutResult(estado -> enviar(id, estado));
			} catch (RuntimeException e) {
				logger.error("Error al enviar el asiento " + id, e);
			} finally {
				// The lock is released in finally, after the send transaction has ended, so it is
				// freed even when the send throws.
				bloqueoAsientoService.desbloquearAsientosPendientesEnvio(id);
			}
		}
	}

	/**
	 * Pone el estado pendiente del asiento en proceso de envío y lo envía; el resultado (ENVIO_OK o ENVIO_KO)
	 * lo aplica el propio envío. Si el asiento no se puede preparar se deshace la transacción.
	 */
	private void enviar(Long id, TransactionStatus estado) {
		try {
			Asiento asiento = asientoService.getAsiento(id);
			estadoAsientoService.updateAsientoItEnvioAEnProcesoDeEnvio(asiento);
			// Only the character '1' counts as integrated with RU; null or any other value gives
			// false.
			boolean destinoIntegradoConRU = DESTINO_CON_RU.equals(asiento.getItDestinoReferenciaUnica());
			AsientoBean asientoBean = conversionService.asientoToAsientoBean(asiento, destinoIntegradoConRU, true);
			asientoFactory.getInstance(TipoRegistroEnum.getEnumById(asiento.getCdTpRegistro()), false).enviarAsiento(asientoBean, asiento);
		} catch (InterException e) {
			logger.error("No se ha podido preparar el envío del asiento " + id + ": " + e.getMessage(), e);
			// Marking the transaction rollback-only undoes the work done in it, and no exception
			// reaches procesar.
			estado.setRollbackOnly();
		}
	}
}
