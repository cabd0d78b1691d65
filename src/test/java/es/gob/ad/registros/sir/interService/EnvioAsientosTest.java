/*
 * Drives the send side through SalidaService and the scheduled tasks, then checks the stored state
 * and the files that appear in the wsdlWsCirSir6B folder. Each test sends new entries from ORIGEN
 * to DESTINO with fresh exchange codes, and the file checks filter by exchange code. Direct reads
 * and changes of entities run in a TransactionTemplate on transactionManagerInter. The cases cover
 * the state code, send flag and retry counter after each step, re-queueing, unlocking, signatures,
 * deletion, validation errors and failed sends.
 */
package es.gob.ad.registros.sir.interService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.ContenidoFirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.FirmaConCertificadoBean;
import es.gob.ad.registros.sir.gestionEni.bean.firma.TipoFirmaEnum;
import es.gob.ad.registros.sir.interModel.dao.IBloqueoAsientoDao;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.BloqueoAsiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.OficinaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.scheduled.TareaProgramada;
import es.gob.ad.registros.sir.interService.service.ConsultaService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.service.SalidaService;

/** Envío de asientos: alta pendiente de envío, tarea de envío al CIR, reencolado y desbloqueo. */
class EnvioAsientosTest {

	private static final String ORIGEN = "O00000301";
	private static final String DESTINO = "O00000302";
	private static final long MINUTO = TimeUnit.MINUTES.toMillis(1);

	private final SalidaService salida = ContextoPruebas.bean("interSirSalidaService", SalidaService.class);
	private final IAsientoService asientos = ContextoPruebas.bean("interSirAsientoService", IAsientoService.class);
	private final TareaProgramada tareas = ContextoPruebas.bean("interSirTareaProgramadaService", TareaProgramada.class);
	private final ConfiguracionDistProperties propiedades = ContextoPruebas.bean("configuracionDistProperties",
			ConfiguracionDistProperties.class);
	private final IBloqueoAsientoDao bloqueos = ContextoPruebas.bean("bloqueoAsientoDao", IBloqueoAsientoDao.class);
	private final TransactionTemplate transaccion = new TransactionTemplate(
			ContextoPruebas.bean("transactionManagerInter", HibernateTransactionManager.class));

	/**
	 * Runs the supplier in one transaction and returns its result. It is used where a test reads
	 * or changes entities directly.
	 */
	private <T> T enTransaccion(Supplier<T> accion) {
		return transaccion.execute(estado -> accion.get());
	}

	private EstadoAsiento estado(String cdIntercambio) {
		// Takes the first state row of the entry. These tests expect one row per sent entry, which
		// the duplicate case below also checks.
		return enTransaccion(() -> asientos.getAsientoPorCdIntercambio(cdIntercambio).getEstadoAsientos().iterator().next());
	}

	/**
	 * Checks state code, send flag and retry count in one read. The exchange code is the failure
	 * message.
	 */
	private void comprobarEstado(String cdIntercambio, String cdEstado, char itEnvio, int nuReintentos) {
		EstadoAsiento estado = estado(cdIntercambio);
		assertEquals(cdEstado, estado.getCdEstado(), cdIntercambio);
		assertEquals(itEnvio, estado.getItEnvio().charValue(), cdIntercambio);
		assertEquals(nuReintentos, estado.getNuReintentos(), cdIntercambio);
	}

	/** Ficheros de intercambio que han llegado al CIR para ese intercambio. */
	private static List<Path> enviados(String cdIntercambio) throws IOException {
		try (Stream<Path> ficheros = Files.list(ContextoPruebas.carpeta("wsdlWsCirSir6B"))) {
			// A file whose name starts with the exchange code followed by _FI_ counts as one
			// delivery. An entry sent twice leaves two files.
			return ficheros.filter(f -> f.getFileName().toString().startsWith(cdIntercambio + "_FI_")).collect(Collectors.toList());
		}
	}

	private String enviar() throws InterException {
		String cdIntercambio = AsientosPrueba.intercambio(ORIGEN);
		salida.enviar(AsientosPrueba.asiento(cdIntercambio, ORIGEN, DESTINO));
		return cdIntercambio;
	}

	@Test
	void enviarValidaYGuardaElAsientoPendienteDeEnvio() throws InterException, IOException {
		String cdIntercambio = enviar();
		// Right after enviar, the entry is stored as PE with flag 0 and no retries. The attachment
		// keeps the identifier built by AsientosPrueba, and nothing is delivered until the task
		// runs.
		comprobarEstado(cdIntercambio, "PE", '0', 0);
		assertEquals(ORIGEN, estado(cdIntercambio).getCdEnRgProcesa());
		assertEquals(cdIntercambio + "_01_0001.txt", enTransaccion(
				() -> asientos.getAsientoPorCdIntercambio(cdIntercambio).getAnexos().iterator().next().getIdFichero()));
		assertTrue(enviados(cdIntercambio).isEmpty());
	}

