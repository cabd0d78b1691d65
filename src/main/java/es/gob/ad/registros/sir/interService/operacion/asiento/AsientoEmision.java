package es.gob.ad.registros.sir.interService.operacion.asiento;

import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;

import org.springframework.stereotype.Component;

/**
 * Asiento que se emite desde una oficina de la instalación.
 */
@Component("asientoEmision")
public class AsientoEmision extends AsientoGenerico {

	/**
	 * Construye el fichero de intercambio SICRES4 del asiento.
	 */
	@Override
	public FicheroIntercambioSICRES4 prepararAsiento(AsientoBean asientoBean) throws InterException {
		// The file is built anew on every call; nothing is cached between prepararAsiento and
		// procesarAsiento.
		return generarFicheroIntercambioSicres(asientoBean);
	}

	/**
	 * Construye el fichero de intercambio y lo valida para la oficina de origen.
	 */
	@Override
	public void procesarAsiento(AsientoBean asientoBean) throws InterException {
		// Validation is always done against the origin office (getCdEnRgOrigen), never the
		// destination office.
		validarAsiento(asientoBean.getCdEnRgOrigen(), asientoBean, prepararAsiento(asientoBean));
	}
}
