/*
 * Reads, saves and deletes annex files on the local filesystem for the inter service. For reading,
 * a file on disk takes precedence, and only when it is absent can the content be fetched from CSV
 * storage through the client service. The state service decides whether an annex belonging to an
 * entry in state R must be removed from disk. IO failures on read and save are turned into
 * InterException codes E0028 and E0027.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.FileService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.sirCommons.utils.FileUtil;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirFileService")
@Transactional("transactionManagerInter")
public class FileServiceImpl implements FileService {

	/**
	 * Constante LOGGER.
	 */
	private static Logger logger = Logger.getLogger(FileServiceImpl.class);

	
	@Resource(name="interSirClienteService")
	private ClienteService clienteService;
	
	@Resource(name="interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;
	
	
	@Override
	public void deleteAnexoDeFs(String rutaCompleta) {
		// The existence check turns a missing file into an info log line instead of a call to
		// deleteFile.
		if(FileUtil.existFile(rutaCompleta)){
			FileUtil.deleteFile(rutaCompleta);
		} else {
			logger.info("No se puede borrar el anexo de FS, no existe fichero en la ruta: " + rutaCompleta);
		}
	}
	
	/**
	 * Borra el anexo de FS si alguno de los estados de su asiento es R.
	 */
	public void deleteAnexoDeFsAsientoR(Anexo anexo) {
		// The first entry state for which isR is true deletes the file, and break prevents
		// repeated deletion. With no such state, or an empty set, the file is kept.
		for(EstadoAsiento estadoAsiento: anexo.getAsiento().getEstadoAsientos()){
			if(estadoAsientoService.isR(estadoAsiento.getCdEstado())){
				deleteAnexoDeFs(anexo.getDsRutaArchivo());
				break;
			}
		}	
	}
	
	@Override
	public void deleteAnexosDeFs(Set<Anexo> anexos){
		for(Anexo anexo: anexos){
			FileUtil.deleteFile(anexo.getDsRutaArchivo());
		}
	}

	@Override
	public byte[] getContenidoAnexo(String rutaArchivo, char itStorage, String dsTpMime, String cdCsv) throws InterException {
		byte[] contenido = null;
		// Disk wins: a non-null path to an existing file is read from the filesystem. Otherwise
		// content comes from CSV storage only when itStorage, compared case-insensitively as text,
		// equals the downloaded-or-integrated code. For example, a null path and any other
		// itStorage return null.
		if(rutaArchivo!=null && FileUtil.existFile(rutaArchivo)){
			logger.debug("[Se recupera el contenido de Anexos de FS]");
			contenido = getContenidoFicheroPorRutaDeFs(rutaArchivo);
		} else if(String.valueOf(TipoEstadoContenidoEnum.ANEXO_DESCARGADO_O_DESTINO_INTEGRADO_CON_RU.getCodigo()).equalsIgnoreCase(String.valueOf(itStorage))){
			contenido = this.clienteService.getContenidoFicheroDeCsvStorage(dsTpMime, cdCsv);
		}
		
		return contenido;
	}
	
	@Override
	public byte[] getContenidoFicheroPorRutaDeFs(String rutaCompleta) throws InterException {
		logger.debug("ruta del fichero: " + rutaCompleta);
		try {
			return FileUtil.getFile(rutaCompleta);
		} catch (IOException e) {
			// The logged message is cut to at most 100 characters; the full exception is still
			// attached to the log entry.
			logger.error(StringUtil.getStringMax(e.getMessage(),100), e);
			throw new InterException(CatErrorAppEnum.E0028);
		}
	}
	/**
	 * Método que guarda el fichero.
	 */
	@Override
	public Path saveFile(byte[] contenido, String rutaCompleta) throws InterException {
		Path path;
		try {
			path = FileUtil.saveFile(contenido, rutaCompleta);
		} catch (IOException e) {
			// The IOException is reported to callers as E0027's description.
			throw new InterException(CatErrorAppEnum.E0027.getDescripcion(), e.getCause());
		}
		return path;
	}
}