	@Test
	void laTareaDeEnvioEntregaElFicheroDeIntercambioAlCirYPasaAPrae() throws InterException, IOException {
		String cdIntercambio = enviar();
		// The task writes one file for the entry. Its XML carries the attachment identifier, the
		// destination and the content in Base64. The entry moves to PRAE with flag 1, and no lock
		// row is left behind.
		tareas.tareaEnvioAsientos();
		comprobarEstado(cdIntercambio, "PRAE", '1', 0);
		List<Path> ficheros = enviados(cdIntercambio);
		assertEquals(1, ficheros.size());
		String xml = new String(Files.readAllBytes(ficheros.get(0)), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<Identificador_Fichero>" + cdIntercambio + "_01_0001.txt</Identificador_Fichero>"));
		assertTrue(xml.contains("<Codigo_Entidad_Registral_Destino>" + DESTINO + "</Codigo_Entidad_Registral_Destino>"));
		assertTrue(xml.contains(Base64.getEncoder().encodeToString("Contenido del documento".getBytes(StandardCharsets.UTF_8))));
		assertNull(enTransaccion(() -> bloqueos.get(asientos.getAsientoPorCdIntercambio(cdIntercambio).getCdAsiento())));
	}

	@Test
	void reencolarVuelveAPonerPendientesDeEnvioLosIntercambiosPedidos() throws InterException, IOException {
		String porIntercambio = enviar();
		String porEstado = enviar();
		String otro = enviar();
		tareas.tareaEnvioAsientos();
		// Without a state, reencolar resets the named exchange. With a state, it resets only
		// exchanges currently in that state. Since all three entries are PRAE here, the PE call
		// leaves otro with flag 1.
		salida.reencolar(ORIGEN, Arrays.asList(porIntercambio));
		salida.reencolar(ORIGEN, Arrays.asList(porEstado, otro), "PE");
		salida.reencolar(ORIGEN, Arrays.asList(porEstado), "PRAE");
		comprobarEstado(porIntercambio, "PRAE", '0', 0);
		comprobarEstado(porEstado, "PRAE", '0', 0);
		comprobarEstado(otro, "PRAE", '1', 0);
		// Asking for state RC fails with E0150 instead of being ignored.
		assertEquals(CatErrorAppEnum.E0150.getCodigo(),
				assertThrows(InterException.class, () -> salida.reencolar(ORIGEN, Arrays.asList(otro), "RC")).getCodigo());

		// The second run sends only the two reset entries again: two files each, and still one for
		// otro.
		tareas.tareaEnvioAsientos();
		assertEquals(2, enviados(porIntercambio).size());
		assertEquals(2, enviados(porEstado).size());
		assertEquals(1, enviados(otro).size());
	}

	@Test
	void laTareaDeReencolarVuelveAEnviarLosAsientosEnviadosHaceMasDeDiasAtras() throws InterException, IOException {
		String antiguo = enviar();
		String reciente = enviar();
		tareas.tareaEnvioAsientos();
		enTransaccion(() -> {
			// Moves the send date to one day past diasAtras, so only this entry is older than the
			// threshold. For example, with diasAtras at 5 the date becomes 6 days ago.
			asientos.getAsientoPorCdIntercambio(antiguo).getEstadoAsientos().iterator().next()
					.setFeEnvio(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(propiedades.getDiasAtras() + 1)));
			return null;
		});
		tareas.tareaReencolarRegistros();
		comprobarEstado(antiguo, "PRAE", '0', 0);
		comprobarEstado(reciente, "PRAE", '1', 0);
		tareas.tareaEnvioAsientos();
		assertEquals(2, enviados(antiguo).size());
		assertEquals(1, enviados(reciente).size());
	}

	/** Deja el asiento como un envío empezado y no terminado: en proceso de envío y bloqueado desde hace minutos. */
	private Long envioInterrumpido(String cdIntercambio, long minutos, char itEnvio) {
		// Sets the send flag and inserts a lock row dated minutos ago, in one transaction. It
		// returns the entry's key for later lock lookups.
		return enTransaccion(() -> {
			Asiento asiento = asientos.getAsientoPorCdIntercambio(cdIntercambio);
			asiento.getEstadoAsientos().iterator().next().setItEnvio(itEnvio);
			BloqueoAsiento bloqueo = new BloqueoAsiento();
			bloqueo.setCdAsiento(asiento.getCdAsiento());
			bloqueo.setFeBloqueo(new Date(System.currentTimeMillis() - minutos * MINUTO));
			bloqueos.insert(bloqueo);
			return asiento.getCdAsiento();
		});
	}

