/*
 * Declares the administration search over asientos. A map from each search field to its filter
 * value, together with the requested paging and sorting, returns one page of AsientoConsultaBean
 * with its PageAndSort, or raises InterException.
 */
package es.gob.ad.registros.sir.interService.administration.service;

import es.gob.ad.registros.sir.interModel.dao.enums.AsientoCampoBusquedaEnum;
import es.gob.ad.registros.sir.interService.administration.ListaConPagineoResultBean;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.bean.AsientoConsultaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.Map;

/**
 * Consulta de asientos para la administración.
 */
public interface IAsientoServiceLib {

	ListaConPagineoResultBean<AsientoConsultaBean> consultarAsientosPorFiltro(Map<AsientoCampoBusquedaEnum, Object> campoBusquedaEnumObjectMap,
			PageAndSort pageAndSort) throws InterException;
}
