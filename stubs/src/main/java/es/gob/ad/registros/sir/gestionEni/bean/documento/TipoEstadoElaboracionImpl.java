// Sustituto del TipoEstadoElaboracionImpl de gestionEni: "estado de elaboración" ENI, lado del documento.
package es.gob.ad.registros.sir.gestionEni.bean.documento;

import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionBean;
import es.gob.ad.registros.sir.gestionEni.bean.metadato.EstadoElaboracionEnum;

public class TipoEstadoElaboracionImpl implements EstadoElaboracion {

	private EstadoElaboracionEnum valorEstadoElaboracion;
	private String identificadorDocumentoOrigen;

	public TipoEstadoElaboracionImpl(EstadoElaboracionBean bean) {
		if (bean != null) {
			valorEstadoElaboracion = bean.getValorEstadoElaboracion();
			identificadorDocumentoOrigen = bean.getIdentificadorDocumentoOrigen();
		}
	}

	@Override
	public EstadoElaboracionEnum getValorEstadoElaboracionEnum() {
		return valorEstadoElaboracion;
	}

	@Override
	public void setValorEstadoElaboracionEnum(EstadoElaboracionEnum valor) {
		this.valorEstadoElaboracion = valor;
	}

	@Override
	public void setIdentificadorDocumentoOrigen(String identificadorDocumentoOrigen) {
		this.identificadorDocumentoOrigen = identificadorDocumentoOrigen;
	}
}