	@Test
	void elDesbloqueoLiberaLosEnviosInterrumpidosHaceMasDelTiempoConfigurado() throws InterException, IOException {
		long tiempo = Long.parseLong(propiedades.getTiempoDesbloqueoAsientos());
		String interrumpido = enviar();
		String enCurso = enviar();
		// tiempo + 2 minutes puts this lock past the configured unlock time, and 1 minute keeps
		// the other within it. For example, with 10 configured, the locks are 12 and 1 minutes
		// old.
		Long cdInterrumpido = envioInterrumpido(interrumpido, tiempo + 2, '1');
		Long cdEnCurso = envioInterrumpido(enCurso, 1, '0');

		// Only the old lock is removed, and that entry goes back to PE with flag 0, so the next
		// send run picks it up.
		tareas.desbloqueoAsientosPendientesEnvio();
		assertNull(enTransaccion(() -> bloqueos.get(cdInterrumpido)));
		assertNotNull(enTransaccion(() -> bloqueos.get(cdEnCurso)));
		comprobarEstado(interrumpido, "PE", '0', 0);

		// The entry that is still locked is skipped by the send task: it stays PE and no file is
		// written for it.
		tareas.tareaEnvioAsientos();
		comprobarEstado(interrumpido, "PRAE", '1', 0);
		comprobarEstado(enCurso, "PE", '0', 0);
		assertTrue(enviados(enCurso).isEmpty());
		// Deletes the remaining lock so the entry does not stay locked in the shared database.
		enTransaccion(() -> {
			bloqueos.delete(bloqueos.get(cdEnCurso));
			return null;
		});
	}

	@Test
	void unaFirmaSeparadaSeGuardaComoAnexoDeFirmaDelDocumento() throws InterException {
		String cdIntercambio = AsientosPrueba.intercambio(ORIGEN);
		AsientoBean asiento = AsientosPrueba.asiento(cdIntercambio, ORIGEN, DESTINO);
		FirmaConCertificadoBean certificado = new FirmaConCertificadoBean();
		certificado.setFirmaBase64("<firma/>".getBytes(StandardCharsets.UTF_8));
		ContenidoFirmaBean contenido = new ContenidoFirmaBean();
		contenido.setFirmaConCertificadoBean(certificado);
		FirmaBean firma = new FirmaBean();
		firma.setTipoFirma(TipoFirmaEnum.TF_02);
		firma.setContenidoFirma(contenido);
		asiento.getAnexosBean().iterator().next().getFirmasBean().add(firma);
		salida.enviar(asiento);
		assertEquals(1, ContextoPruebas.bean("interSirConsultaService", ConsultaService.class).consultarAsiento(ORIGEN, cdIntercambio)
				.getAnexosBean().size());
	}

	@Test
	void borraUnAsientoGuardadoSinIntercambio() throws InterException {
		// Builds an entry with no exchange code, state RG and flags 2 and 1, then inserts and
		// deletes it through the service directly.
		Asiento asiento = new Asiento();
		asiento.setNuRgEntrada("RG-SIN-INTERCAMBIO");
		EstadoAsiento estado = new EstadoAsiento();
		estado.setAsiento(asiento);
		estado.setCdEstado("RG");
		estado.setCdEnRgProcesa(ORIGEN);
		estado.setItEnvio('2');
		estado.setItProcesado('1');
		asiento.getEstadoAsientos().add(estado);
		asientos.insertAsiento(asiento);
		asientos.deleteAsiento(asiento);
		assertNull(enTransaccion(() -> asientos.getAsiento(asiento.getCdAsiento())));
	}

	private InterException rechazo(AsientoBean asiento) {
		return assertThrows(InterException.class, () -> salida.enviar(asiento));
	}

	/**
	 * Builds an entry with numero attachments. AsientosPrueba supplies number 1, and the loop adds
	 * numbers 2 to numero of one byte each, so numero 1 adds none.
	 */
	private static AsientoBean conAnexos(int numero) throws InterException {
		String cdIntercambio = AsientosPrueba.intercambio(ORIGEN);
		AsientoBean asiento = AsientosPrueba.asiento(cdIntercambio, ORIGEN, DESTINO);
		for (int n = 2; n <= numero; n++) {
			asiento.getAnexosBean().add(AsientosPrueba.anexo(cdIntercambio, n, new byte[] { (byte) n }));
		}
		return asiento;
	}

