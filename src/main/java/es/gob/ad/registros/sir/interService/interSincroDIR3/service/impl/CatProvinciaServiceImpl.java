/*
 * Wraps the province DAO in a transactional Spring service for single lookups, writes, full
 * listings and filtered searches. The single lookup and every write first check the province code
 * for null. A write with a null code never reaches the DAO: it logs an info message and returns
 * normally. getMapaProvincias indexes the DAO's full list by province code. The String overload of
 * getCatProvinciaByFiltro builds a filter province from a community code and runs the same DAO
 * filter query as the other overload.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.ICatProvinciaDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatComunidadAutonoma;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatProvincia;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.ICatProvinciaService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class CatProvinciaServiceImpl.
 * 
 */
@Service(value="interSirCatProvinciaService")
@Transactional("transactionManagerInter")
public class CatProvinciaServiceImpl implements ICatProvinciaService{
	
	/**
	 * Atributo que define el componente para la traza de logs
	 */
	private static Logger logger = Logger.getLogger(CatProvinciaServiceImpl.class);
	
	
	/**
	 * Atributo de catProvinciaDao
	 */
	@Resource(name="provinciaDao")
	ICatProvinciaDao catProvinciaDao;
	
	
	@Override
	public CatProvincia getProvincia(String cdProvincia) {
		// A null code returns null without querying the DAO.
		CatProvincia respuesta = null;
		if(cdProvincia != null){
			respuesta = catProvinciaDao.get(cdProvincia);
		}
		return respuesta;
	}
	
	@Override
	public void deleteCatProvincia(CatProvincia provincia)
			throws ServiceException {
		// Only the code is checked, so the province itself must be non-null; with a null code
		// nothing is deleted and no exception reaches the caller.
		if(provincia.getCdProvincia() != null){
			catProvinciaDao.delete(provincia.getCdProvincia());
		} else {
			logger.info("No existe ninguna provincia con codigo null");
		}


	}
	@Override
	public void insertCatProvincia(CatProvincia provincia) throws ServiceException {
		if(provincia.getCdProvincia() != null){
			catProvinciaDao.insert(provincia);
		} else {
			logger.info("No existe ninguna provincia con codigo null");
		}
	}
	
	@Override
	public void updateCatProvincia(CatProvincia provincia) {
		if(provincia.getCdProvincia() != null){
			catProvinciaDao.update(provincia);
		} else {
			logger.info("No existe ninguna provincia con codigo null");
		}
	}
	
	
	@Override
	public int updateOrInsertCatProvincia(CatProvincia provincia) {
		// Stays 0 when the code is null; otherwise the DAO's saveOrUpdate result is returned
		// unchanged.
		int operation = 0;
		if(provincia.getCdProvincia() != null){
			operation = catProvinciaDao.saveOrUpdate(provincia);
		} else {
			logger.info("No existe ninguna provincia con codigo null");
		}
		return operation;
	}
	
	@Override
	public Map<String, CatProvincia> getMapaProvincias() {
		// The result is never null: a null or empty DAO list gives an empty map. Provinces are
		// keyed by code, so a later row with a repeated code replaces the earlier one.
		Map<String, CatProvincia> mapa = new HashMap<String, CatProvincia>();

		List<CatProvincia> listaProvincias = catProvinciaDao.getProvincias();
		if(listaProvincias != null && !listaProvincias.isEmpty()){
			for (CatProvincia provincia : listaProvincias) {
				mapa.put(provincia.getCdProvincia(), provincia);
			}
		}
		return mapa;
	}
	
	public List<CatProvincia> getProvincias() {
		return catProvinciaDao.getProvincias();
	}

	public List<CatProvincia> getCatProvinciaByFiltro(CatProvincia filtroCatProvincia) {
		return catProvinciaDao.findCatProvinciaByFiltro(filtroCatProvincia);
	}

	public List<CatProvincia> getCatProvinciaByFiltro(String comunidadAutonomaId) throws InterException {
		// The filter province carries a new community whose only field set here is the given code,
		// so the query selects provinces by that community.
		CatProvincia filtroCatProvincia = new CatProvincia();
		CatComunidadAutonoma catComunidadAutonoma = new CatComunidadAutonoma();
		catComunidadAutonoma.setCdComunidad(comunidadAutonomaId);
		filtroCatProvincia.setCatComunidadAutonoma(catComunidadAutonoma);
		return catProvinciaDao.findCatProvinciaByFiltro(filtroCatProvincia);
	}

	
}
