/*
 * Tests the receiving side end to end against the shared test context. Each test first sends an
 * entry from ORIGEN through SalidaService and tareaEnvioAsientos, then reads back the interchange
 * file from the "wsdlWsCirSir6B" folder. It feeds that file, or a rewritten copy, into
 * IEntradaService. Results are checked directly in ESTADO_ASIENTO and MENSAJE_CONTROL through
 * JdbcTemplate, and outgoing control messages are checked as files in "wsdlWsCirSir7" once
 * tareaEnvioMc has run. The constants and static helpers are also imported by
 * RespuestasRecibidoTest, so changing them affects both classes.
 */
package es.gob.ad.registros.sir.interService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.jdbc.core.JdbcTemplate;

import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.scheduled.TareaProgramada;
import es.gob.ad.registros.sir.interService.service.ConsultaService;
import es.gob.ad.registros.sir.interService.service.IEntradaService;
import es.gob.ad.registros.sir.interService.service.MCService;
import es.gob.ad.registros.sir.interService.service.SalidaService;

/** Recepción: ficheros de intercambio y mensajes de control que llegan del CIR, y el envío de los MC que se responden. */
class RecepcionTest {

	/**
	 * ORIGEN and DESTINO each get their own state row when an entry travels between them, so both
	 * are offices handled here. FUERA only ever appears as the far end of files and messages.
	 */
	static final String ORIGEN = "O00000401";
	static final String DESTINO = "O00000402";
	static final String FUERA = "O00000409";

	/**
	 * The beans are fetched once, when the class loads. Every test here and in
	 * RespuestasRecibidoTest therefore shares the same service instances and the same database.
	 */
	static final SalidaService SALIDA = ContextoPruebas.bean("interSirSalidaService", SalidaService.class);
	static final IEntradaService ENTRADA = ContextoPruebas.bean("interSirEntradaService", IEntradaService.class);
	static final TareaProgramada TAREAS = ContextoPruebas.bean("interSirTareaProgramadaService", TareaProgramada.class);
	/**
	 * Direct SQL access, used both to read results and to seed or age rows that the services would
	 * not create on their own.
	 */
	static final JdbcTemplate BD = new JdbcTemplate(ContextoPruebas.bean("dataSource", DataSource.class));

	/** Envía un asiento de ORIGEN a destino y devuelve el fichero de intercambio que llegó al CIR. */
	static String enviado(String destino) throws Exception {
		// enviar only queues the entry; the file reaches the folder when tareaEnvioAsientos runs.
		// fichero then requires exactly one file named "<code>_FI_...", so the code must not have
		// been sent before.
		String cdIntercambio = AsientosPrueba.intercambio(ORIGEN);
		SALIDA.enviar(AsientosPrueba.asiento(cdIntercambio, ORIGEN, destino));
		TAREAS.tareaEnvioAsientos();
		return leer(fichero("wsdlWsCirSir6B", cdIntercambio + "_FI_"));
	}

	/** El mismo fichero como si lo hubiera iniciado FUERA, una oficina de otra instalación. */
	static String deFuera(String xml) {
		// String.replace swaps every occurrence of the code, not only the origin element. This is
		// why callers re-read the interchange code from the result with intercambio instead of
		// reusing the original one.
		return xml.replace(ORIGEN, FUERA);
	}

	/**
	 * The greedy DOTALL pattern consumes the whole text and keeps group 1, so it returns the text
	 * of the last Identificador_Intercambio element. For
	 * "<x><Identificador_Intercambio>A1</Identificador_Intercambio></x>" it gives "A1". If the
	 * element is absent, nothing matches and the input comes back unchanged.
	 */
	static String intercambio(String xml) {
		return xml.replaceAll("(?s).*<Identificador_Intercambio>([^<]*)<.*", "$1");
	}

	/** Ficheros que el sustituto escribió en su carpeta con ese prefijo. */
	static List<Path> ficheros(String clave, String prefijo) throws IOException {
		// Try-with-resources closes the directory stream that Files.list opens. The matches are
		// collected into a list before the stream is closed, and only the file name is compared
		// with the prefix.
		try (Stream<Path> ficheros = Files.list(ContextoPruebas.carpeta(clave))) {
			return ficheros.filter(f -> f.getFileName().toString().startsWith(prefijo)).collect(Collectors.toList());
		}
	}

	static Path fichero(String clave, String prefijo) throws IOException {
		List<Path> encontrados = ficheros(clave, prefijo);
		// Zero or several matches fail the test, with the prefix as the message, instead of
		// returning an arbitrary file.
		assertEquals(1, encontrados.size(), prefijo);
		return encontrados.get(0);
	}

