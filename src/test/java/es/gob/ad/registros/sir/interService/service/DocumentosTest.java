/*
 * Tests how the documents of a registry entry (asiento) are read back from three places: a file on
 * local disk, the CSV storage service, and a single reference pointing at a document held by the
 * CSV producer. In these tests the producer is a folder of files. Each test first builds an
 * asiento with its anexos and inserts it through the DAO in its own transaction. It then either
 * reads through ConsultaService and AnexoService, or runs the scheduled download task and reloads
 * the anexo to check its stored state. Each test uses its own interchange codes, DOC-1 to DOC-6,
 * and its own CSVs, so their data never overlap.
 */
package es.gob.ad.registros.sir.interService.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.interModel.dao.IAnexoDao;
import es.gob.ad.registros.sir.interModel.dao.IAsientoDao;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.MetadatosAnexo;
import es.gob.ad.registros.sir.interService.ContextoPruebas;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.refuni.ReferenciaUnicaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.scheduled.TareaProgramada;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;

/** Documentos de un asiento: contenido local, almacén CSV y referencia única (productor CSV). */
class DocumentosTest {

	/**
	 * Office that processes every asiento built here. In the last test, a request from any other
	 * office code is expected to fail with E0087.
	 */
	private static final String OFICINA = "O00010001";
	/**
	 * Values of the anexo's itContenido flag: '0' means the content is already at hand, and '1'
	 * means it is still to be fetched through the single reference.
	 */
	private static final char DESCARGADO = '0';
	private static final char PENDIENTE = '1';

	/**
	 * JUnit 5 by default creates one instance per test method, so these beans are fetched again
	 * for each test.
	 */
	private final ConsultaService consulta = ContextoPruebas.bean("interSirConsultaService", ConsultaService.class);
	private final AnexoService anexoService = ContextoPruebas.bean("interSirAnexoService", AnexoService.class);
	private final IAsientoDao asientoDao = ContextoPruebas.bean("asientoDao", IAsientoDao.class);
	private final IAnexoDao anexoDao = ContextoPruebas.bean("anexoDao", IAnexoDao.class);
	private final TareaProgramada tareas = ContextoPruebas.bean("interSirTareaProgramadaService", TareaProgramada.class);
	/**
	 * Gives the helpers Hibernate transactions on the inter manager, so that DAO inserts commit
	 * and lazy collections can be loaded.
	 */
	private final TransactionTemplate transaccion = new TransactionTemplate(
			ContextoPruebas.bean("transactionManagerInter", HibernateTransactionManager.class));

	/**
	 * Returns the action's value. TransactionTemplate commits when the action returns normally, so
	 * later reads in other transactions see what was written.
	 */
	private <T> T enTransaccion(Supplier<T> accion) {
		return transaccion.execute(estado -> accion.get());
	}

	/**
	 * Builds a minimal ENI document. Its identifier ends with contenido and its content is
	 * contenido in Base64; with firma null the firma element has no firmaBase64 child. For
	 * example, eni("tercero", "TF01", null) has the identifier ES_E00010001_2024_tercero and the
	 * content "tercero" encoded in Base64.
	 */
	private static String eni(String contenido, String tipoFirma, String firma) {
		return "<documentoEni><metadatos><versionNTI>http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e</versionNTI>"
				+ "<identificador>ES_E00010001_2024_" + contenido + "</identificador><organo>E00010001</organo>"
				+ "<fechaCaptura>2024-03-01T10:20:30</fechaCaptura><origenCiudadanoAdministracion>true</origenCiudadanoAdministracion>"
				+ "<estadoElaboracion><valorEstadoElaboracion>EE01</valorEstadoElaboracion>"
				+ "<identificadorDocumentoOrigen>ORIGEN</identificadorDocumentoOrigen></estadoElaboracion><tipoDocumental>TD01</tipoDocumental>"
				+ "</metadatos><contenido nombreFormato=\"pdf\">" + FileUtil.encodeBase64(contenido.getBytes(StandardCharsets.UTF_8))
				+ "</contenido><firmas><firma tipoFirma=\"" + tipoFirma + "\">"
				+ (firma == null ? "" : "<firmaBase64>" + FileUtil.encodeBase64(firma.getBytes(StandardCharsets.UTF_8)) + "</firmaBase64>")
				+ "</firma></firmas></documentoEni>";
	}

