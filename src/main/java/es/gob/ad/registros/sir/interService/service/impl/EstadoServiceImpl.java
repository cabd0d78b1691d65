/*
 * Returns every state configured in the database as beans. The DAO loads the Estado entities, and
 * the conversion service maps them to EstadoBean, all within the inter transaction manager.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.IEstadoDao;
import es.gob.ad.registros.sir.interModel.model.Estado;
import es.gob.ad.registros.sir.interService.bean.EstadoBean;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEstadoService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <b>Description:</b>  <p>Servicio de consulta de estados impl.</p>
 */

@Service("interSirEstadoService")
@Transactional("transactionManagerInter")
public class EstadoServiceImpl implements IEstadoService {

	/**
	 * Constante LOGGER.
	 */
	private static Logger logger = Logger.getLogger(EstadoServiceImpl.class);
	
	/**
	 * dao Estado dao.
	 */
	@Resource(name = "estadoDao")
	private IEstadoDao estadoDao;
	
	/**
	 * Converts entity lists to bean lists, so callers never receive DAO entities.
	 */
	@Resource(name="interSirConversionService")
	private IConversionService conversionService;
	/**
	 * Metodo encargado de obtener todos los estados configurados en BBDD
	 * {@inheritDoc}
	 */
	@Override
	public List<EstadoBean> getEstados() {
		logger.info("Se obtienen todos los estados configurados en BBDD");
		List<Estado> listadoEstados = this.estadoDao.getEstados();
		// Whatever the DAO returns, empty lists included, is passed straight to the converter with
		// no filtering.
		return conversionService.estadosToEstadosBean(listadoEstados);
	}
}
