/*
 * Synchronizes the autonomous community, province and locality catalogues from the DIR3 directory
 * client into local tables, upserting every record of each dump. actualizar runs the three steps
 * in a fixed order because provinces are linked to communities written by the first step, and
 * localities are checked against provinces written by the second. Any exception stops the
 * remaining steps. Every run ends in one audit row for CATALOGO, carrying either the
 * correct-result constant or the error text.
 */
package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.client.dir3.ws.service.DirectorioClientService;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IAuditoriaSincroDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatComunidadAutonoma;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidad;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidadId;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatProvincia;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IAuditoriaSincroService;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.ICatComunidadAutonomaService;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.ICatLocalidadService;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.ICatProvinciaService;
import es.gob.ad.registros.sir.interService.operacion.base.ITareaDIR3;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Vuelca de DIR3 los catálogos de comunidades autónomas, provincias y localidades (siempre completos).
 */
@Component("tareaActualizarCatalogo")
public class TareaActualizarCatalogo implements ITareaDIR3 {

	private static final Logger logger = Logger.getLogger(TareaActualizarCatalogo.class);

	/** Nombre con el que se audita la sincronización del catálogo. */
	static final String TABLA = "CATALOGO";

	@Resource(name = "directorioClientService")
	private DirectorioClientService directorioClientService;

	@Resource(name = "interSirCatComunidadAutonomaService")
	private ICatComunidadAutonomaService catComunidadAutonomaService;

	@Resource(name = "interSirCatProvinciaService")
	private ICatProvinciaService catProvinciaService;

	@Resource(name = "interSirCatLocalidadService")
	private ICatLocalidadService catLocalidadService;

	@Resource(name = "interSirAuditoriaSincroService")
	private IAuditoriaSincroService auditoriaSincroService;

	@Override
	public void actualizar(Date fechaUltimaEjecucion, String tipoEjecucion) {
		// resultado is assigned on both the success and the failure path, so the audit call after
		// the try always has a value to record.
		String resultado;
		try {
			actualizarComunidades();
			actualizarProvincias();
			actualizarLocalidades();
			resultado = IAuditoriaSincroDao.RESULTADO_CORRECTO;
		} catch (Exception e) {
			logger.error("Error al actualizar el catálogo de DIR3", e);
			resultado = StringUtil.getStringMax("ERROR: " + e.getMessage(), 255);
		}
		auditoriaSincroService.insertarAuditoria(TABLA, tipoEjecucion, resultado);
	}

	private void actualizarComunidades() throws IOException {
		// total counts the upserts performed and is used only for the log line.
		int total = 0;
		for (DirectorioClientService.Comunidad comunidad : directorioClientService.volcarComunidades()) {
			CatComunidadAutonoma catComunidad = new CatComunidadAutonoma();
			catComunidad.setCdComunidad(comunidad.getCodigo());
			catComunidad.setDsComunidad(comunidad.getDescripcion());
			catComunidadAutonomaService.updateOrInsertCatComunidad(catComunidad);
			total++;
		}
		logger.info("Comunidades autónomas actualizadas: " + total);
	}

	private void actualizarProvincias() throws IOException {
		// The community map is read after actualizarComunidades has run, so it includes the
		// communities just written. It is looked up by the community code each province carries.
		Map<String, CatComunidadAutonoma> comunidades = catComunidadAutonomaService.getMapaComunidadesAutonomas();
		int total = 0;
		for (DirectorioClientService.Provincia provincia : directorioClientService.volcarProvincias()) {
			CatComunidadAutonoma comunidad = comunidades.get(provincia.getCodigoComunidad());
			// A province whose community code is not in the map is skipped with a warning rather
			// than failing the run, and it is not counted.
			if (comunidad == null) {
				logger.warn("Provincia " + provincia.getCodigo() + " con comunidad autónoma desconocida " + provincia.getCodigoComunidad() + ": no se actualiza");
				continue;
			}
			CatProvincia catProvincia = new CatProvincia();
			catProvincia.setCdProvincia(provincia.getCodigo());
			catProvincia.setDsProvincia(provincia.getDescripcion());
			catProvincia.setCatComunidadAutonoma(comunidad);
			catProvinciaService.updateOrInsertCatProvincia(catProvincia);
			total++;
		}
		logger.info("Provincias actualizadas: " + total);
	}

	private void actualizarLocalidades() throws IOException {
		// Localities only need their province to exist. The map serves as a membership check, and
		// each locality keeps the province code in its composite id rather than a province object.
		Map<String, CatProvincia> provincias = catProvinciaService.getMapaProvincias();
		int total = 0;
		for (DirectorioClientService.Localidad localidad : directorioClientService.volcarLocalidades()) {
			if (!provincias.containsKey(localidad.getCodigoProvincia())) {
				logger.warn("Localidad " + localidad.getCodigo() + " con provincia desconocida " + localidad.getCodigoProvincia() + ": no se actualiza");
				continue;
			}
			CatLocalidad catLocalidad = new CatLocalidad();
			// The id pairs the locality code with the province code, so the same locality code
			// under two provinces gives two distinct ids.
			catLocalidad.setId(new CatLocalidadId(localidad.getCodigo(), localidad.getCodigoProvincia()));
			catLocalidad.setDsLocalidad(localidad.getDescripcion());
			catLocalidadService.updateOrInsertCatLocalidad(catLocalidad);
			total++;
		}
		logger.info("Localidades actualizadas: " + total);
	}
}
