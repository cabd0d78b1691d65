// Sustituto del IEniDocumentService del cliente del almacenamiento CSV: separa un documento ENI en sus partes.
package es.gob.ad.registros.sir.client.csvStorage.eniDocument.service;

import java.io.File;
import java.util.List;
import java.util.Map;

import es.gob.ad.registros.sir.client.csvStorage.eniDocument.exception.EniDocumentException;
import es.gob.ad.registros.sir.client.csvStorage.exception.CSVStorageException;

// Mapa devuelto (valores byte[], texto en UTF-8, vacios si faltan): "ContenidoBean" -> [contenido, nombreFormato];
// "MetadatosAnexo" -> [versionNTI, identificador, organo, fechaCaptura yyyy/MM/dd HH:mm:ss, estado elaboracion,
// identificadorDocumentoOrigen, tipo documental]; "FirmasBean" -> una lista [tipoFirma, firma] por firma.
@SuppressWarnings("rawtypes")
public interface IEniDocumentService {

	/** Lee el documento ENI de un fichero. */
	Map<String, List> generaStringDocEni(File docEni) throws CSVStorageException, EniDocumentException;

	/** Lee el documento ENI de su texto XML. */
	Map<String, List> generaByteDocEni(String docEni) throws CSVStorageException, EniDocumentException;

	Map<String, List> generaAnexoBeanDocEni(byte[] docEni) throws CSVStorageException, EniDocumentException;
}
