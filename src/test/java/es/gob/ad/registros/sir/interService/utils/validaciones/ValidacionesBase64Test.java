/*
 * Checks that validating a received SICRES 4 interchange XML throws InterException when the
 * Timestamp_Registro inside De_Asiento is not Base64.
 */
package es.gob.ad.registros.sir.interService.utils.validaciones;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interService.exception.InterException;

class ValidacionesBase64Test {

	@Test
	void rechazaUnFicheroRecibidoConUnSelloNoBase64() {
		String registro = "<Fichero_Intercambio_SICRES_4><De_Asiento><Timestamp_Registro>%%%</Timestamp_Registro></De_Asiento>"
				+ "</Fichero_Intercambio_SICRES_4>";
		assertThrows(InterException.class, () -> ValidacionesBase64.validacionesCamposBase64Recibido(registro));
	}
}
