/*
 * Tests the directory synchronisation and the paginated queries over directory and entry data.
 * Tests write CSV files into the folders ContextoPruebas gives for the "wsdlVolcadoCatalogo",
 * "wsdlDescargaOficinas" and "wsdlDescargaUnidades" keys. They then run the TareaProgramada update
 * tasks or SalidaService.actualizarDirectorio and read the results back through the directory
 * service beans. Each run is expected to leave an AuditoriaSincro row per table, and the date of
 * the last correct run decides which rows a later run takes. Entries for the query test are
 * inserted through the DAO inside a transaction.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import es.gob.ad.registros.sir.interModel.dao.IAsientoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.AsientoCampoBusquedaEnum;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.AuditoriaSincro;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ContactoOfi;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.OficinasDIR3;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.ContextoPruebas;
import es.gob.ad.registros.sir.interService.administration.ListaConPagineoResultBean;
import es.gob.ad.registros.sir.interService.administration.bean.dir3.ListaConPagineoBean;
import es.gob.ad.registros.sir.interService.administration.service.IAsientoServiceLib;
import es.gob.ad.registros.sir.interService.administration.service.ICatComunidadAutonomaServiceLib;
import es.gob.ad.registros.sir.interService.administration.service.ICatLocalidadServiceLib;
import es.gob.ad.registros.sir.interService.administration.service.ICatProvinciaServiceLib;
import es.gob.ad.registros.sir.interService.administration.service.IOficinasDIR3ServiceLib;
import es.gob.ad.registros.sir.interService.administration.utils.FieldAndSort;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.bean.AsientoConsultaBean;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IAuditoriaSincroService;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IServiciosOfiService;
import es.gob.ad.registros.sir.interService.scheduled.TareaProgramada;
import es.gob.ad.registros.sir.interService.service.SalidaService;

/** Sincronización con DIR3 (tareas y actualización manual) y las consultas del directorio y de asientos. */
class DirectorioTest {

	/**
	 * Expected resultado of a successful audit row; failed runs start with "ERROR" instead.
	 */
	private static final String CORRECTO = "CORRECTO";

	private final TareaProgramada tareas = ContextoPruebas.bean("interSirTareaProgramadaService", TareaProgramada.class);
	private final IOficinasDIR3ServiceLib oficinas = ContextoPruebas.bean("interSirOficinasDIR3Service", IOficinasDIR3ServiceLib.class);
	private final IAuditoriaSincroService auditoria = ContextoPruebas.bean("interSirAuditoriaSincroService", IAuditoriaSincroService.class);