	@Test
	void rechazaAsientosDeOficinasNoRegistradasODeBajaMalFormadosConAnexosDeMasORepetidos() throws InterException {
		AsientoBean noRegistrada = conAnexos(1);
		// Each case changes one thing in an otherwise valid entry. An unregistered origin gives
		// E0039.
		noRegistrada.setCdEnRgOrigen("O00000399");
		assertEquals(CatErrorAppEnum.E0039.getCodigo(), rechazo(noRegistrada).getCodigo());

		String deBaja = "O00000398";
		AsientoBean asientoDeBaja = AsientosPrueba.asiento(AsientosPrueba.intercambio(deBaja), deBaja, DESTINO);
		// The office is registered by asiento and then set to B. That rejection comes as an
		// IllegalArgumentException carrying the E0100 text, not as an InterException.
		ContextoPruebas.bean("interSirOficinaService", OficinaService.class).gestionarOficina(new OficinaBean(deBaja, "1", "B"));
		assertEquals(CatErrorAppEnum.E0100.getDescripcion(new String[] { deBaja }),
				assertThrows(IllegalArgumentException.class, () -> salida.enviar(asientoDeBaja)).getMessage());

		AsientoBean base64 = conAnexos(1);
		base64.setTsRgOrigen("no es base64 ***");
		assertEquals(CatErrorAppEnum.E0003.getCodigo(), rechazo(base64).getCodigo());

		AsientoBean sinModo = conAnexos(1);
		sinModo.setModoRegistro(null);
		assertTrue(rechazo(sinModo).getDescripcion().contains("Modo_Registro"));

		assertEquals(CatErrorAppEnum.E0127.getCodigo(), rechazo(conAnexos(propiedades.getNumMaxAnexos() + 1)).getCodigo());

		AsientoBean grande = conAnexos(1);
		grande.getAnexosBean().iterator().next().setTamanioFichero(propiedades.getTamanoMaximoFichero() + 1);
		assertEquals(CatErrorAppEnum.E0106.getCodigo(), rechazo(grande).getCodigo());

		AsientoBean total = conAnexos(3);
		// Each of the three attachments gets a third of the total limit plus one, and 3*(t/3+1) is
		// always over t. For example, a total of 300 gives 101 each, and 303 in all.
		total.getAnexosBean().forEach(anexo -> anexo.setTamanioFichero(propiedades.getTamanoMaximoTotal() / 3 + 1));
		assertEquals(CatErrorAppEnum.E0107.getCodigo(), rechazo(total).getCodigo());

		// A second entry with an exchange code already stored gives E0016, and the stored entry
		// keeps its single state row.
		String cdRepetido = enviar();
		assertEquals(CatErrorAppEnum.E0016.getCodigo(), rechazo(AsientosPrueba.asiento(cdRepetido, ORIGEN, DESTINO)).getCodigo());
		assertEquals(1, enTransaccion(() -> asientos.getAsientoPorCdIntercambio(cdRepetido).getEstadoAsientos().size()));
	}

	@Test
	void unEnvioFallidoCuentaUnReintentoHastaElMaximo() throws InterException, IOException {
		int maximo = propiedades.getNumMaxReintentos();
		String cdIntercambio = enviar();
		// Replacing the folder with a plain file of the same name makes each delivery fail, while
		// the folder's contents are kept aside.
		Path cir = ContextoPruebas.carpeta("wsdlWsCirSir6B");
		Path aparte = cir.resolveSibling("wsdlWsCirSir6B-aparte");
		Files.move(cir, aparte);
		Files.createFile(cir);
		try {
			tareas.tareaEnvioAsientos();
			// Each failed run keeps PE and flag 0 and adds one retry. The loop brings the count to
			// exactly the maximum.
			comprobarEstado(cdIntercambio, "PE", '0', 1);
			for (int i = 1; i < maximo; i++) {
				tareas.tareaEnvioAsientos();
			}
			comprobarEstado(cdIntercambio, "PE", '0', maximo);
		} finally {
			Files.delete(cir);
			Files.move(aparte, cir);
		}
		// With the folder back, a run at the maximum retry count still sends nothing and leaves
		// the count unchanged.
		tareas.tareaEnvioAsientos();
		comprobarEstado(cdIntercambio, "PE", '0', maximo);
		assertTrue(enviados(cdIntercambio).isEmpty());
	}
}
