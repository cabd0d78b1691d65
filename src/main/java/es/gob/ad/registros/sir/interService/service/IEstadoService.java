/*
 * Declares one lookup that returns the available states as a list of EstadoBean.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.EstadoBean;

import java.util.List;

/**
 * Catálogo de estados.
 */
public interface IEstadoService {

	List<EstadoBean> getEstados();
}
