/*
 * Downloads from DIR3 the offices changed since the given date and rebuilds each one locally. Any
 * stored copy is deleted, and unless the downloaded office is extinguished, a new office is
 * inserted with its contacts and services. Failures are not isolated per office: the first
 * exception ends the loop. The run is audited under OFICINAS with the error text, or with the
 * correct-result constant on success.
 */
package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.client.dir3.ws.service.DirectorioClientService;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IAuditoriaSincroDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ContactoOfi;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.OficinasDIR3;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ServiciosOfi;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IAuditoriaSincroService;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IOficinasDIR3Service;
import es.gob.ad.registros.sir.interService.operacion.base.ITareaDIR3;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Descarga de DIR3 las oficinas modificadas desde la última ejecución correcta y las guarda con sus contactos
 * y servicios; las extinguidas se borran.
 */
@Component("tareaActualizarOficinas")
public class TareaActualizarOficinas implements ITareaDIR3 {

	private static final Logger logger = Logger.getLogger(TareaActualizarOficinas.class);

	/** Nombre con el que se audita la sincronización de oficinas. */
	static final String TABLA = "OFICINAS";

	/** Estado DIR3 de una oficina extinguida. */
	private static final String ESTADO_EXTINGUIDA = "E";

	@Resource(name = "directorioClientService")
	private DirectorioClientService directorioClientService;

	@Resource(name = "interSirOficinasDIR3Service")
	private IOficinasDIR3Service oficinasDIR3Service;

	@Resource(name = "interSirAuditoriaSincroService")
	private IAuditoriaSincroService auditoriaSincroService;

	@Override
	public void actualizar(Date fechaUltimaEjecucion, String tipoEjecucion) {
		String resultado;
		try {
			// fechaUltimaEjecucion is passed as is to descargarOficinas. The log reports how many
			// offices were downloaded, extinguished ones included.
			List<DirectorioClientService.Oficina> oficinas = directorioClientService.descargarOficinas(fechaUltimaEjecucion);
			for (DirectorioClientService.Oficina oficina : oficinas) {
				actualizarOficina(oficina);
			}
			logger.info("Oficinas actualizadas desde DIR3 desde " + fechaUltimaEjecucion + ": " + oficinas.size());
			resultado = IAuditoriaSincroDao.RESULTADO_CORRECTO;
		} catch (Exception e) {
			logger.error("Error al actualizar las oficinas de DIR3", e);
			resultado = StringUtil.getStringMax("ERROR: " + e.getMessage(), 255);
		}
		auditoriaSincroService.insertarAuditoria(TABLA, tipoEjecucion, resultado);
	}

	/**
	 * Sustituye la oficina guardada (con sus contactos y servicios) por la descargada, o la borra si está extinguida.
	 */
	private void actualizarOficina(DirectorioClientService.Oficina descargada) throws ServiceException {
		// Any stored copy is deleted first, so the office is replaced rather than merged field by
		// field. A code not yet stored simply skips the delete.
		OficinasDIR3 guardada = oficinasDIR3Service.getOficinas(descargada.getCodigo());
		if (guardada != null) {
			oficinasDIR3Service.deleteOficinas(guardada);
		}
		// An extinguished office (state E) stops here after the delete, so it is removed locally
		// and never reinserted. If it was never stored, nothing changes.
		if (ESTADO_EXTINGUIDA.equals(descargada.getEstado())) {
			return;
		}
		OficinasDIR3 oficina = new OficinasDIR3();
		oficina.setCIdOficina(descargada.getCodigo());
		oficina.setCDnmOficina(descargada.getDenominacion());
		List<ContactoOfi> contactos = new ArrayList<>();
		for (DirectorioClientService.Contacto contacto : descargada.getContactos()) {
			// Each contact and each service is built with a null first argument and a reference
			// back to the new office, so they are tied to it when insertOficinas saves the office.
			contactos.add(new ContactoOfi(null, contacto.getTipo(), oficina, contacto.getValor()));
		}
		oficina.setContactosOficina(contactos);
		List<ServiciosOfi> servicios = new ArrayList<>();
		for (DirectorioClientService.Servicio servicio : descargada.getServicios()) {
			servicios.add(new ServiciosOfi(null, servicio.getCodigoServicio(), servicio.getDescripcion(), oficina));
		}
		oficina.setServiciosOficina(servicios);
		oficinasDIR3Service.insertOficinas(oficina);
	}
}
