package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.exception.InterException;

/**
 * Entrada desde el CIR: ficheros de intercambio (WS8) y mensajes de control (WS9).
 */
public interface IEntradaService {

	/**
	 * registro is the XML of a fichero de intercambio received through WS8.
	 */
	void recibirAsiento(String registro) throws InterException;

	/**
	 * Deprecated forms take a separate signature string.
	 */
	@Deprecated
	void recibirAsiento(String registro, String firmaRegistro) throws InterException;

	void recibirMensajeControl(String mensaje) throws InterException;

	@Deprecated
	void recibirMensajeControl(String mensaje, String firma) throws InterException;
}
