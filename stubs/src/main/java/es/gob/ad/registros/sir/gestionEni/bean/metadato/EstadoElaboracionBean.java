// Sustituto del EstadoElaboracionBean de gestionEni: "estado de elaboración" ENI, lado del bean.
package es.gob.ad.registros.sir.gestionEni.bean.metadato;

import es.gob.ad.registros.sir.gestionEni.bean.documento.EstadoElaboracion;

public class EstadoElaboracionBean implements EstadoElaboracion {

	private EstadoElaboracionEnum valorEstadoElaboracion;
	private String identificadorDocumentoOrigen;

	public EstadoElaboracionEnum getValorEstadoElaboracion() {
		return valorEstadoElaboracion;
	}

	public void setValorEstadoElaboracion(EstadoElaboracionEnum valorEstadoElaboracion) {
		this.valorEstadoElaboracion = valorEstadoElaboracion;
	}

	@Override
	public EstadoElaboracionEnum getValorEstadoElaboracionEnum() {
		return valorEstadoElaboracion;
	}

	@Override
	public void setValorEstadoElaboracionEnum(EstadoElaboracionEnum valor) {
		this.valorEstadoElaboracion = valor;
	}

	public String getIdentificadorDocumentoOrigen() {
		return identificadorDocumentoOrigen;
	}

	@Override
	public void setIdentificadorDocumentoOrigen(String identificadorDocumentoOrigen) {
		this.identificadorDocumentoOrigen = identificadorDocumentoOrigen;
	}
}
