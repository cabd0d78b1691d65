/*
 * Tests the three answers that DESTINO can give to a received entry (confirm, reject and forward)
 * through SalidaService. Each answer is tested once for a file from FUERA and once for a file from
 * ORIGEN. In the external case the answer is queued, and the state advances step by step as
 * tareaEnvioMc or tareaEnvioAsientos runs and the remote acknowledgement is fed back in. In the
 * local case both offices reach their final state at once, and a trace line appears in trazas.txt
 * in the "wsdlWsCctSir1" folder. Constants and helpers come from RecepcionTest, so states are read
 * the same way.
 */
package es.gob.ad.registros.sir.interService;

import static es.gob.ad.registros.sir.interService.RecepcionTest.DESTINO;
import static es.gob.ad.registros.sir.interService.RecepcionTest.ENTRADA;
import static es.gob.ad.registros.sir.interService.RecepcionTest.FUERA;
import static es.gob.ad.registros.sir.interService.RecepcionTest.ORIGEN;
import static es.gob.ad.registros.sir.interService.RecepcionTest.SALIDA;
import static es.gob.ad.registros.sir.interService.RecepcionTest.TAREAS;
import static es.gob.ad.registros.sir.interService.RecepcionTest.deFuera;
import static es.gob.ad.registros.sir.interService.RecepcionTest.enviado;
import static es.gob.ad.registros.sir.interService.RecepcionTest.estado;
import static es.gob.ad.registros.sir.interService.RecepcionTest.fichero;
import static es.gob.ad.registros.sir.interService.RecepcionTest.intercambio;
import static es.gob.ad.registros.sir.interService.RecepcionTest.leer;
import static es.gob.ad.registros.sir.interService.RecepcionTest.mc;
import static es.gob.ad.registros.sir.interService.RecepcionTest.mensajes;
import static es.gob.ad.registros.sir.interService.RecepcionTest.rechazo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interService.bean.ConfirmarRecibidoBean;
import es.gob.ad.registros.sir.interService.bean.RechazarRecibidoBean;
import es.gob.ad.registros.sir.interService.bean.ReenviarRecibidoBean;

/** Respuestas de la oficina de destino a un asiento recibido: confirmar, rechazar y reenviar. */
class RespuestasRecibidoTest {

	/**
	 * Second local destination, used as the forwarding target. It is prepared with
	 * AsientosPrueba.oficina before use.
	 */
	private static final String TERCERA = "O00000403";

	/** Fichero de intercambio recibido en DESTINO, de FUERA (otra instalación) o de ORIGEN (esta). */
	private static String recibido(boolean deOtraInstalacion) throws Exception {
		// The XML actually received is returned so the caller reads the interchange code from it.
		// The FUERA rewrite changes that code too.
		String xml = enviado(DESTINO);
		if (deOtraInstalacion) {
			xml = deFuera(xml);
		}
		ENTRADA.recibirAsiento(xml);
		return xml;
	}

	/** Si el CCT tiene la traza del intercambio en ese estado de trazabilidad. */
	private static boolean traza(String estado, String cdIntercambio) throws Exception {
		// Reads the whole trace file and looks for the state element followed directly by the
		// interchange element. The trailing "<" keeps a code from matching inside a longer one, so
		// "X1" does not match "X12".
		return new String(Files.readAllBytes(ContextoPruebas.carpeta("wsdlWsCctSir1").resolve("trazas.txt")), StandardCharsets.UTF_8)
				.contains("<cdEstado>" + estado + "</cdEstado><cdIntercambio>" + cdIntercambio + "<");
	}

	private static ConfirmarRecibidoBean confirmacion(String cdIntercambio) {
		ConfirmarRecibidoBean bean = new ConfirmarRecibidoBean();
		bean.setCdIntercambio(cdIntercambio);
		bean.setCdEnRgProcesa(DESTINO);
		// The entry number is derived from the code so the MC02 file can later be searched for
		// "RE-" plus the code.
		bean.setNuRgEntradaDestino("RE-" + cdIntercambio);
		bean.setFeEntradaDestino(new Date());
		return bean;
	}

	private static RechazarRecibidoBean rechazoDe(String cdIntercambio, String motivo) {
		RechazarRecibidoBean bean = new RechazarRecibidoBean();
		bean.setCdIntercambio(cdIntercambio);
		bean.setCdEnRgProcesa(DESTINO);
		bean.setMotivo(motivo);
		bean.setApVersion("pruebas 1.0");
		bean.setNoUsuario("usuario");
		bean.setCtUsuario("usuario@pruebas.es");
		return bean;
	}

	private static ReenviarRecibidoBean reenvio(String cdIntercambio, String procesa, String destino) {
		ReenviarRecibidoBean bean = new ReenviarRecibidoBean();
		bean.setCdIntercambio(cdIntercambio);
		bean.setCdEnRgProcesa(procesa);
		bean.setCdEnRgDestino(destino);
		bean.setDsEnRgDestino("Oficina " + destino);
		bean.setCdUnTrDestino("E00000003");
		bean.setMotivo("No es de esta oficina");
		bean.setAppVersion("pruebas 1.0");
		return bean;
	}

