package es.gob.ad.registros.sir.interService.estado;

import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.EERR;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PE;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PEC;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PERCH;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PRAC;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PRAE;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PRAERCH;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PRARE;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PRC;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.PRE;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.R;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.RC;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.RCHERR;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.REERR;
import static es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum.RRCH;
import static es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum.ACK_CONFIRMACION;
import static es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum.ACK_RECHAZO;
import static es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum.ENVIO_KO;
import static es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum.ENVIO_OK;
import static es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum.RECHAZO;
import static es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum.REENVIO;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum;

/**
 * Máquina de estados del asiento: estado al que pasa un asiento cuando ocurre un evento en un estado.
 * Devolver el mismo estado significa que el asiento sigue pendiente de enviar (se vuelve a encolar si el estado es
 * encolable); null, que el evento no cambia nada en ese estado.
 */
public final class MaquinaEstados {

	/**
	 * Written only during class initialization and only read afterwards. Keys come from clave(),
	 * so the codes "A" and "B" give "A|B". Registering the same pair twice silently keeps the last
	 * target.
	 */
	private static final Map<String, String> TRANSICIONES = new HashMap<String, String>();

	static {
		// Envío: PE -> PRAE; tras un error de envío (EERR) se puede volver a enviar
		transicion(PE, ENVIO_OK, PRAE);
		// A failed send keeps PE, so the entry stays pending. PE has no RECHAZO entry, so a
		// rejection in PE returns null.
		transicion(PE, ENVIO_KO, PE);
		transicion(PRAE, ENVIO_KO, PRAE);
		transicion(EERR, ENVIO_OK, PRAE);
		transicion(EERR, ENVIO_KO, EERR);

		// Reenvío: R -> PRE -> PRARE
		transicion(R, REENVIO, PRE);
		transicion(PRE, ENVIO_OK, PRARE);
		transicion(PRE, ENVIO_KO, PRE);
		transicion(PRARE, ENVIO_KO, PRARE);
		transicion(REERR, ENVIO_OK, PRARE);
		transicion(REERR, ENVIO_KO, REERR);

		// Rechazo en destino: R -> PERCH -> PRAERCH -> RRCH
		transicion(R, RECHAZO, PERCH);
		// A rejection ACK arriving while the entry is still R is treated like a local RECHAZO, and
		// both lead to PERCH.
		transicion(R, ACK_RECHAZO, PERCH);
		transicion(PERCH, ACK_RECHAZO, PRAERCH);
		// From PERCH either the send succeeding or the ACK arriving first advances to PRAERCH, so
		// the order of those two events does not matter for this step.
		transicion(PERCH, ENVIO_OK, PRAERCH);
		transicion(PERCH, ENVIO_KO, PERCH);
		// Only ACK_RECHAZO completes the rejection. ENVIO_OK in PRAERCH has no entry and returns
		// null.
		transicion(PRAERCH, ACK_RECHAZO, RRCH);
		transicion(PRAERCH, ENVIO_KO, PRAERCH);
		transicion(RCHERR, ENVIO_OK, PRAERCH);
		transicion(RCHERR, ENVIO_KO, RCHERR);

		// Rechazo recibido en el origen
		transicion(PRAE, RECHAZO, RRCH);
		// RECHAZO in PRAE, PRC or EERR ends directly in RRCH, without the intermediate PERCH
		// states used on the destination side.
		transicion(PRC, RECHAZO, RRCH);
		transicion(EERR, RECHAZO, RRCH);

		// Confirmación en destino: R -> PEC -> PRAC -> RC
		transicion(R, ACK_CONFIRMACION, PEC);
		transicion(PEC, ACK_CONFIRMACION, PRAC);
		// As with PERCH, ENVIO_OK or ACK_CONFIRMACION may arrive first; either one moves PEC to
		// PRAC.
		transicion(PEC, ENVIO_OK, PRAC);
		transicion(PEC, ENVIO_KO, PEC);
		transicion(PRAC, ACK_CONFIRMACION, RC);
		transicion(PRAC, ENVIO_KO, PRAC);
	}

	private MaquinaEstados() {
	}

	/**
	 * @param estado código de TipoEstadoEnum (puede ser null)
	 * @param evento código de TipoEventoEnum
	 * @return código del estado siguiente, o null si el evento no aplica en ese estado
	 */
	public static String envioEstadoSiguiente(String estado, String evento) {
		// A null state or event never matches a transition and is treated as "no change".
		if (estado == null || evento == null) {
			return null;
		}
		// Only the lookup side is trimmed and upper-cased, so a match requires the codes
		// registered by transicion to be upper case with no surrounding spaces. Locale.ROOT keeps
		// the case mapping independent of the default locale.
		return TRANSICIONES.get(clave(estado.trim().toUpperCase(Locale.ROOT), evento.trim().toUpperCase(Locale.ROOT)));
	}

	private static void transicion(TipoEstadoEnum estado, TipoEventoEnum evento, TipoEstadoEnum siguiente) {
		TRANSICIONES.put(clave(estado.getCodigo(), evento.getCodigo()), siguiente.getCodigo());
	}

	private static String clave(String estado, String evento) {
		return estado + "|" + evento;
	}
}