	/** Referencia única a un documento del productor CSV; con eni null el productor no lo tiene. */
	private static String referencia(String csv, String eni) throws Exception {
		// A second call with the same csv overwrites the producer's file. The retry test relies on
		// this to make a missing document available later.
		Path productor = Files.createDirectories(ContextoPruebas.carpeta("csvProductor"));
		// With eni null nothing is written, but this does not remove a file already left there for
		// the same csv.
		if (eni != null) {
			Files.write(productor.resolve(csv), eni.getBytes(StandardCharsets.UTF_8));
		}
		ReferenciaUnicaBean bean = new ReferenciaUnicaBean();
		bean.setDireccion(productor.toString());
		bean.setCsv(csv);
		// This id comes from the csv, not from the document's own identifier: for CSVRU21 it is
		// ES_E00010001_2024_CSVRU21, while eni1 carries ES_E00010001_2024_primero.
		bean.setIdEni("ES_E00010001_2024_" + csv);
		// The returned XML is what anexo() stores as rfUnica. Its direccion points at the producer
		// folder.
		return ContextoPruebas.bean("referenciaUnicaService", IReferenciaUnicaService.class).generarXml(bean);
	}

	/**
	 * Only the fields the tests vary are parameters. The MIME type, hash and document type are
	 * fixed, and the original name equals idFichero.
	 */
	private static Anexo anexo(String idFichero, char itContenido, String cdCsv, String rfUnica, String ruta) {
		Anexo anexo = new Anexo();
		anexo.setIdFichero(idFichero);
		anexo.setDsNombreOriginal(idFichero);
		anexo.setItContenido(itContenido);
		anexo.setCdCsv(cdCsv);
		anexo.setRfUnica(rfUnica);
		anexo.setDsRutaArchivo(ruta);
		anexo.setDsTpMime("application/pdf");
		anexo.setDsHash("aGFzaA==");
		anexo.setCdTpDoc("02");
		return anexo;
	}

	/** Asiento recibido (estado R de OFICINA, ya procesado) con sus anexos. */
	private void asiento(String cdIntercambio, Anexo... anexos) {
		// The asiento's only state is R for OFICINA with itProcesado '1'. The download test
		// expects this to drop to '0' once an anexo is fetched, while a failed download should
		// leave it at '1'.
		Asiento asiento = new Asiento();
		asiento.setCdIntercambio(cdIntercambio);
		asiento.setFeEntrada(new Date());
		EstadoAsiento estado = new EstadoAsiento();
		estado.setAsiento(asiento);
		estado.setCdEstado("R");
		estado.setCdEnRgProcesa(OFICINA);
		estado.setItEnvio('0');
		estado.setItProcesado('1');
		// The tests rely on this single insert of the asiento also storing its state and anexos,
		// because guardado later finds the anexos by file id.
		asiento.getEstadoAsientos().add(estado);
		for (Anexo anexo : anexos) {
			anexo.setAsiento(asiento);
			asiento.getAnexos().add(anexo);
		}
		enTransaccion(() -> {
			asientoDao.insert(asiento);
			return null;
		});
	}

	/**
	 * Reloads the anexo by file id and interchange code, or returns null if there is none. It
	 * loads the collections the tests read afterwards, while the session is still open.
	 */
	private Anexo guardado(String cdIntercambio, String idFichero) {
		return enTransaccion(() -> {
			Anexo anexo = anexoDao.getAnexoPorIdFicheroYCdIntercambio(idFichero, cdIntercambio);
			if (anexo != null) {
				// These size() calls only force the lazy collections to load; the counts are not
				// used.
				anexo.getMetadatosAnexos().size();
				anexo.getAsiento().getEstadoAsientos().size();
			}
			return anexo;
		});
	}

	private static String texto(byte[] contenido) {
		return new String(contenido, StandardCharsets.UTF_8);
	}

