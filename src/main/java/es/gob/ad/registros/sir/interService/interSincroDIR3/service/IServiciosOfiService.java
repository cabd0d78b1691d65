package es.gob.ad.registros.sir.interService.interSincroDIR3.service;

/**
 * Servicios DIR3 de las oficinas.
 */
public interface IServiciosOfiService {

	/** Indica si la oficina está integrada con el repositorio de referencia única. */
	boolean isOficinaConRU(String cdEnRgProcesa);
}
