package es.gob.ad.registros.sir.interService;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Arranque de SIR interService: levanta el contexto y deja corriendo las tareas programadas hasta que se detiene.
 */
public class InterServiceMain {

	private static final Logger logger = Logger.getLogger(InterServiceMain.class);

	public static void main(String[] args) {
		AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(InterServiceConfig.class);
		// Closes the context, and so the pool, on JVM exit. The scheduler threads keep the process
		// alive after main returns.
		contexto.registerShutdownHook();
		logger.info("SIR interService arrancado; tareas programadas en marcha");
	}
}