	/**
	 * Covers both sources for DESCARGADO anexos: one with a path is read from disk, and one
	 * without a path is read from CSV storage by its CSV. After that, a second asiento's ENI
	 * documents are fetched from the producer through their single references.
	 */
	@Test
	void documentosDeUnAsientoDelDiscoDelAlmacenYDelRepositorio() throws Exception {
		Path local = Files.write(Files.createDirectories(ContextoPruebas.carpeta("rutaAlmacenarAnexosFS")).resolve("local.pdf"),
				"en disco".getBytes(StandardCharsets.UTF_8));
		ContenidoBean almacenado = new ContenidoBean();
		almacenado.setContenido("en el almacen".getBytes(StandardCharsets.UTF_8));
		// 0 is the result this test expects for a successful store. The content is stored under
		// CSVALM1 so that DOC-1_01_0002.pdf, which has no path, can be served from storage.
		assertEquals(0, ContextoPruebas.bean("interSirClienteService", ClienteService.class).guardarAnexoEnCsvStorage("CSVALM1", null, almacenado));
		asiento("DOC-1", anexo("DOC-1_01_0001.pdf", DESCARGADO, "CSVDISCO1", null, local.toString()),
				anexo("DOC-1_01_0002.pdf", DESCARGADO, "CSVALM1", null, null));

		// Documents are looked up by office, interchange and CSV, not by file name.
		assertEquals("en disco", texto(consulta.recuperarDocumento(OFICINA, "DOC-1", "CSVDISCO1").getContenidoBean().getContenido()));
		AnexoBean delAlmacen = consulta.recuperarDocumento(OFICINA, "DOC-1", "CSVALM1");
		assertEquals("en el almacen", texto(delAlmacen.getContenidoBean().getContenido()));
		assertEquals("DOC-1_01_0002.pdf", delAlmacen.getIdentificadorFichero());
		// The asiento lists both anexos, whichever place holds their content.
		assertEquals(2, consulta.consultarAsiento(OFICINA, "DOC-1").getAnexosBean().size());

		String eni1 = eni("primero", "TF01", null);
		String eni2 = eni("segundo", "TF01", null);
		// These anexos are still PENDIENTE, yet reading their ENI is expected to return the
		// producer's document unchanged.
		asiento("DOC-2", anexo("DOC-2_01_0001.pdf", PENDIENTE, "CSVRU21", referencia("CSVRU21", eni1), null),
				anexo("DOC-2_01_0002.pdf", PENDIENTE, "CSVRU22", referencia("CSVRU22", eni2), null));
		assertEquals(eni1, texto(consulta.getDocEniDescargadoIdFicheroYCdIntercambio("DOC-2_01_0001.pdf", "DOC-2")));
		assertEquals(eni2, texto(anexoService.getEniFromCodIntercambioIdFichero("DOC-2", "DOC-2_01_0002.pdf")));
		// The map is keyed by idFichero, with one entry per anexo of the interchange, so DOC-2
		// gives two entries.
		HashMap<String, byte[]> enis = anexoService.getEnisFromCodigoIntercambio("DOC-2");
		assertEquals(2, enis.size());
		assertEquals(eni1, texto(enis.get("DOC-2_01_0001.pdf")));

		// The stored ENI is also written to a file, so the same document can be parsed from a
		// String, a File and a byte array; all three must give the same bean.
		Path fichero = Files.write(ContextoPruebas.VAR.resolve("eni.xml"), enis.get("DOC-2_01_0002.pdf"));
		for (AnexoBean bean : new AnexoBean[] { anexoService.generaAnexoBeanFromDocEni(eni2), anexoService.generaAnexoBeanFromDocEni(fichero.toFile()),
				anexoService.generaAnexoBeanFromDocEni(eni2.getBytes(StandardCharsets.UTF_8)) }) {
			assertEquals("segundo", texto(bean.getContenidoBean().getContenido()));
			assertEquals("pdf", bean.getContenidoBean().getNombreFormato());
			assertEquals("ES_E00010001_2024_segundo", bean.getTipoMetadatos().getIdentificador());
			assertEquals("TF01", bean.getFirmasBean().get(0).getTipoFirma().value());
		}
	}

	@Test
	void laTareaDescargaDelRepositorioLosAnexosPendientes() throws Exception {
		asiento("DOC-3", anexo("DOC-3_01_0001.pdf", PENDIENTE, "CSVRU31", referencia("CSVRU31", eni("tercero", "TF01", null)), null),
				anexo("DOC-3_01_0002.pdf", PENDIENTE, "CSVRU32", referencia("CSVRU32", eni("cuarto", "TF01", null)), null));

		// cdAnexo is the generated key, so it is only known after reloading.
		Long segundo = guardado("DOC-3", "DOC-3_01_0002.pdf").getCdAnexo();
		assertEquals("cuarto", texto(consulta.descargarAnexoDeRepositorio(segundo).getContenidoBean().getContenido()));
		descargar("DOC-3", "DOC-3_01_0001.pdf");

		// After the task, the test expects: flag '0', retries 0, the signature type copied from
		// the ENI, the content written under the anexos folder, the ENI identifier among the
		// metadata, and the asiento's state set back to unprocessed.
		Anexo anexo = guardado("DOC-3", "DOC-3_01_0001.pdf");
		assertEquals(DESCARGADO, anexo.getItContenido().charValue());
		assertEquals(0, anexo.getNuReintentos());
		assertEquals("TF01", anexo.getTipoFirma());
		assertTrue(anexo.getDsRutaArchivo().startsWith(ContextoPruebas.carpeta("rutaAlmacenarAnexosFS").toString()));
		assertEquals("tercero", texto(Files.readAllBytes(Path.of(anexo.getDsRutaArchivo()))));
		assertTrue(anexo.getMetadatosAnexos().stream().map(MetadatosAnexo::getValor).anyMatch("ES_E00010001_2024_tercero"::equals));
		assertEquals('0', anexo.getAsiento().getEstadoAsientos().iterator().next().getItProcesado().charValue());
		// Once downloaded, the document is served through the same CSV lookup as any local one.
		assertEquals("tercero", texto(consulta.recuperarDocumento(OFICINA, "DOC-3", "CSVRU31").getContenidoBean().getContenido()));
	}

