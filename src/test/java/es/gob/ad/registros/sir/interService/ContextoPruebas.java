/*
 * Starts one Spring context lazily and hands out its beans. Every test class goes through
 * contexto() or bean(), so the first call from any test wipes VAR and sets the system properties
 * before the context is built. Later calls return the same context and database, so data from one
 * test class is visible to the others.
 */
package es.gob.ad.registros.sir.interService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * El contexto del arranque sobre config/, compartido por las pruebas: base de datos H2 en memoria, carpetas de
 * los sustitutos bajo target/ y los cron desactivados (las pruebas llaman a las tareas directamente).
 */
public final class ContextoPruebas {

	public static final Path VAR = Paths.get("target", "pruebas-var").toAbsolutePath();

	/**
	 * Each key becomes a system property whose value is its own folder under VAR, so tests can
	 * list the files written there with carpeta(clave).
	 */
	private static final String[] CARPETAS = { "wsdlWsRegage", "wsdlWsCctSir1", "wsdlWsCirSir6A", "wsdlWsCirSir6B", "wsdlWsCirSir7",
			"wsdlCCTInfoOficina", "rutaAlmacenarAnexosFS", "csvStorageUrl", "wsdlVolcadoCatalogo", "wsdlDescargaUnidades",
			"wsdlDescargaOficinas" };

	private static final String[] CRONS = { "tareaEnvioAsientosPendienteEnvio", "tareaReencolarAsientosPendientes",
			"tareaReencolarMCPendientes", "tareaDescargarContenido", "tareaEnvioMC", "tareaActualizarCatalogo", "tareaActualizarOficinas",
			"tareaActualizarUnidades", "tareaDesbloqueoAsientos" };

	private static AnnotationConfigApplicationContext contexto;

	private ContextoPruebas() {
	}

	/**
	 * synchronized, so concurrent first calls build one context. The properties must be set before
	 * the constructor, because the constructor refreshes the context at once.
	 */
	public static synchronized AnnotationConfigApplicationContext contexto() {
		if (contexto == null) {
			// Clearing first keeps files from an earlier run out of the file-count checks.
			borrar(VAR);
			System.setProperty("sgtic.configpath.libinter", Paths.get("config").toAbsolutePath().toString());
			// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
			// closes, so data persists between tests.
			System.setProperty("urlBaseDatos", "jdbc:h2:mem:pruebas;DB_CLOSE_DELAY=-1");
			for (String clave : CARPETAS) {
				System.setProperty(clave, carpeta(clave).toString());
			}
			for (String cron : CRONS) {
				System.setProperty(cron, "-");
			}
			contexto = new AnnotationConfigApplicationContext(InterServiceConfig.class);
		}
		return contexto;
	}

	public static <T> T bean(String nombre, Class<T> tipo) {
		return contexto().getBean(nombre, tipo);
	}

	/** Carpeta del sustituto que nombra la clave de configuración. */
	public static Path carpeta(String clave) {
		return VAR.resolve(clave);
	}

	private static void borrar(Path ruta) {
		if (Files.exists(ruta)) {
			try (Stream<Path> rutas = Files.walk(ruta)) {
				// Reverse order visits children before their parent, so each directory is already
				// empty when it is deleted.
				rutas.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
