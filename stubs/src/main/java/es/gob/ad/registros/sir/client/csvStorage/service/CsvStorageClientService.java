// Sustituto del cliente del servicio web de almacenamiento CSV: un fichero por CSV en la carpeta que nombra csvStorageUrl.
package es.gob.ad.registros.sir.client.csvStorage.service;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

import es.gob.ad.registros.sir.client.csvStorage.exception.CSVStorageException;
import es.gob.ad.registros.sir.client.csvStorage.utils.configuration.CsvStorageConfiguration;

@Service("csvStorageClientService")
public class CsvStorageClientService {

	private static final Logger logger = Logger.getLogger(CsvStorageClientService.class);

	@Resource(name = "csvStorageConfiguration")
	private CsvStorageConfiguration csvStorageConfiguration;

	/** Guarda (o reemplaza) el documento bajo su CSV. */
	public void guardarDocumento(String csv, byte[] contenido) throws CSVStorageException {
		if (contenido == null) {
			throw new CSVStorageException("No hay contenido que guardar para el CSV " + csv);
		}
		Path fichero = getRutaDocumento(csv);
		try {
			Files.createDirectories(fichero.getParent());
			Files.write(fichero, contenido);
		} catch (IOException e) {
			throw new CSVStorageException("No se pudo guardar el documento con CSV " + csv + " en " + fichero, e);
		}
		logger.info("Documento con CSV " + csv + " guardado en " + fichero);
	}

	/** Devuelve el documento guardado bajo el CSV. */
	public byte[] obtenerDocumento(String csv) throws CSVStorageException {
		Path fichero = getRutaDocumento(csv);
		if (!Files.isRegularFile(fichero)) {
			throw new CSVStorageException("No hay ningun documento con CSV " + csv + " en " + fichero.getParent());
		}
		try {
			return Files.readAllBytes(fichero);
		} catch (IOException e) {
			throw new CSVStorageException("No se pudo leer el documento con CSV " + csv + " de " + fichero, e);
		}
	}

	/** Nombre del fichero de un CSV: el CSV con todo caracter fuera de [A-Za-z0-9_-] cambiado por '_'. */
	public static String getNombreFichero(String csv) {
		return csv.replaceAll("[^A-Za-z0-9_-]", "_");
	}

	private Path getRutaDocumento(String csv) throws CSVStorageException {
		String carpeta = csvStorageConfiguration.getCsvStorageUrl();
		if (carpeta == null || carpeta.trim().isEmpty()) {
			throw new CSVStorageException("No se ha configurado la carpeta del almacen de CSV (csvStorageUrl)");
		}
		if (csv == null || csv.trim().isEmpty()) {
			throw new CSVStorageException("El CSV del documento esta vacio");
		}
		return Paths.get(carpeta).toAbsolutePath().resolve(getNombreFichero(csv));
	}
}
