package es.gob.ad.registros.sir.interService.operacion.base;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;

/**
 * Operaciones sobre un asiento de emisión o de recepción.
 */
public interface IAsiento {

	/** Fichero de intercambio del asiento (null en recepción, donde se valida el recibido). */
	FicheroIntercambioSICRES4 prepararAsiento(AsientoBean asientoBean) throws InterException;

	/**
	 * oficina is the office the file is validated for; AsientoEmision passes the origin office
	 * code.
	 */
	void validarAsiento(String oficina, AsientoBean asientoBean, FicheroIntercambioSICRES4 fI) throws InterException;

	void procesarAsiento(AsientoBean asientoBean) throws InterException;

	void enviarAsiento(AsientoBean asientoBean, Asiento asiento) throws InterException;

	/** Valida el fichero contra el XSD y devuelve su XML. */
	String validarFI(FicheroIntercambioSICRES4 fI) throws InterException;
}
