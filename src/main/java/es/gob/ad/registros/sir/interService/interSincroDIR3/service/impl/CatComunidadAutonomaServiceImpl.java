/*
 * Manages the autonomous-community catalogue as Spring bean "interSirCatComunidadAutonomaService",
 * delegating to ICatComunidadAutonomaDao with cdComunidad as the key. Each write checks the
 * entity's code. Delete and insert throw ServiceException when the code is null; update and the
 * upsert only log it. The read methods return single entities, lists, or a map from code to
 * community built from the DAO's full list.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.ICatComunidadAutonomaDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatComunidadAutonoma;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.ICatComunidadAutonomaService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirCatComunidadAutonomaService")
@Transactional(value = "transactionManagerInter")
public class CatComunidadAutonomaServiceImpl implements ICatComunidadAutonomaService {

	private static Logger logger = Logger.getLogger(CatComunidadAutonomaServiceImpl.class);

	@Resource(name = "comunidadAutonomaDao")
	ICatComunidadAutonomaDao catComunidadAutonomaDao;

	///////////////////////// SELECT ///////////////////////////


	public CatComunidadAutonoma getComunidadAutonoma(String cdComunidad) {
		// A null code returns null without querying the DAO.
		if (cdComunidad != null) {
			return catComunidadAutonomaDao.get(cdComunidad);
		}
		return null;
	}

	///////////////////////// DELETE ///////////////////////////
	@Override
	public void deleteCatComunidadAutonoma(CatComunidadAutonoma comunidadAutonoma) throws ServiceException {

		// Only the community code is checked; the argument itself must be non-null because its
		// code is read directly.
		if (comunidadAutonoma.getCdComunidad() != null) {
			// Deletes by code, so only cdComunidad needs to be set on the entity.
			catComunidadAutonomaDao.delete(comunidadAutonoma.getCdComunidad());
		} else {
			logger.info("No existe ninguna comunidad con codigo null");
			throw new ServiceException("No existe ninguna comunidad con codigo null");
		}

	}

	///////////////////////// INSERT ///////////////////////////
	@Override
	public void insertCatComunidadAutonoma(CatComunidadAutonoma comunidadAutonoma) throws ServiceException {

		if (comunidadAutonoma.getCdComunidad() != null) {
			catComunidadAutonomaDao.insert(comunidadAutonoma);
		} else {
			logger.info("No existe ninguna comunidad con codigo null");
			throw new ServiceException("No existe ninguna comunidad con codigo null");
		}
	}

	///////////////////////// UPDATE ///////////////////////////
	@Override
	public void updateCatComunidadAutonoma(CatComunidadAutonoma comunidadAutonoma) {

		if (comunidadAutonoma.getCdComunidad() != null) {
			catComunidadAutonomaDao.update(comunidadAutonoma);
		} else {
			logger.info("No existe ninguna comunidad con codigo null");
		}
	}

	@Override
	public int updateOrInsertCatComunidad(CatComunidadAutonoma catComunidadAutonoma) {

		if (catComunidadAutonoma.getCdComunidad() != null) {
			// Returns the DAO's saveOrUpdate result; a null code falls through to the log line and
			// 0.
			return catComunidadAutonomaDao.saveOrUpdate(catComunidadAutonoma);
		}
		logger.info("No existe ninguna comunidad con codigo null");
		return 0;
	}
	
	@Override
	public Map<String, CatComunidadAutonoma> getMapaComunidadesAutonomas(){
		// The result is never null: a null or empty list from getCCAAs leaves the map empty.
		Map<String, CatComunidadAutonoma> mapa = new HashMap<String, CatComunidadAutonoma>();
		List<CatComunidadAutonoma> listaComunidadesAutonomas = catComunidadAutonomaDao.getCCAAs();
		if (listaComunidadesAutonomas != null && !listaComunidadesAutonomas.isEmpty()){
			for (CatComunidadAutonoma comunidadAutonoma : listaComunidadesAutonomas){
				// Keyed by cdComunidad; if two entries share a code, the later one in the list
				// replaces the earlier.
				mapa.put(comunidadAutonoma.getCdComunidad(), comunidadAutonoma);
			}
		}
		return mapa;
	}
	
	public List<CatComunidadAutonoma> getComunidadesAutonomas() {
		// Returns the DAO list as is, with no null-to-empty conversion.
		return catComunidadAutonomaDao.getCCAAs();
    }

	public List<CatComunidadAutonoma> findComAutonomaByFiltro(CatComunidadAutonoma comunidadAutonoma) {
		// The filter entity goes to the DAO unchanged; which of its fields count is decided there.
		return catComunidadAutonomaDao.findComAutonomaByFiltro(comunidadAutonoma);
	}
}
