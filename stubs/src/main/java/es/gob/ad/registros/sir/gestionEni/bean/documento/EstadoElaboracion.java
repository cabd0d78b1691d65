// Sustituto del EstadoElaboracion de gestionEni: "estado de elaboración" ENI (valor y documento de origen).
package es.gob.ad.registros.sir.gestionEni.bean.documento;

import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionEnum;

public interface EstadoElaboracion {

	EstadoElaboracionEnum getValorEstadoElaboracionEnum();

	void setValorEstadoElaboracionEnum(EstadoElaboracionEnum valor);

	void setIdentificadorDocumentoOrigen(String identificadorDocumentoOrigen);
}
