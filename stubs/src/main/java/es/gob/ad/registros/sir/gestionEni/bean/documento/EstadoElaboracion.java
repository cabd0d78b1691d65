// Stand-in for gestionEni EstadoElaboracion: ENI "estado de elaboracion" (value and origin document).
package es.gob.ad.registros.sir.gestionEni.bean.documento;

import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionEnum;

public interface EstadoElaboracion {

	EstadoElaboracionEnum getValorEstadoElaboracionEnum();

	void setValorEstadoElaboracionEnum(EstadoElaboracionEnum valor);

	void setIdentificadorDocumentoOrigen(String identificadorDocumentoOrigen);
}
