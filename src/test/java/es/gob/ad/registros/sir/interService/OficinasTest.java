/*
 * Exercises OficinaService on its own office codes. The tests cover operations A, M and B and how
 * they set itBorrado, the single and list lookups, and the filtered, paged query. They also check
 * the error codes for a malformed code, an unknown office and an unknown operation.
 */
package es.gob.ad.registros.sir.interService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interModel.model.Oficina;
import es.gob.ad.registros.sir.interService.administration.utils.FieldAndSort;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.bean.OficinaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.OficinaService;

class OficinasTest {

	private final OficinaService oficinas = ContextoPruebas.bean("interSirOficinaService", OficinaService.class);

	private static List<String> codigos(List<Oficina> lista) {
		return lista.stream().map(Oficina::getCdEnRgProcesa).collect(Collectors.toList());
	}

	@Test
	void altaModificacionYBajaDeUnaOficinaYSusConsultas() throws InterException {
		oficinas.gestionarOficina(new OficinaBean("O00000201", "1", "A"));
		// A lower-case a is accepted like A.
		oficinas.gestionarOficina(new OficinaBean("O00000202", "1", "a"));
		// M on an existing office replaces its sequence number and leaves itBorrado at 0.
		oficinas.gestionarOficina(new OficinaBean("O00000202", "7", "M"));
		assertEquals("7", oficinas.getOficina("O00000202").getNumSecuenciaOficina());
		assertEquals('0', oficinas.getOficina("O00000202").getItBorrado().charValue());
		assertEquals("O00000201", oficinas.getOficinaBean("O00000201").getCdEnRgProcesa());
		assertTrue(codigos(oficinas.getOficinas()).containsAll(Arrays.asList("O00000201", "O00000202")));
		assertTrue(oficinas.getOficinasBean().stream().anyMatch(o -> o.getCdEnRgProcesa().equals("O00000202")));

		// Requests page 0 of size 10, sorted by CD_EN_RG_PROCESA descending, so 202 comes before
		// 201. O00000203 was never registered and does not show up.
		PageAndSort pagina = new PageAndSort(0, 10, Arrays.asList(new FieldAndSort("CD_EN_RG_PROCESA", "DESC")));
		List<String> todas = Arrays.asList("O00000201", "O00000202", "O00000203");
		assertEquals(Arrays.asList("O00000202", "O00000201"), codigos(oficinas.getOficinasByFiltro(todas, "A", pagina)));
		oficinas.gestionarOficina(new OficinaBean("O00000201", "1", "B"));
		// B sets itBorrado to 1 and moves the office from the A filter to the B filter. The filter
		// call also writes the total count back into pagina.
		assertEquals('1', oficinas.getOficina("O00000201").getItBorrado().charValue());
		assertEquals(Arrays.asList("O00000202"), codigos(oficinas.getOficinasByFiltro(todas, "A", pagina)));
		assertEquals(1, pagina.getTotalElements());
		assertEquals(Arrays.asList("O00000201"), codigos(oficinas.getOficinasByFiltro(todas, "B", pagina)));
		// A null page still filters, just without paging.
		assertTrue(codigos(oficinas.getOficinasByFiltro(todas, "A", null)).contains("O00000202"));
		// After B, comprobarOficinaMismaInstalacion(1, ...) is false for this office.
		assertFalse(oficinas.comprobarOficinaMismaInstalacion(1, "O00000201"));

		// A again sets itBorrado back to 0.
		oficinas.gestionarOficina(new OficinaBean("O00000201", "1", "A"));
		assertEquals('0', oficinas.getOficina("O00000201").getItBorrado().charValue());
	}

	@Test
	void rechazaCodigosYOperacionesNoValidosYOficinasQueNoExisten() {
		// A malformed code gives E0097. M and B on an office that does not exist give E0099. The
		// unknown operation Z gives E0085, which is compared by description.
		assertEquals(CatErrorAppEnum.E0097.getCodigo(), error(new OficinaBean("X1", "1", "A")).getCodigo());
		assertEquals(CatErrorAppEnum.E0099.getCodigo(), error(new OficinaBean("O00000299", "1", "M")).getCodigo());
		assertEquals(CatErrorAppEnum.E0099.getCodigo(), error(new OficinaBean("O00000299", "1", "B")).getCodigo());
		assertEquals(CatErrorAppEnum.E0085.getDescripcion(), error(new OficinaBean("O00000299", "1", "Z")).getDescripcion());
	}

	private InterException error(OficinaBean oficina) {
		return assertThrows(InterException.class, () -> oficinas.gestionarOficina(oficina));
	}
}