	@Test
	void confirmarRecibido() throws Exception {
		String externo = intercambio(recibido(true));
		SALIDA.confirmarRecibido(confirmacion(externo));
		assertEquals("PEC", estado(externo, DESTINO));
		// Confirming queues a 02 answer after the 01 sent on receipt, and DESTINO moves to PEC.
		// Sending moves it to PRAC, and a 05 from FUERA finally gives RC.
		assertEquals(List.of("01 " + DESTINO + ">" + FUERA + " 0", "02 " + DESTINO + ">" + FUERA + " 0"), mensajes(externo));
		TAREAS.tareaEnvioMc();
		assertEquals("PRAC", estado(externo, DESTINO));
		assertTrue(leer(fichero("wsdlWsCirSir7", externo + "_MC02_")).contains("<Numero_Registro_Entrada_Destino>RE-" + externo + "<"));
		ENTRADA.recibirMensajeControl(mc("05", FUERA, DESTINO, externo, ""));
		assertEquals("RC", estado(externo, DESTINO));

		String xml = recibido(false);
		String interno = intercambio(xml);
		// For a file from ORIGEN, confirmation sets RC for DESTINO and EC for ORIGEN at once. It
		// adds no queued message and writes a trace with state 05.
		SALIDA.confirmarRecibido(confirmacion(interno));
		assertEquals("RC", estado(interno, DESTINO));
		assertEquals("EC", estado(interno, ORIGEN));
		assertEquals(1, mensajes(interno).size());
		assertTrue(traza("05", interno));
		// Receiving the already confirmed file again adds a 02 answer as the second stored
		// message.
		ENTRADA.recibirAsiento(xml);
		assertEquals("02 " + DESTINO + ">" + ORIGEN + " 0", mensajes(interno).get(1));
	}

	@Test
	void rechazarRecibido() throws Exception {
		String externo = intercambio(recibido(true));
		// Rejecting queues a 04 and moves DESTINO to PERCH. Sending gives PRAERCH, and a 06 from
		// FUERA gives RRCH.
		SALIDA.rechazarRecibido(rechazoDe(externo, "No es de esta oficina"));
		assertEquals("PERCH", estado(externo, DESTINO));
		assertEquals("04 " + DESTINO + ">" + FUERA + " 0", mensajes(externo).get(1));
		TAREAS.tareaEnvioMc();
		assertEquals("PRAERCH", estado(externo, DESTINO));
		ENTRADA.recibirMensajeControl(mc("06", FUERA, DESTINO, externo, ""));
		assertEquals("RRCH", estado(externo, DESTINO));

		String interno = intercambio(recibido(false));
		// A local rejection sets RRCH on both offices at once and writes a trace with state 04.
		SALIDA.rechazarRecibido(rechazoDe(interno, "No es de esta oficina"));
		assertEquals("RRCH", estado(interno, DESTINO));
		assertEquals("RRCH", estado(interno, ORIGEN));
		assertEquals(1, mensajes(interno).size());
		assertTrue(traza("04", interno));

		// Refusals in order: a blank reason gives "0043", rejecting the same entry again gives
		// "0052", and an unknown interchange gives "0051".
		assertEquals("0043", rechazo(() -> SALIDA.rechazarRecibido(rechazoDe(interno, " "))).getCodigo());
		assertEquals("0052", rechazo(() -> SALIDA.rechazarRecibido(rechazoDe(interno, "Otra vez"))).getCodigo());
		assertEquals("0051", rechazo(() -> SALIDA.rechazarRecibido(rechazoDe(AsientosPrueba.intercambio(FUERA), "Nada"))).getCodigo());
	}

	@Test
	void reenviarRecibido() throws Exception {
		String externo = intercambio(recibido(true));
		// Forwarding to O00000408 gives PRE. The send task gives PRARE and writes a file with the
		// new destination and Tipo_Anotacion 03. A 01 from that office then gives RRE.
		SALIDA.reenviarRecibido(reenvio(externo, DESTINO, "O00000408"));
		assertEquals("PRE", estado(externo, DESTINO));
		TAREAS.tareaEnvioAsientos();
		assertEquals("PRARE", estado(externo, DESTINO));
		String reenviado = leer(fichero("wsdlWsCirSir6B", externo + "_FI_"));
		assertTrue(reenviado.contains("<Codigo_Entidad_Registral_Destino>O00000408<") && reenviado.contains("<Tipo_Anotacion>03<"));
		ENTRADA.recibirMensajeControl(mc("01", "O00000408", DESTINO, externo, ""));
		assertEquals("RRE", estado(externo, DESTINO));

		AsientosPrueba.oficina(TERCERA);
		String interno = intercambio(recibido(false));
		// A local forward sets RRE for DESTINO and a new R state for TERCERA, and writes a trace
		// with state 03.
		SALIDA.reenviarRecibido(reenvio(interno, DESTINO, TERCERA));
		assertEquals("RRE", estado(interno, DESTINO));
		assertEquals("R", estado(interno, TERCERA));
		assertTrue(traza("03", interno));

		// TERCERA forwarding to itself is refused with "0092". DESTINO forwarding the entry a
		// second time is refused with "0040".
		assertEquals("0092", rechazo(() -> SALIDA.reenviarRecibido(reenvio(interno, TERCERA, TERCERA))).getCodigo());
		assertEquals("0040", rechazo(() -> SALIDA.reenviarRecibido(reenvio(interno, DESTINO, "O00000408"))).getCodigo());
	}
}
