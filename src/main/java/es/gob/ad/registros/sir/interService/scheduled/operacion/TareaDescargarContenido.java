/*
 * Downloads the content of each attachment whose id is given, calling descargarAnexo once per id.
 */
package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.service.ConsultaService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Descarga del repositorio el contenido de los anexos pendientes de descarga.
 */
@Component("tareaDescargarContenido")
public class TareaDescargarContenido implements ITarea {

	private static final Logger logger = Logger.getLogger(TareaDescargarContenido.class);

	@Resource(name = "interSirConsultaService")
	private ConsultaService consultaService;

	@Override
	public void procesar(List<Long> ids) {
		for (Long id : ids) {
			// Each id has its own try, so a failure is logged and the loop moves on to the next
			// attachment. A null list throws before the loop starts.
			try {
				consultaService.descargarAnexo(id);
			} catch (Exception e) {
				logger.error("Error al descargar el contenido del anexo " + id, e);
			}
		}
	}
}
