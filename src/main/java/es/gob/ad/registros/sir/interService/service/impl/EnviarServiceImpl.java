/*
 * Validates an entry bound for another office and stores it. enviar marks the bean for exchange
 * and records whether its attachments are unique references. It then gets the type-specific
 * IAsiento from the factory, builds and validates the SICRES4 file, and checks attachment sizes.
 * Next it rejects an exchange code that is already in use, and finally converts and inserts the
 * entity. Any failure throws InterException before the insert, and elapsed times are logged
 * through LoggerUtil according to the controlTiempos setting.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.operacion.asiento.AsientoFactory;
import es.gob.ad.registros.sir.interService.operacion.base.IAsiento;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IEnviarService;
import es.gob.ad.registros.sir.interService.service.metadata.ServiceName;
import es.gob.ad.registros.sir.interService.soap.FicheroIntercambioSICRES4;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.TipoRegistroEnum;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Alta de un asiento para enviarlo a otra oficina: se valida y se guarda pendiente de envío (PE);
 * la tarea de envío de asientos lo entrega al CIR.
 */
@Service(ServiceName.ENVIAR_SERVICE)
@Transactional("transactionManagerInter")
public class EnviarServiceImpl implements IEnviarService {

	@Resource(name = "operacionAsientoFactory")
	private AsientoFactory asientoFactory;

	@Resource(name = "interSirAnexoService")
	private AnexoService anexoService;

	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;

	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;

	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;

	@Override
	public void enviar(AsientoBean asientoBean) throws InterException {
		int controlTiempos = configuracionDistProperties.getControlTiempos();
		long timeStart = System.nanoTime();

		// Both flags are set before the IAsiento is built, so preparation and validation already
		// see them.
		asientoBean.setParaIntercambiar(true);
		// Si los anexos son referencias únicas, el asiento viaja con las referencias y no con los documentos
		asientoBean.setReferenciaUnica(anexoService.anexosEnRU(asientoBean.getAnexosBean()));

		// The false argument selects the sending-side instance; RecibidoServiceImpl asks for true
		// for received entries.
		IAsiento iAsiento = asientoFactory.getInstance(TipoRegistroEnum.getEnumById(asientoBean.getCdTpRegistro()), false);
		// The prepared SICRES4 file is used here only for validation; the stored entity is built
		// later from the bean.
		FicheroIntercambioSICRES4 fI = iAsiento.prepararAsiento(asientoBean);
		iAsiento.validarAsiento(asientoBean.getCdEnRgOrigen(), asientoBean, fI);
		// Attachment sizes are checked after the entry validation, so a size error only appears
		// once the rest of the entry is valid.
		anexoService.controlSizeAnexosBean(asientoBean.getAnexosBean());
		LoggerUtil.loggerTime(controlTiempos, "validarAsiento ", timeStart, System.nanoTime());

		// The duplicate check comes after validation and before conversion; an exchange code that
		// already exists aborts with E0016 and nothing is inserted.
		if (asientoService.existeCodigoIntercambio(asientoBean.getCdIntercambio())) {
			throw new InterException(CatErrorAppEnum.E0016);
		}

		// timeStart is reset so that the second log line measures only conversion and insertion.
		timeStart = System.nanoTime();
		Asiento asiento = conversionService.asientoBeanAAsientoEmision(asientoBean);
		asientoService.insertAsiento(asiento);
		LoggerUtil.loggerTime(controlTiempos, "insertAsiento ", timeStart, System.nanoTime());
	}
}