	/** Escribe un fichero CSV del sustituto de DIR3 (cabecera y filas). */
	private static void dir3(String clave, String fichero, String... filas) throws Exception {
		// The folder is created if missing so the first write succeeds. The file gets a "cabecera"
		// header line, then one newline-terminated line per row; with no rows it holds only the
		// header.
		Path carpeta = Files.createDirectories(ContextoPruebas.carpeta(clave));
		Files.write(carpeta.resolve(fichero), ("cabecera\n" + String.join("\n", filas) + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private static String dentroDeUnDia() {
		// A timestamp one day ahead, in "yyyy-MM-dd HH:mm:ss" form, so the row counts as changed
		// after any earlier correct run.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)));
	}

	private static void oficinasDir3(String... oficinas) throws Exception {
		dir3("wsdlDescargaOficinas", "oficinas.csv", oficinas);
	}

	private AuditoriaSincro ultimaAuditoria(String tabla) {
		AuditoriaSincro filtro = new AuditoriaSincro();
		filtro.setTablasSincronizada(tabla);
		// Takes the first row of a one-row page. auditada then checks its date against
		// getUltimaEjecucionCorrecta, so this only passes when that first row is the latest
		// correct run.
		return auditoria.getAuditoriaSincroByFiltro(filtro, new PageAndSort(0, 1, null)).get(0);
	}

	private void auditada(String tabla, String tipoEjecucion) {
		AuditoriaSincro ultima = ultimaAuditoria(tabla);
		assertEquals(tipoEjecucion, ultima.getTipoEjecucion(), tabla);
		assertEquals(CORRECTO, ultima.getResultado(), tabla);
		// The dates are compared as milliseconds, so two Date objects of different classes for the
		// same instant still match.
		assertEquals(ultima.getFecha().getTime(), auditoria.getUltimaEjecucionCorrecta(tabla).getTime(), tabla);
	}

	private void catalogo() throws Exception {
		dir3("wsdlVolcadoCatalogo", "comunidades.csv", "98;Comunidad de Prueba", "99;Otra Comunidad");
		// The province row pointing to community 00, which has no row, is expected not to be
		// stored. Localities are keyed by province in the first column, so filtering by "98" finds
		// two.
		dir3("wsdlVolcadoCatalogo", "provincias.csv", "98;98;Provincia de Prueba", "97;99;Otra Provincia", "96;00;Sin comunidad");
		dir3("wsdlVolcadoCatalogo", "localidades.csv", "98;9801;Villa Prueba", "98;9802;Aldea Prueba", "97;9701;Otra Villa");
	}

	@Test
	void laSincronizacionProgramadaYLaManualGuardanElDirectorioYLoAuditan() throws Exception {
		catalogo();
		// Columns used: office code, name, unit, province, locality, a one-letter flag, and change
		// date. Both offices use province 98 and locality 9801 from the catalog loaded first.
		oficinasDir3("O00050001;Oficina Sincronizada;E00050001;98;9801;V;" + dentroDeUnDia(),
				"O00050002;Oficina Sin RU;E00050001;98;9801;V;" + dentroDeUnDia());
		dir3("wsdlDescargaOficinas", "contactos.csv", "O00050001;TELEFONO;910000001", "O00050001;EMAIL;uno@prueba.es");
		// O00050001 offers RU and O00050002 offers only REG, which is what isOficinaConRU is
		// checked against.
		dir3("wsdlDescargaOficinas", "servicios.csv", "O00050001;RU;Referencia única", "O00050002;REG;Registro");
		dir3("wsdlDescargaUnidades", "unidades.csv", "E00050001;Unidad de Prueba;" + dentroDeUnDia());

		tareas.actualizarTablasCatalogo();
		tareas.actualizarTablasOficinas();
		tareas.actualizarTablasUnidades();

		ICatProvinciaServiceLib provincias = ContextoPruebas.bean("interSirCatProvinciaService", ICatProvinciaServiceLib.class);
		assertEquals("Comunidad de Prueba",
				ContextoPruebas.bean("interSirCatComunidadAutonomaService", ICatComunidadAutonomaServiceLib.class).getComunidadAutonoma("98").getDsComunidad());
		assertEquals("Comunidad de Prueba", provincias.getProvincia("98").getCatComunidadAutonoma().getDsComunidad());
		assertNull(provincias.getProvincia("96"));
		assertEquals(2, ContextoPruebas.bean("interSirCatLocalidadService", ICatLocalidadServiceLib.class).getLocalidadByFiltro("98").size());
		OficinasDIR3 oficina = oficinas.getOficina("O00050001");
		assertEquals("Oficina Sincronizada", oficina.getCDnmOficina());
		assertEquals(Arrays.asList("910000001", "uno@prueba.es"),
				oficina.getContactosOficina().stream().map(ContactoOfi::getDsContacto).sorted().collect(Collectors.toList()));
		assertEquals("RU", oficina.getServiciosOficina().get(0).getCdServicio());
		IServiciosOfiService servicios = ContextoPruebas.bean("interSirServiciosOfiService", IServiciosOfiService.class);
		assertTrue(servicios.isOficinaConRU("O00050001"));
		assertFalse(servicios.isOficinaConRU("O00050002"));
		for (String tabla : new String[] { "CATALOGO", "OFICINAS", "UNIDADES" }) {
			auditada(tabla, "AUTOMATICA");
		}

		// The flag for O00050002 changes from V to E, after which getOficinas returns null for it.
		// The contacts and services files are left as they were.
		oficinasDir3("O00050001;Oficina Renombrada;E00050001;98;9801;V;" + dentroDeUnDia(),
				"O00050002;Oficina Sin RU;E00050001;98;9801;E;" + dentroDeUnDia());
		// The manual update re-reads all three sources and is audited as MANUAL instead of
		// AUTOMATICA.
		ContextoPruebas.bean("interSirSalidaService", SalidaService.class).actualizarDirectorio();
		OficinasDIR3 renombrada = oficinas.getOficinas("O00050001");
		assertEquals("Oficina Renombrada", renombrada.getCDnmOficina());
		assertEquals(2, renombrada.getContactosOficina().size());
		assertEquals("RU", renombrada.getServiciosOficina().get(0).getCdServicio());
		assertNull(oficinas.getOficinas("O00050002"));
		for (String tabla : new String[] { "CATALOGO", "OFICINAS", "UNIDADES" }) {
			auditada(tabla, "MANUAL");
		}
	}

	@Test
	void laSincronizacionTomaSoloLoCambiadoDesdeLaUltimaCorrectaYUnErrorNoLaMueve() throws Exception {
		// A run with only the header sets a last correct date. After that, the office dated long
		// before it is skipped and the one dated tomorrow is loaded.
		oficinasDir3();
		tareas.actualizarTablasOficinas();
		Date ultima = auditoria.getUltimaEjecucionCorrecta("OFICINAS");
		assertNotNull(ultima);

		oficinasDir3("O00060002;Antigua;E00060001;98;9801;V;2000-01-02 00:00:00", "O00060003;Nueva;E00060001;98;9801;V;" + dentroDeUnDia());
		tareas.actualizarTablasOficinas();
		assertNull(oficinas.getOficinas("O00060002"));
		assertEquals("Nueva", oficinas.getOficinas("O00060003").getCDnmOficina());

		Date unidades = auditoria.getUltimaEjecucionCorrecta("UNIDADES");
		// A unit row without its date column makes the run fail. The result starts with "ERROR"
		// and the last correct date stays where it was.
		dir3("wsdlDescargaUnidades", "unidades.csv", "E00060001;Unidad sin fecha");
		tareas.actualizarTablasUnidades();
		assertTrue(ultimaAuditoria("UNIDADES").getResultado().startsWith("ERROR"));
		assertEquals(unidades, auditoria.getUltimaEjecucionCorrecta("UNIDADES"));
	}

	@Test
	void consultasPaginadasYFiltradasDeOficinasYAsientos() throws Exception {
		oficinasDir3("O00070001;Paginada A;E1;98;9801;V;" + dentroDeUnDia(), "O00070002;Paginada B;E1;98;9801;V;" + dentroDeUnDia(),
				"O00070003;Paginada C;E1;98;9801;V;" + dentroDeUnDia(), "O00070004;Paginada D;E1;98;9801;V;" + dentroDeUnDia(),
				"O00070005;Paginada E;E1;98;9801;V;" + dentroDeUnDia());
		dir3("wsdlDescargaOficinas", "contactos.csv", "O00070003;TELEFONO;910000003");
		tareas.actualizarTablasOficinas();

		OficinasDIR3 filtro = new OficinasDIR3();
		// The lower-case "paginada" filter is expected to match all five capitalised names. Sorted
		// by DENOMINACION descending they are E, D, C, B, A; with size 2, page 2 holds C and B, so
		// pages are counted from 1. The total of 5 gives 3 pages.
		filtro.setCDnmOficina("paginada");
		PageAndSort pagina = new PageAndSort(0, 2, Arrays.asList(new FieldAndSort("DENOMINACION", "DESC")));
		pagina.setPage(2);
		ListaConPagineoBean<OficinasDIR3> resultado = oficinas.getOficinasDIR3ByFiltro(filtro, pagina);
		assertEquals(Arrays.asList("O00070003", "O00070002"),
				resultado.getResult().stream().map(OficinasDIR3::getCIdOficina).collect(Collectors.toList()));
		// O00070003 heads that page and carries the one contact loaded for it.
		assertEquals(1, resultado.getResult().get(0).getContactosOficina().size());
		assertEquals(5, resultado.getPageAndSort().getTotalElements());
		assertEquals(3, resultado.getPageAndSort().getTotalPages());
		assertEquals(5, oficinas.getTotalCountOficinasDIR3ByFiltro(filtro));
		assertEquals("Paginada A", oficinas.getDenominacionOficina("O00070001"));
		assertNull(oficinas.getDenominacionOficina("O00079999"));

		for (int i = 1; i <= 5; i++) {
			// CONS-3 has another initiating unit and CONS-5 is in PE. The filter therefore keeps
			// CONS-1, 2 and 4; by NU_RG_ENTRADA descending that is REG-4, REG-2, REG-1, and page 2
			// of size 2 holds only CONS-1.
			asiento("CONS-" + i, "REG-" + i, i == 3 ? "E00070009" : "E00070001", i == 5 ? "PE" : "R");
		}
		Map<AsientoCampoBusquedaEnum, Object> campos = new EnumMap<>(AsientoCampoBusquedaEnum.class);
		campos.put(AsientoCampoBusquedaEnum.CD_EN_RG_INICIO, "E00070001");
		campos.put(AsientoCampoBusquedaEnum.CD_ESTADO, "R");
		PageAndSort paginaAsientos = new PageAndSort(0, 2, Arrays.asList(new FieldAndSort("NU_RG_ENTRADA", "DESC")));
		paginaAsientos.setPage(2);
		ListaConPagineoResultBean<AsientoConsultaBean> asientos = ContextoPruebas.bean("interSirAsientoService", IAsientoServiceLib.class)
				.consultarAsientosPorFiltro(campos, paginaAsientos);
		assertEquals(Arrays.asList("CONS-1"), asientos.getResult().stream().map(AsientoConsultaBean::getCdIntercambio).collect(Collectors.toList()));
		// Expected false for entries inserted with itProcesado '1'.
		assertFalse(asientos.getResult().get(0).isPendienteProcesar());
		assertEquals(3, asientos.getPageAndSort().getTotalElements());
		assertEquals(2, asientos.getPageAndSort().getTotalPages());
	}

	private static void asiento(String cdIntercambio, String nuRgEntrada, String cdEnRgInicio, String cdEstado) {
		Asiento asiento = new Asiento();
		asiento.setCdIntercambio(cdIntercambio);
		asiento.setNuRgEntrada(nuRgEntrada);
		asiento.setCdEnRgInicio(cdEnRgInicio);
		EstadoAsiento estado = new EstadoAsiento();
		// The state is linked from both sides before the entry is inserted.
		estado.setAsiento(asiento);
		estado.setCdEstado(cdEstado);
		estado.setCdEnRgProcesa("O00070001");
		estado.setItEnvio('2');
		estado.setItProcesado('1');
		asiento.getEstadoAsientos().add(estado);
		// The DAO insert runs inside a TransactionTemplate on transactionManagerInter, which
		// commits it so the query service can read the rows afterwards.
		new TransactionTemplate(ContextoPruebas.bean("transactionManagerInter", HibernateTransactionManager.class)).execute(t -> {
			ContextoPruebas.bean("asientoDao", IAsientoDao.class).insert(asiento);
			return null;
		});
	}
}
