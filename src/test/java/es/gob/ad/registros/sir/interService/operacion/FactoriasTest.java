/*
 * Checks that each of the four factory beans taken from the test context rejects a null type with
 * IllegalArgumentException. The asiento factory also takes a boolean, which is passed as false
 * here.
 */
package es.gob.ad.registros.sir.interService.operacion;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interService.ContextoPruebas;
import es.gob.ad.registros.sir.interService.operacion.asiento.AsientoFactory;
import es.gob.ad.registros.sir.interService.operacion.mc.McFactory;
import es.gob.ad.registros.sir.interService.scheduled.operacion.TareaFactory;
import es.gob.ad.registros.sir.interService.scheduled.operacion.TareaFactoryDIR3;

/** Cada factoría rechaza un tipo nulo. */
class FactoriasTest {

	@Test
	void rechazanUnTipoNulo() {
		// Each factory is fetched by its bean name. All four checks are in one test, so the first
		// factory that does not throw fails the test and the checks after it never run.
		TareaFactory tareas = ContextoPruebas.bean("tareaFactory", TareaFactory.class);
		assertThrows(IllegalArgumentException.class, () -> tareas.getInstance(null));
		TareaFactoryDIR3 tareasDir3 = ContextoPruebas.bean("tareaFactoryDIR3", TareaFactoryDIR3.class);
		assertThrows(IllegalArgumentException.class, () -> tareasDir3.getInstance(null));
		AsientoFactory asientos = ContextoPruebas.bean("operacionAsientoFactory", AsientoFactory.class);
		assertThrows(IllegalArgumentException.class, () -> asientos.getInstance(null, false));
		McFactory mensajes = ContextoPruebas.bean("operacionMensajeControlFactory", McFactory.class);
		assertThrows(IllegalArgumentException.class, () -> mensajes.getInstance(null));
	}
}
