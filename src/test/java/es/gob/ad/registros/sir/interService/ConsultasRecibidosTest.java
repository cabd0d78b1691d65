/*
 * Receives entries and control messages through RecepcionTest's helpers, then checks what DESTINO
 * can query. The first test follows one received exchange: it reads the exchange, finds it in the
 * pending queries by office, by state and by generic filter, processes it with procesar and sees
 * it leave the pending lists. The second test checks that a control message creates a pending
 * state change for ORIGEN and not for DESTINO. It also checks the size of the state catalogue.
 */
package es.gob.ad.registros.sir.interService;

import static es.gob.ad.registros.sir.interService.RecepcionTest.DESTINO;
import static es.gob.ad.registros.sir.interService.RecepcionTest.ENTRADA;
import static es.gob.ad.registros.sir.interService.RecepcionTest.FUERA;
import static es.gob.ad.registros.sir.interService.RecepcionTest.ORIGEN;
import static es.gob.ad.registros.sir.interService.RecepcionTest.deFuera;
import static es.gob.ad.registros.sir.interService.RecepcionTest.enviado;
import static es.gob.ad.registros.sir.interService.RecepcionTest.intercambio;
import static es.gob.ad.registros.sir.interService.RecepcionTest.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.DatosRegistroProcesoBean;
import es.gob.ad.registros.sir.interService.bean.EstadoBean;
import es.gob.ad.registros.sir.interService.bean.IntercambiosPendientesProcesar;
import es.gob.ad.registros.sir.interService.bean.OficinaAsientosBean;
import es.gob.ad.registros.sir.interService.bean.ResultadoRegistroProcesoBean;
import es.gob.ad.registros.sir.interService.service.ConsultaService;
import es.gob.ad.registros.sir.interService.service.IEstadoService;

/** Consultas de la oficina de destino sobre lo recibido. */
class ConsultasRecibidosTest {

	/**
	 * The field is static, so the shared context starts when the class loads, before any test
	 * runs.
	 */
	private static final ConsultaService CONSULTA = ContextoPruebas.bean("interSirConsultaService", ConsultaService.class);

	private static List<String> intercambios(List<AsientoBean> asientos) {
		return asientos.stream().map(AsientoBean::getCdIntercambio).collect(Collectors.toList());
	}

	/**
	 * Builds the procesar request for one exchange at DESTINO. estado is the state the caller
	 * expects; procesar compares it with the stored state, as the mismatch case below shows.
	 */
	private static DatosRegistroProcesoBean procesado(String cdIntercambio, String estado) {
		DatosRegistroProcesoBean bean = new DatosRegistroProcesoBean();
		bean.setCdIntercambio(cdIntercambio);
		bean.setCdEnRgProcesa(DESTINO);
		bean.setEstadoAplicacion(estado);
		return bean;
	}

	@Test
	void asientosPendientesYSuProceso() throws Exception {
		String xml = deFuera(enviado(DESTINO));
		// The exchange code is taken from the same XML that is received, so the later queries can
		// look it up.
		String cdIntercambio = intercambio(xml);
		ENTRADA.recibirAsiento(xml);

		AsientoBean leido = CONSULTA.consultarAsiento(DESTINO, cdIntercambio);
		// Reading by DESTINO returns the entry with FUERA as origin and state R. The interested
		// person and the attachment content come back as they were sent.
		assertEquals(FUERA, leido.getCdEnRgOrigen());
		assertEquals("R", leido.getCdEstado());
		assertEquals("Ana", leido.getInteresadosBean().iterator().next().getNombreInteresado());
		AnexoBean anexo = leido.getAnexosBean().iterator().next();
		assertEquals("Contenido del documento", new String(anexo.getContenidoBean().getContenido(), StandardCharsets.UTF_8));

		assertTrue(intercambios(CONSULTA.consultarAsientosPendientesPorOficina(DESTINO, 1000)).contains(cdIntercambio));
		assertTrue(intercambios(CONSULTA.consultarAsientosPendientes(1000)).contains(cdIntercambio));
		assertTrue(intercambios(CONSULTA.consultarAsientosPendientesPorEstado(List.of("R"))).contains(cdIntercambio));
		// The generic query filtered only on RC must leave this entry out, because it is in R.
		assertFalse(intercambios(CONSULTA.consultarAsientosPendientesGenerico(1000, List.of("RC"))).contains(cdIntercambio));
		// This overload groups pending entries by office. get() fails the test if DESTINO has no
		// group.
		OficinaAsientosBean deDestino = CONSULTA.consultarAsientosPendientesPorOficina(1000).stream()
				.filter(o -> DESTINO.equals(o.getCdEnRgProcesa())).findFirst().get();
		assertTrue(intercambios(deDestino.getAsientosBean()).contains(cdIntercambio));

		// A state that does not match the stored one is reported per exchange in the error map,
		// not thrown.
		ResultadoRegistroProcesoBean resultado = CONSULTA.procesar(List.of(procesado(cdIntercambio, "RC")));
		assertTrue(resultado.getRegistrosErrorProceso().get(cdIntercambio).contains("no coincide"));
		resultado = CONSULTA.procesar(List.of(procesado(cdIntercambio, leido.getCdEstado())));
		assertEquals(List.of(cdIntercambio), resultado.getRegistrosProcesados());
		// After a successful procesar the entry no longer shows up as pending, by office or by
		// state.
		assertFalse(intercambios(CONSULTA.consultarAsientosPendientesPorOficina(DESTINO, 1000)).contains(cdIntercambio));
		assertFalse(intercambios(CONSULTA.consultarAsientosPendientesPorEstado(1000, List.of("R"))).contains(cdIntercambio));
		// Processing the same exchange a second time puts it in the error map.
		resultado = CONSULTA.procesar(List.of(procesado(cdIntercambio, leido.getCdEstado())));
		assertTrue(resultado.getRegistrosErrorProceso().containsKey(cdIntercambio));
	}

	@Test
	void cambiosDeEstadoPendientesYEstados() throws Exception {
		String cdIntercambio = intercambio(enviado(DESTINO));
		// After this control message is received, the exchange is listed as a pending state change
		// with state EERR when ORIGEN is in the office list, and not when only DESTINO is.
		ENTRADA.recibirMensajeControl(mc("03", DESTINO, ORIGEN, cdIntercambio, ""));
		List<IntercambiosPendientesProcesar> cambios = CONSULTA.consultarCambiosEstadoPendientesProcesar(1000, List.of(ORIGEN));
		assertTrue(cambios.stream().anyMatch(c -> cdIntercambio.equals(c.getCdIntercambio()) && "EERR".equals(c.getCdEstado())));
		assertFalse(CONSULTA.consultarCambiosEstadoPendientesProcesar(1000, List.of(DESTINO)).stream()
				.anyMatch(c -> cdIntercambio.equals(c.getCdIntercambio())));

		List<EstadoBean> estados = ContextoPruebas.bean("interSirEstadoService", IEstadoService.class).getEstados();
		// 18 is the exact number of states in the catalogue. Adding or removing a state means
		// changing this count.
		assertEquals(18, estados.size());
		assertTrue(estados.stream().anyMatch(e -> "R".equals(e.getCdEstado()) && "Recibido".equals(e.getDsEstado())));
	}
}
