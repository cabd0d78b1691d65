package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Anexo;

import java.util.Set;

/**
 * Borrado de los ficheros de anexos del sistema de ficheros.
 */
public interface IFileService {

	/**
	 * Deletes by full path, by anexo set, or per anexo of an R asiento.
	 */
	void deleteAnexoDeFs(String rutaCompleta);

	void deleteAnexosDeFs(Set<Anexo> anexos);

	void deleteAnexoDeFsAsientoR(Anexo anexo);
}