	static String leer(Path fichero) throws IOException {
		// The file is decoded as UTF-8 so that accented text in the XML compares correctly with
		// contains.
		return new String(Files.readAllBytes(fichero), StandardCharsets.UTF_8);
	}

	/** Estado del asiento para la oficina que lo procesa. */
	static String estado(String cdIntercambio, String oficina) {
		// queryForObject requires exactly one row. A missing state for that office, or more than
		// one, raises a Spring data access exception instead of returning null.
		return BD.queryForObject("select e.cdEstado from ESTADO_ASIENTO e join ASIENTO a on e.cdAsiento = a.cdAsiento"
				+ " where a.cdIntercambio = ? and e.cdEnRgProcesa = ?", String.class, cdIntercambio, oficina);
	}

	/** MC guardados del intercambio: tipo origen>destino reintentos. */
	static List<String> mensajes(String cdIntercambio) {
		// Each row is rendered as "type origin>destination retries", for example "01
		// O00000402>O00000401 0", in cdMensajeControl order. A row without a destination shows
		// nothing after '>', which the expectation "01 O00000402> 1" depends on.
		return BD.queryForList("select concat(cdTpMensaje, ' ', cdEnRgOrigen, '>', cdEnRgDestino, ' ', nuReintentos) from MENSAJE_CONTROL"
				+ " where cdIntercambio = ? order by cdMensajeControl", String.class, cdIntercambio);
	}

	static InterException rechazo(Executable accion) {
		// The thrown exception is returned so callers can compare getCodigo. The test fails if
		// nothing is thrown or if the exception is not an InterException.
		return assertThrows(InterException.class, accion);
	}

	static String mc(String tipo, String origen, String destino, String cdIntercambio, String resto) {
		// resto is pasted verbatim between Tipo_Mensaje and Indicador_Prueba, so it must be
		// well-formed XML elements. Indicador_Prueba is always 0.
		return "<De_Control><Codigo_Entidad_Registral_Origen>" + origen + "</Codigo_Entidad_Registral_Origen><Codigo_Entidad_Registral_Destino>"
				+ destino + "</Codigo_Entidad_Registral_Destino><Identificador_Intercambio>" + cdIntercambio
				+ "</Identificador_Intercambio><Tipo_Mensaje>" + tipo + "</Tipo_Mensaje>" + resto + "<Indicador_Prueba>0</Indicador_Prueba></De_Control>";
	}

	@Test
	void recibirUnAsiento() throws Exception {
		String xml = enviado(DESTINO);
		String cdIntercambio = intercambio(xml);
		// The one-argument overload on a file from ORIGEN leaves ORIGEN in PRAE and DESTINO in R.
		// It stores a single 01 answer from DESTINO back to ORIGEN.
		ENTRADA.recibirAsiento(xml);
		assertEquals("PRAE", estado(cdIntercambio, ORIGEN));
		assertEquals("R", estado(cdIntercambio, DESTINO));
		assertEquals(List.of("01 " + DESTINO + ">" + ORIGEN + " 0"), mensajes(cdIntercambio));
		// For this local case the stored answer carries test indicator "1", although the received
		// file itself had 0.
		assertEquals("1", BD.queryForObject("select cdInPrueba from MENSAJE_CONTROL where cdIntercambio = ?", String.class, cdIntercambio));

		String externo = deFuera(xml);
		String cdExterno = intercambio(externo);
		// The external copy goes through the overload that takes a signature string, and its 01
		// answer is addressed to FUERA.
		ENTRADA.recibirAsiento(externo, "firma");
		assertEquals("R", estado(cdExterno, DESTINO));
		assertEquals(List.of("01 " + DESTINO + ">" + FUERA + " 0"), mensajes(cdExterno));
	}

	@Test
	void recibirUnAsientoDeRechazo() throws Exception {
		String xml = enviado(DESTINO);
		String cdIntercambio = intercambio(xml);
		// The rewrite swaps the origin and destination elements and turns Tipo_Anotacion 02 into
		// 04, so the file travels from DESTINO back to ORIGEN. Each match includes the opening
		// tag, so other occurrences of the codes stay untouched.
		ENTRADA.recibirAsiento(xml.replace("<Codigo_Entidad_Registral_Origen>" + ORIGEN, "<Codigo_Entidad_Registral_Origen>" + DESTINO)
				.replace("<Codigo_Entidad_Registral_Destino>" + DESTINO, "<Codigo_Entidad_Registral_Destino>" + ORIGEN)
				.replace("<Tipo_Anotacion>02", "<Tipo_Anotacion>04"));
		assertEquals("RRCH", estado(cdIntercambio, ORIGEN));
		assertEquals(List.of("01 " + ORIGEN + ">" + DESTINO + " 0"), mensajes(cdIntercambio));
	}

