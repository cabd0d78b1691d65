package es.gob.ad.registros.sir.interService.utils.validaciones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Base64;

import org.junit.jupiter.api.Test;

import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;

class ValidacionesBase64Test {

	@Test
	void aceptaUnAsientoBuenoYRechazaUnCampoBase64Malo() throws InterException {
		AsientoBean asiento = new AsientoBean();
		asiento.setTsRgOrigen(Base64.getEncoder().encodeToString("sello".getBytes()));
		ValidacionesBase64.validacionesCamposBase64Envio(asiento);

		asiento.setTsRgPresentacion("no es base64 ***");
		InterException error = assertThrows(InterException.class, () -> ValidacionesBase64.validacionesCamposBase64Envio(asiento));
		assertEquals(CatErrorAppEnum.E0003.getCodigo(), error.getCodigo());
	}

	@Test
	void rechazaUnFicheroRecibidoConUnSelloNoBase64() {
		String registro = "<Fichero_Intercambio_SICRES_4><De_Asiento><Timestamp_Registro>%%%</Timestamp_Registro></De_Asiento>"
				+ "</Fichero_Intercambio_SICRES_4>";
		assertThrows(InterException.class, () -> ValidacionesBase64.validacionesCamposBase64Recibido(registro));
	}
}
