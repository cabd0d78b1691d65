package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.client.dir3.ws.service.DirectorioClientService;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IAuditoriaSincroDao;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IAuditoriaSincroService;
import es.gob.ad.registros.sir.interService.operacion.base.ITareaDIR3;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Descarga de DIR3 las unidades modificadas desde la última ejecución correcta. La instalación no guarda
 * unidades (no hay tabla de unidades): la descarga se registra en el log y en la auditoría.
 */
@Component("tareaActualizarUnidades")
public class TareaActualizarUnidades implements ITareaDIR3 {

	private static final Logger logger = Logger.getLogger(TareaActualizarUnidades.class);

	/** Nombre con el que se audita la sincronización de unidades. */
	static final String TABLA = "UNIDADES";

	@Resource(name = "directorioClientService")
	private DirectorioClientService directorioClientService;

	@Resource(name = "interSirAuditoriaSincroService")
	private IAuditoriaSincroService auditoriaSincroService;

	@Override
	public void actualizar(Date fechaUltimaEjecucion, String tipoEjecucion) {
		String resultado;
		try {
			// The units are only logged at debug level and nothing is stored, so a correct result
			// means only that the download succeeded.
			List<DirectorioClientService.Unidad> unidades = directorioClientService.descargarUnidades(fechaUltimaEjecucion);
			for (DirectorioClientService.Unidad unidad : unidades) {
				logger.debug("Unidad " + unidad.getCodigo() + " - " + unidad.getDenominacion() + " modificada " + unidad.getFechaModificacion());
			}
			logger.info("Unidades descargadas de DIR3 desde " + fechaUltimaEjecucion + ": " + unidades.size());
			resultado = IAuditoriaSincroDao.RESULTADO_CORRECTO;
		} catch (Exception e) {
			logger.error("Error al descargar las unidades de DIR3", e);
			// The error text is cut to 255 characters for the audit row.
			resultado = StringUtil.getStringMax("ERROR: " + e.getMessage(), 255);
		}
		auditoriaSincroService.insertarAuditoria(TABLA, tipoEjecucion, resultado);
	}
}