	@Test
	void recibirUnMensajeDeControl() throws Exception {
		String xml = enviado(DESTINO);
		String cdIntercambio = intercambio(xml);
		ENTRADA.recibirAsiento(xml);
		// The answer must be sent first, because the MC01 file read next only exists after
		// tareaEnvioMc has written it.
		TAREAS.tareaEnvioMc();
		ENTRADA.recibirMensajeControl(leer(fichero("wsdlWsCirSir7", cdIntercambio + "_MC01_")));
		assertEquals("PRC", estado(cdIntercambio, ORIGEN));
	}

	@Test
	void cadaMensajeDeControlEnElOrigen() throws Exception {
		// Each message type gets its own freshly sent interchange that was never received, so
		// ORIGEN starts from the state the send left.
		String errorEnvio = intercambio(enviado(DESTINO));
		ENTRADA.recibirMensajeControl(mc("03", DESTINO, ORIGEN, errorEnvio, "<Descripcion_Mensaje>No válido</Descripcion_Mensaje>"));
		assertEquals("EERR", estado(errorEnvio, ORIGEN));

		String confirmado = intercambio(enviado(DESTINO));
		// 01 followed by 02, which carries the entry number "RE-77", leaves ORIGEN in EC and
		// queues a 05 answer. The number must then be returned by
		// consultarCambiosEstadoPendientesProcesar; findFirst().get() throws if the interchange is
		// missing from that result.
		ENTRADA.recibirMensajeControl(mc("01", DESTINO, ORIGEN, confirmado, ""));
		ENTRADA.recibirMensajeControl(mc("02", DESTINO, ORIGEN, confirmado,
				"<Numero_Registro_Entrada_Destino>RE-77</Numero_Registro_Entrada_Destino><Fecha_Hora_Entrada_Destino>20240102030405</Fecha_Hora_Entrada_Destino>"));
		assertEquals("EC", estado(confirmado, ORIGEN));
		assertEquals("RE-77", ContextoPruebas.bean("interSirConsultaService", ConsultaService.class)
				.consultarCambiosEstadoPendientesProcesar(1000, List.of(ORIGEN)).stream().filter(c -> confirmado.equals(c.getCdIntercambio()))
				.findFirst().get().getNuRgEntradaDestino());
		assertEquals(List.of("05 " + ORIGEN + ">" + DESTINO + " 0"), mensajes(confirmado));

		String rechazado = intercambio(enviado(DESTINO));
		// A 04 message leaves ORIGEN in RRCH and queues a 06 answer to DESTINO.
		ENTRADA.recibirMensajeControl(mc("04", DESTINO, ORIGEN, rechazado, "<Descripcion_Mensaje>No es de esta oficina</Descripcion_Mensaje>"));
		assertEquals("RRCH", estado(rechazado, ORIGEN));
		assertEquals(List.of("06 " + ORIGEN + ">" + DESTINO + " 0"), mensajes(rechazado));
	}

	@Test
	void mensajesDeControlQueNoSeAceptan() throws Exception {
		String desconocido = AsientosPrueba.intercambio(FUERA);
		// For an interchange that was never stored, a plain 01 is dropped without storing
		// anything. A 02 with a signature stores a 03 answer carrying error "0037".
		ENTRADA.recibirMensajeControl(mc("01", FUERA, DESTINO, desconocido, ""));
		assertEquals(List.of(), mensajes(desconocido));
		ENTRADA.recibirMensajeControl(mc("02", FUERA, DESTINO, desconocido, ""), "firma");
		assertEquals(List.of("03 " + DESTINO + ">" + FUERA + " 0"), mensajes(desconocido));
		assertEquals("0037", BD.queryForObject("select cdError from MENSAJE_CONTROL where cdIntercambio = ?", String.class, desconocido));

		// A message addressed to FUERA is refused with "0039". A document holding only
		// Tipo_Mensaje is refused with "0037"; both cases throw instead of queuing an answer.
		assertEquals("0039", rechazo(() -> ENTRADA.recibirMensajeControl(mc("01", DESTINO, FUERA, desconocido, ""))).getCodigo());
		assertEquals("0037", rechazo(() -> ENTRADA.recibirMensajeControl("<De_Control><Tipo_Mensaje>01</Tipo_Mensaje></De_Control>")).getCodigo());
	}

