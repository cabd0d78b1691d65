/*
 * Manages the locality catalogue as Spring bean "interSirCatLocalidadService", using
 * ICatLocalidadDao and the composite key CatLocalidadId. Unlike the community service, delete and
 * insert only log when the id is null and do not throw, even though they declare ServiceException.
 * Reads cover a single locality by key, the full list, and a map from key to locality. A second
 * getLocalidadByFiltro overload searches by province code alone by building a filter entity and
 * calling the first overload.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.ICatLocalidadDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidad;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatLocalidadId;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.ICatLocalidadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirCatLocalidadService")
@Transactional(value = "transactionManagerInter")
public class CatLocalidadServiceImpl implements ICatLocalidadService {

	private static Logger logger = Logger.getLogger(CatLocalidadServiceImpl.class);

	@Resource(name = "localidadDao")
	ICatLocalidadDao catLocalidadDao;



	///////////////////////// SELECT ///////////////////////////


	public CatLocalidad getLocalidad(CatLocalidadId catLocalidadId) {
		// Both key parts must be set, otherwise null is returned without a query; catLocalidadId
		// itself must be non-null since its getters are called directly.
		if (catLocalidadId.getCdLocalidad() != null && catLocalidadId.getCdProvincia() != null) {
			return catLocalidadDao.get(catLocalidadId);
		}
		return null;
	}

	////////////////////////////////// DELETE ///////////////////////////////////

	@Override
	public void deleteCatLocalidad(CatLocalidad localidad) throws ServiceException {
		// With a null id nothing is deleted and the method returns normally, so callers get no
		// signal beyond the log line.
		if (localidad.getId() != null) {
			catLocalidadDao.delete(localidad.getId());
		} else {
			logger.info("No existe ninguna localidad con codigo null");			
		}
	}

	////////////////////////////////// INSERT ///////////////////////////////////
	@Override
	public void insertCatLocalidad(CatLocalidad localidad) throws ServiceException {
		// A null id skips the insert and only logs it; no exception reaches the caller.
		if (localidad.getId() != null) {
			catLocalidadDao.insert(localidad);
		} else {
			logger.info("No existe ninguna localidad con codigo null");
		}
	}

	///////////////////////// UPDATE ///////////////////////////
	@Override
	public void updateCatLocalidad(CatLocalidad localidad) {

		if (localidad.getId() != null) {
			catLocalidadDao.update(localidad);
		} else {
			logger.info("No existe ninguna localidad con codigo null");
		}

	}

	@Override
	public int updateOrInsertCatLocalidad(CatLocalidad localidad) {

		if (localidad.getId() != null) {
			// Returns the DAO's saveOrUpdate result; a null id yields 0 after logging.
			return catLocalidadDao.saveOrUpdate(localidad);
		}
		logger.info("No existe ninguna localidad con codigo null");
		return 0;
	}

	@Override
	public Map<CatLocalidadId, CatLocalidad> getMapaLocalidades(){
		Map<CatLocalidadId, CatLocalidad> mapa = new HashMap<CatLocalidadId, CatLocalidad>();
		List<CatLocalidad> listaLocalidades = catLocalidadDao.getLocalidades();
		if (listaLocalidades != null && !listaLocalidades.isEmpty()){
			for (CatLocalidad localidad : listaLocalidades){
				// Keyed by CatLocalidadId objects, so looking an entry up with a newly built key
				// works only if CatLocalidadId defines equals and hashCode; for a repeated key the
				// later locality wins.
				mapa.put(localidad.getId(), localidad);
			}
		}
		return mapa;
	}
	
	/**
	 * Unfiltered DAO list returned directly, with no null handling.
	 */
	public List<CatLocalidad> getLocalidades() {
		return catLocalidadDao.getLocalidades();
	}

	public List<CatLocalidad> getLocalidadByFiltro(CatLocalidad catLocalidad) {
		return catLocalidadDao.findLocalidadByFiltro(catLocalidad);
	}


	public List<CatLocalidad> getLocalidadByFiltro(String provinciaId) throws InterException {
		CatLocalidad catLocalidad = new CatLocalidad();
		// The filter's id gets null as its first constructor argument and provinciaId as its
		// second. Only provinciaId is supplied to the DAO finder through the delegating overload.
		catLocalidad.setId(new CatLocalidadId(null,provinciaId));
		return getLocalidadByFiltro(catLocalidad);
	}
}
