/*
 * Table checks of MaquinaEstados.envioEstadoSiguiente, which takes a current state and an event
 * name and returns the next state, or null when no transition is defined. pasa puts "state +
 * event" in the failure message so the failing pair is shown.
 */
package es.gob.ad.registros.sir.interService.estado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class MaquinaEstadosTest {

	private static void pasa(String estado, String evento, String siguiente) {
		assertEquals(siguiente, MaquinaEstados.envioEstadoSiguiente(estado, evento), estado + " + " + evento);
	}

	@Test
	void envioDeUnAsiento() {
		pasa("PE", "ENVIO_OK", "PRAE");
		// A failed send keeps PE, so the entry stays pending.
		pasa("PE", "ENVIO_KO", "PE");
		pasa("EERR", "ENVIO_OK", "PRAE");
	}

	@Test
	void rechazoYReenvioEnDestino() {
		pasa("R", "RECHAZO", "PERCH");
		pasa("PERCH", "ENVIO_OK", "PRAERCH");
		pasa("PRAERCH", "ACK_RECHAZO", "RRCH");
		pasa("R", "REENVIO", "PRE");
		pasa("PRE", "ENVIO_OK", "PRARE");
		pasa("PRAE", "RECHAZO", "RRCH");
	}

	@Test
	void confirmacionEnDestino() {
		pasa("R", "ACK_CONFIRMACION", "PEC");
		pasa("PEC", "ENVIO_OK", "PRAC");
		pasa("PRAC", "ACK_CONFIRMACION", "RC");
	}

	@Test
	void sinTransicion() {
		// A null state, RECHAZO on RC, and a repeated ENVIO_OK on PRAE all return null instead of
		// a state.
		assertNull(MaquinaEstados.envioEstadoSiguiente(null, "ENVIO_OK"));
		assertNull(MaquinaEstados.envioEstadoSiguiente("RC", "RECHAZO"));
		assertNull(MaquinaEstados.envioEstadoSiguiente("PRAE", "ENVIO_OK"));
	}
}
