/*
 * Tests SalidaService's two ways of registering in RegAge: registrarRegage, built from a
 * PeticionRegistroBean, and registrar, built from an entry. Each success is checked through the
 * returned date, which must be close to now. It is also checked through the XML the service wrote
 * to the "wsdlWsRegage" folder, in a file named after the returned registry number. Validation
 * failures are checked against CatErrorAppEnum codes, each caused by changing one field of an
 * otherwise valid request.
 */
package es.gob.ad.registros.sir.interService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interService.bean.AnexoRegistroBean;
import es.gob.ad.registros.sir.interService.bean.InteresadoBean;
import es.gob.ad.registros.sir.interService.bean.InteresadoNotificaBean;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.bean.RespuestaRegistrarBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.SalidaService;

class RegistroRegageTest {

	private static final String OFICINA = "O00000401";

	private final SalidaService salida = ContextoPruebas.bean("interSirSalidaService", SalidaService.class);

	/**
	 * Builds a valid request: one interested person with electronic addresses for both the person
	 * and a representative, and one PDF annex with a CSV code, hash and size. The tests change
	 * single fields of a fresh copy to trigger one rule at a time.
	 */
	private static PeticionRegistroBean peticion() {
		PeticionRegistroBean peticion = new PeticionRegistroBean();
		peticion.setTipoAsiento("0");
		peticion.setCdOficinaOrigen(OFICINA);
		peticion.setCdOficinaDestino("O00000402");
		peticion.setResumenAsunto("Solicitud registrada en RegAge");
		peticion.setTipoDigitalizacion("3");
		InteresadoBean persona = new InteresadoBean();
		persona.setTipoPersonaInteresado("1");
		persona.setDocumentoIdentificacionInteresado("12345678Z");
		persona.setNombreInteresado("Ana");
		persona.setPrimerApellidoInteresado("García");
		persona.setDireccionElectronicaInteresado("ana@dehu.es");
		persona.setNombreRepresentante("Luis");
		persona.setDireccionElectronicaRepresentante("luis@dehu.es");
		InteresadoNotificaBean interesado = new InteresadoNotificaBean();
		interesado.setInteresado(persona);
		peticion.getInteresados().add(interesado);
		AnexoRegistroBean anexo = new AnexoRegistroBean();
		anexo.setNombre("solicitud.pdf");
		anexo.setCodigoCSV("CSV-REGAGE-1");
		anexo.setTipoMime("application/pdf");
		anexo.setHash("aGFzaA==");
		anexo.setTamanioFichero(3L);
		peticion.getAnexos().add(anexo);
		return peticion;
	}

	private static String registrado(RespuestaRegistrarBean respuesta) throws IOException {
		// The returned date may differ from the clock by less than 60 seconds in either direction.
		// If no "<number>.xml" file exists, readAllBytes throws and the test fails.
		assertTrue(Math.abs(System.currentTimeMillis() - respuesta.getFechaRegistro().getTime()) < 60000);
		Path fichero = ContextoPruebas.carpeta("wsdlWsRegage").resolve(respuesta.getNumeroRegistro() + ".xml");
		return new String(Files.readAllBytes(fichero), StandardCharsets.UTF_8);
	}

	@Test
	void registraLaPeticionYElAsientoEnRegageConElNumeroYLaFechaQueDa() throws InterException, IOException {
		// Both registrations run after AsientosPrueba.oficina has been called for OFICINA.
		AsientosPrueba.oficina(OFICINA);
		RespuestaRegistrarBean primera = salida.registrarRegage(peticion());
		String enviada = registrado(primera);
		// The request's office, summary, annex CSV and both electronic addresses must all appear
		// in the generated XML.
		assertTrue(enviada.contains(OFICINA) && enviada.contains("Solicitud registrada en RegAge") && enviada.contains("CSV-REGAGE-1"));
		assertTrue(enviada.contains("ana@dehu.es") && enviada.contains("luis@dehu.es"));

		RespuestaRegistrarBean segunda = salida.registrar(AsientosPrueba.asiento(AsientosPrueba.intercambio(OFICINA), OFICINA, "O00000402"));
		String registro = registrado(segunda);
		assertTrue(registro.contains("Solicitud de prueba"));
		// The presentation time must be written as exactly fourteen digits inside
		// fechaHoraPresentacion.
		assertTrue(registro.matches("(?s).*<fechaHoraPresentacion>\\d{14}</fechaHoraPresentacion>.*"));
	}

	@Test
	void rechazaLaPeticionSinResumenOConUnAnexoDeExtensionNoPermitida() throws InterException {
		AsientosPrueba.oficina(OFICINA);
		PeticionRegistroBean sinResumen = peticion();
		// A summary made only of a space is refused with E0153. An annex whose name ends in ".exe"
		// is refused with E0065, while the same request with "solicitud.pdf" is accepted.
		sinResumen.setResumenAsunto(" ");
		assertEquals(CatErrorAppEnum.E0153.getCodigo(), assertThrows(InterException.class, () -> salida.registrarRegage(sinResumen)).getCodigo());
		PeticionRegistroBean extension = peticion();
		extension.getAnexos().get(0).setNombre("programa.exe");
		assertEquals(CatErrorAppEnum.E0065.getCodigo(), assertThrows(InterException.class, () -> salida.registrarRegage(extension)).getCodigo());
	}
}