	@Test
	void asientosQueNoSeAceptan() throws Exception {
		String xml = deFuera(enviado(DESTINO));
		String cdIntercambio = intercambio(xml);
		ENTRADA.recibirAsiento(xml);
		// Receiving the same file a second time is accepted without an exception, and it adds
		// neither a second state row nor a second answer.
		ENTRADA.recibirAsiento(xml);
		assertEquals(1, BD.queryForObject("select count(*) from ESTADO_ASIENTO e join ASIENTO a on e.cdAsiento = a.cdAsiento"
				+ " where a.cdIntercambio = ?", Integer.class, cdIntercambio));
		assertEquals(List.of("01 " + DESTINO + ">" + FUERA + " 0"), mensajes(cdIntercambio));

		// A new code with a destination office nobody handles is refused with "0039". A 03 answer
		// is still stored from that destination to FUERA, and no ASIENTO row is created.
		String sinOficina = xml.replace(cdIntercambio, AsientosPrueba.intercambio(FUERA)).replace(DESTINO, "O00000499");
		String cdSinOficina = intercambio(sinOficina);
		assertEquals("0039", rechazo(() -> ENTRADA.recibirAsiento(sinOficina)).getCodigo());
		assertEquals(List.of("03 O00000499>" + FUERA + " 0"), mensajes(cdSinOficina));
		assertEquals(0, BD.queryForObject("select count(*) from ASIENTO where cdIntercambio = ?", Integer.class, cdSinOficina));

		// A code produced for ORIGEN, inside a file whose origin is FUERA, is refused with "0057"
		// and answered with a 03.
		String otroInicio = xml.replace(cdIntercambio, AsientosPrueba.intercambio(ORIGEN));
		assertEquals("0057", rechazo(() -> ENTRADA.recibirAsiento(otroInicio)).getCodigo());
		assertEquals(List.of("03 " + DESTINO + ">" + FUERA + " 0"), mensajes(intercambio(otroInicio)));

		assertEquals("0037", rechazo(() -> ENTRADA.recibirAsiento("<Fichero_Intercambio_SICRES_4>")).getCodigo());
	}

	@Test
	void envioYReencoladoDeMensajesDeControl() throws Exception {
		String xml = deFuera(enviado(DESTINO));
		String cdIntercambio = intercambio(xml);
		ENTRADA.recibirAsiento(xml);
		String malo = AsientosPrueba.intercambio(FUERA);
		// Seeds a queued 01 whose cdEnRgDestino is left unset. This lets the test check how the
		// send task treats a message it cannot deliver.
		BD.update("insert into MENSAJE_CONTROL (cdIntercambio, cdTpMensaje, cdEnRgOrigen, cdInPrueba, nuReintentos) values (?, '01', ?, '0', 0)",
				malo, DESTINO);
		// After one run, the valid answer is written to FUERA and its retry count becomes 999. The
		// seeded one gets no file and its count goes to 1.
		TAREAS.tareaEnvioMc();
		assertTrue(leer(fichero("wsdlWsCirSir7", cdIntercambio + "_MC01_"))
				.contains("<Codigo_Entidad_Registral_Destino>" + FUERA + "</Codigo_Entidad_Registral_Destino>"));
		assertEquals(List.of("01 " + DESTINO + ">" + FUERA + " 999"), mensajes(cdIntercambio));
		assertEquals(List.of("01 " + DESTINO + "> 1"), mensajes(malo));
		assertEquals(List.of(), ficheros("wsdlWsCirSir7", malo));

		// Raises retries to 5 and ages feEnvio by 30 days; tareaReencolarMc must then reset the
		// count to 0. The row is deleted afterwards so later MC task runs in other tests do not
		// meet it.
		BD.update("update MENSAJE_CONTROL set nuReintentos = 5, feEnvio = dateadd('DAY', -30, current_timestamp) where cdIntercambio = ?", malo);
		TAREAS.tareaReencolarMc();
		assertEquals(List.of("01 " + DESTINO + "> 0"), mensajes(malo));
		BD.update("delete from MENSAJE_CONTROL where cdIntercambio = ?", malo);
	}

	@Test
	void envioDeLosMensajesDeControlEncolados() throws Exception {
		String xml = deFuera(enviado(DESTINO));
		String cdIntercambio = intercambio(xml);
		ENTRADA.recibirAsiento(xml);
		// Unlike the task path, which kept the row with 999 retries, envioMcEncolados writes the
		// file and leaves no rows for the interchange.
		ContextoPruebas.bean("interSirMensajeControlService", MCService.class).envioMcEncolados();
		fichero("wsdlWsCirSir7", cdIntercambio + "_MC01_");
		assertEquals(List.of(), mensajes(cdIntercambio));
	}
}
