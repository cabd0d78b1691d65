package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.exception.InterException;

import java.nio.file.Path;

/**
 * The interface Ficheros service.
 */
public interface FileService extends IFileService {

	/**
	 * DIVIDE EL CONTENIDO DE LA RUTA CSV EXTRAE EL ID RECURSO Y EL DOCUMENTO SIR PARA LLAMAR AL REPOSITORIO DONDE SE
	 * ENCUENTRE ALMACENADO
	 * @param ruta
	 * 			La ruta del fichero en file system
	 * @param itStorage
	 * 			indicador de dónde se guarda el contenido del fichero
	 * @param dsTpMime
	 * 			tipo MIME del fichero
	 * @param cdCsv
	 * 			CSV del fichero en CSV Storage
	 * @return contenido del fichero en file system
	 * @throws InterException
	 * 			En caso de fallo
	 */
	byte[] getContenidoAnexo(final String ruta, final char itStorage, final String dsTpMime, final String cdCsv) throws InterException;

	/**
	 * Recupera un fichero por su ruta del FS.
	 * @param ruta
	 * 		La propia ruta de la carpeta
	 * @return
	 * 		Un array de bytes para la conversión a fichero
	 * @throws InterException
	 * 			En caso de fallo
	 */
	byte[] getContenidoFicheroPorRutaDeFs(String ruta) throws InterException;

	/**
	 * Graba en una ruta el contenido del fichero.
	 * @param contenido
	 * 			El array de bytes del documento
	 * @param rutaStorageDst
	 * 			Ruta donde se almacenará
	 * @return
	 * 			La ruta del fichero guardado
	 * @throws InterException
	 * 			Si se produce una excepción al crear el fichero
	 */
	Path saveFile(byte[] contenido, String rutaStorageDst) throws InterException;
}
