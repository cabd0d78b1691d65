package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.client.cirCct.type.Traza;
import es.gob.ad.registros.sir.client.regage.bean.PeticionRegistro;
import es.gob.ad.registros.sir.client.regage.bean.ResultadoRegistro;
import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.utils.enums.EstadoTrazabilidadEnum;

/**
 * Clientes de los servicios externos: CIR (WS6B ficheros de intercambio, WS7 mensajes de control),
 * CCT (trazabilidad), RegAge y CSV Storage.
 */
public interface ClienteService {

	/** Entrega al CIR (WS6B) el XML SICRES4 de un fichero de intercambio. */
	void recepcionFicheroDeAplicacion6B(String xmlFicheroIntercambio) throws InterException;

	/** Entrega al CIR (WS7) el XML de un mensaje de control; true si el CIR lo acepta. */
	boolean recepcionMensajeDatosControlDeAplicacion(String xmlMensajeControl) throws InterException;

	/**
	 * Delegates to the RegAge client and passes its answer through unchanged; no exception is
	 * declared.
	 */
	boolean isRegAgeOk();

	/**
	 * A RegAge failure comes back as InterException E0019 carrying the RegAge technical error
	 * text.
	 */
	ResultadoRegistro registrar(PeticionRegistro peticion) throws InterException;

	/**
	 * Returns 0 when stored and 1 when not; storage errors are logged, not thrown.
	 */
	Integer guardarAnexoEnCsvStorage(String csv, String idEni, ContenidoBean contenidoBean);

	/**
	 * dir3 is only logged; the result matches the three-argument form.
	 */
	Integer guardarAnexoEnCsvStorage(String dir3, String csv, String idEni, ContenidoBean contenidoBean);

	/**
	 * The state code is written onto the given Traza before sending.
	 */
	void registrarTraza(Traza traza, EstadoTrazabilidadEnum estado) throws InterException;

	/**
	 * dsTpMime does not affect the lookup; the CSV alone selects the document.
	 */
	byte[] getContenidoFicheroDeCsvStorage(String dsTpMime, String cdCsv) throws InterException;
}
