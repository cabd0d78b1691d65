/*
 * Answers whether an office offers the RU service by querying its DIR3 service rows through the
 * DAO, inside a transaction on transactionManagerInter.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IServiciosOfiDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.OficinasDIR3;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ServiciosOfi;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IServiciosOfiService;
import es.gob.ad.registros.sir.interService.service.metadata.ServiceName;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Servicios DIR3 que presta cada oficina.
 */
@Service(ServiceName.SERVICIOS_OFI_SERVICE)
@Transactional("transactionManagerInter")
public class ServiciosOfiServiceImpl implements IServiciosOfiService {

	/** Código DIR3 del servicio de integración con el repositorio de referencia única. */
	public static final String CD_SERVICIO_REFERENCIA_UNICA = "RU";

	@Resource(name = "serviciosOfiDao")
	private IServiciosOfiDao serviciosOfiDao;

	@Override
	public boolean isOficinaConRU(String cdEnRgProcesa) {
		// When StringUtil.isCadenaVacia reports the code as empty, the method returns false
		// without querying the database.
		if (StringUtil.isCadenaVacia(cdEnRgProcesa)) {
			return false;
		}
		OficinasDIR3 oficina = new OficinasDIR3();
		oficina.setCIdOficina(cdEnRgProcesa);
		// The filter sets the RU service code and an office carrying only its id, leaving the
		// other constructor arguments null. Any non-empty result, one row or several, yields true.
		return !serviciosOfiDao.findServiciosOfiByFiltro(new ServiciosOfi(null, CD_SERVICIO_REFERENCIA_UNICA, null, oficina)).isEmpty();
	}
}