	/** Ejecuta la tarea hasta que el anexo deja de estar pendiente (la tarea toma unos pocos pendientes cada vez). */
	private void descargar(String cdIntercambio, String idFichero) {
		Anexo anexo = guardado(cdIntercambio, idFichero);
		// The count is taken before the first run, so a failed attempt, which should add a retry,
		// also ends the loop.
		int reintentos = anexo.getNuReintentos();
		// The loop stops when the anexo is no longer PENDIENTE, when its retry count has changed,
		// or after 20 runs. In the last case it gives up silently and the caller's assertions
		// report the failure. For example, with 1 retry already counted, a new failure raising it
		// to 2 would stop the loop.
		for (int i = 0; i < 20 && anexo.getItContenido() == PENDIENTE && anexo.getNuReintentos() == reintentos; i++) {
			tareas.tareaDescargarContenido();
			anexo = guardado(cdIntercambio, idFichero);
		}
	}

	@Test
	void unaDescargaFallidaCuentaUnReintentoYLaSiguienteCorrectaLosPoneACero() throws Exception {
		asiento("DOC-4", anexo("DOC-4_01_0001.pdf", PENDIENTE, "CSVRU41", referencia("CSVRU41", null), null));
		descargar("DOC-4", "DOC-4_01_0001.pdf");
		Anexo anexo = guardado("DOC-4", "DOC-4_01_0001.pdf");
		assertEquals(PENDIENTE, anexo.getItContenido().charValue());
		assertEquals(1, anexo.getNuReintentos());
		assertNull(anexo.getDsRutaArchivo());
		assertEquals('1', anexo.getAsiento().getEstadoAsientos().iterator().next().getItProcesado().charValue());

		// This writes the document for the same CSV. The rfUnica already stored points at the same
		// folder and csv, so nothing in the database needs to change.
		referencia("CSVRU41", eni("quinto", "TF01", null));
		descargar("DOC-4", "DOC-4_01_0001.pdf");
		anexo = guardado("DOC-4", "DOC-4_01_0001.pdf");
		assertEquals(DESCARGADO, anexo.getItContenido().charValue());
		assertEquals(0, anexo.getNuReintentos());
	}

	@Test
	void unaFirmaXadesSeGuardaComoAnexoDeFirma() throws Exception {
		asiento("DOC-5", anexo("DOC-5_01_0001.pdf", PENDIENTE, "CSVRU51", referencia("CSVRU51", eni("sexto", "TF07", "<firma/>")), null));
		descargar("DOC-5", "DOC-5_01_0001.pdf");
		assertEquals("sexto", texto(Files.readAllBytes(Path.of(guardado("DOC-5", "DOC-5_01_0001.pdf").getDsRutaArchivo()))));
		// The signature anexo is found by its own file id under the same interchange.
		Anexo firma = guardado("DOC-5", "DOC-5_01_1001.xsig");
		assertEquals("<firma/>", texto(Files.readAllBytes(Path.of(firma.getDsRutaArchivo()))));
	}

	@Test
	void losDocumentosSoloSeDanAQuienTieneElAsientoYLasReferenciasUnicas() throws Exception {
		asiento("DOC-6", anexo("DOC-6_01_0001.pdf", DESCARGADO, "CSVALM6", null, null));
		InterException e = assertThrows(InterException.class, () -> consulta.recuperarDocumento("O00010099", "DOC-6", "CSVALM6"));
		assertEquals(CatErrorAppEnum.E0087.getCodigo(), e.getCodigo());
		e = assertThrows(InterException.class, () -> consulta.recuperarDocumento(OFICINA, "DOC-6", "OTRO"));
		assertEquals(CatErrorAppEnum.E0086.getCodigo(), e.getCodigo());
		e = assertThrows(InterException.class, () -> consulta.getDocEniDescargadoIdFicheroYCdIntercambio("DOC-6_01_0001.pdf", "DOC-6"));
		assertEquals(CatErrorAppEnum.E0129.getCodigo(), e.getCodigo());
	}
}
