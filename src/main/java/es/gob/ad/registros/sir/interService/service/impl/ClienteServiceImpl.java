/*
 * Wraps the CIR/CCT, RegAge and CSV store clients behind one interface. Each client's checked
 * exception is turned into an InterException with its own error code, so callers only deal with
 * one exception type. Storing in the CSV store is the one operation that never throws; it returns
 * 0 or 1 instead. registrarTraza writes the state code onto the trace before sending it.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.client.cirCct.exception.CctException;
import es.gob.ad.registros.sir.client.cirCct.service.CirCctClientService;
import es.gob.ad.registros.sir.client.cirCct.type.Traza;
import es.gob.ad.registros.sir.client.csvStorage.exception.CSVStorageException;
import es.gob.ad.registros.sir.client.csvStorage.service.CsvStorageClientService;
import es.gob.ad.registros.sir.client.regage.bean.PeticionRegistro;
import es.gob.ad.registros.sir.client.regage.bean.ResultadoRegistro;
import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;
import es.gob.ad.registros.sir.client.regage.ws.service.RegageClientService;
import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.utils.enums.EstadoTrazabilidadEnum;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * Acceso a los servicios externos (CIR, CCT, RegAge y almacén de CSV) a través de sus clientes.
 */
@Service("interSirClienteService")
public class ClienteServiceImpl implements ClienteService {

	private static final Logger logger = Logger.getLogger(ClienteServiceImpl.class);

	/** Resultado de guardarAnexoEnCsvStorage cuando el documento queda guardado. */
	private static final Integer GUARDADO = 0;

	/** Resultado de guardarAnexoEnCsvStorage cuando no se ha podido guardar. */
	private static final Integer NO_GUARDADO = 1;

	@Resource(name = "cirCctClientService")
	private CirCctClientService cirCctClientService;

	@Resource(name = "regageClientService")
	private RegageClientService regageClientService;

	@Resource(name = "csvStorageClientService")
	private CsvStorageClientService csvStorageClientService;

	/**
	 * Sends the SICRES4 exchange file XML through the CCT client; a CctException becomes E0077,
	 * keeping the client message as the description and the client exception as the cause.
	 */
	@Override
	public void recepcionFicheroDeAplicacion6B(String xmlFicheroIntercambio) throws InterException {
		try {
			cirCctClientService.enviarFicheroIntercambio(xmlFicheroIntercambio);
		} catch (CctException e) {
			throw new InterException(CatErrorAppEnum.E0077, e, e.getMessage());
		}
	}

	@Override
	public boolean recepcionMensajeDatosControlDeAplicacion(String xmlMensajeControl) throws InterException {
		try {
			// The client call returns nothing, so reaching the return means it did not throw. As a
			// result, true is the only value this method returns, and a refusal surfaces as
			// InterException E0030.
			cirCctClientService.enviarMensajeControl(xmlMensajeControl);
			return true;
		} catch (CctException e) {
			throw new InterException(CatErrorAppEnum.E0030, e, e.getMessage());
		}
	}

	@Override
	public boolean isRegAgeOk() {
		// Delegates unchanged to the RegAge client; no exception is translated here.
		return regageClientService.isRegAgeOk();
	}

	@Override
	public ResultadoRegistro registrar(PeticionRegistro peticion) throws InterException {
		try {
			return regageClientService.registrar(peticion);
		} catch (RegageException e) {
			// Uses the RegAge exception's technical error text as the description, not its
			// message.
			throw new InterException(CatErrorAppEnum.E0019, e, e.getErrorTecnico());
		}
	}

	@Override
	public Integer guardarAnexoEnCsvStorage(String csv, String idEni, ContenidoBean contenidoBean) {
		try {
			// Only the content bytes are sent, under the CSV code; idEni appears only in the log
			// lines.
			csvStorageClientService.guardarDocumento(csv, contenidoBean.getContenido());
			logger.debug("Documento con CSV " + csv + " (idEni " + idEni + ") guardado en el almacén de CSV");
			return GUARDADO;
		} catch (CSVStorageException e) {
			logger.error("No se ha podido guardar el documento con CSV " + csv + " (idEni " + idEni + ") en el almacén de CSV", e);
			return NO_GUARDADO;
		}
	}

	@Override
	public Integer guardarAnexoEnCsvStorage(String dir3, String csv, String idEni, ContenidoBean contenidoBean) {
		// dir3 is only written to the debug log; storing is delegated unchanged to the
		// three-argument overload.
		logger.debug("Guardado en el almacén de CSV para la entidad " + dir3);
		return guardarAnexoEnCsvStorage(csv, idEni, contenidoBean);
	}

	@Override
	public void registrarTraza(Traza traza, EstadoTrazabilidadEnum estado) throws InterException {
		// The state code is set on the caller's Traza before sending, so the object passed in is
		// changed even when sending fails with E0001.
		traza.setCdEstado(estado.getCodigo());
		try {
			cirCctClientService.registrarTraza(traza);
		} catch (CctException e) {
			throw new InterException(CatErrorAppEnum.E0001, e, e.getMessage());
		}
	}

	@Override
	public byte[] getContenidoFicheroDeCsvStorage(String dsTpMime, String cdCsv) throws InterException {
		try {
			// dsTpMime is not passed to the client; the document is fetched only by its CSV code,
			// and a failure becomes E0133.
			return csvStorageClientService.obtenerDocumento(cdCsv);
		} catch (CSVStorageException e) {
			throw new InterException(CatErrorAppEnum.E0133, e, e.getMessage());
		}
	}
}
