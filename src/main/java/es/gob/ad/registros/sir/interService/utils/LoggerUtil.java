/*
 * Static logging helpers over one log4j logger. Line and elapsed-time messages are written only
 * when the caller passes the time-control flag 1. Process start and end banners and per-exchange
 * state dumps are always written at info level.
 */
package es.gob.ad.registros.sir.interService.utils;

import org.apache.log4j.Logger;

import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;

/**
 * Trazas comunes: líneas y tiempos (sólo con el control de tiempos activo, valor 1), inicio y fin de procesos
 * y el estado de un asiento tras cada cambio.
 */
public final class LoggerUtil {

	private static final Logger logger = Logger.getLogger(LoggerUtil.class);

	private static final int CONTROL_TIEMPOS_ACTIVO = 1;

	private static final long NANOS_POR_MILISEGUNDO = 1000000L;

	private LoggerUtil() {
	}

	public static void loggerlinea(int controlTiempos, String mensaje) {
		if (controlTiempos == CONTROL_TIEMPOS_ACTIVO) {
			logger.info(mensaje);
		}
	}

	public static void loggerTime(int controlTiempos, String etiqueta, long inicioNanos, long finNanos) {
		if (controlTiempos == CONTROL_TIEMPOS_ACTIVO) {
			// Division binds before string concatenation and truncates toward zero, so 2,500,000
			// ns logs "2 ms" and 999,999 ns logs "0 ms"; a finNanos earlier than inicioNanos gives
			// a negative figure.
			logger.info(etiqueta + " " + (finNanos - inicioNanos) / NANOS_POR_MILISEGUNDO + " ms");
		}
	}

	public static void loggerInicioProceso(String proceso) {
		logger.info("========== INICIO " + proceso + " ==========");
	}

	public static void loggerFinProceso(String proceso) {
		logger.info("========== FIN " + proceso + " ==========");
	}

	public static void loggerInfoEstado(String cdIntercambio, EstadoAsiento estadoAsiento) {
		// A null state logs a short marker and returns, so none of the getters below is ever
		// called on null.
		if (estadoAsiento == null) {
			logger.info("[" + cdIntercambio + "] Sin estado");
			return;
		}
		logger.info("[" + cdIntercambio + "] Estado: " + estadoAsiento.getCdEstado()
				+ ", itEnvio: " + estadoAsiento.getItEnvio()
				+ ", itProcesado: " + estadoAsiento.getItProcesado()
				+ ", reintentos: " + estadoAsiento.getNuReintentos()
				+ ", procesa: " + estadoAsiento.getCdEnRgProcesa()
				+ ", origen: " + estadoAsiento.getCdEnRgOrigen()
				+ ", destino: " + estadoAsiento.getCdEnRgDestino());
	}
}
