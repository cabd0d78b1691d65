// Sustituto de la configuración de la biblioteca cliente del CIR/CCT: las direcciones (aquí carpetas) de CCT SIR1 y CIR SIR6B/7.
package es.gob.ad.registros.sir.client.cirCct.util.configuracion;

public class CirCctConfiguration {

	private final String wsdlCctSir1;
	private final String wsdlCirSir6B;
	private final String wsdlCirSir7;

	public CirCctConfiguration(String wsdlCctSir1, String wsdlCirSir6A, String wsdlCirSir6B, String wsdlCirSir7, String wsdlCctInfoOficina,
			int timeOut) {
		this.wsdlCctSir1 = wsdlCctSir1;
		this.wsdlCirSir6B = wsdlCirSir6B;
		this.wsdlCirSir7 = wsdlCirSir7;
	}

	public String getWsdlCctSir1() {
		return wsdlCctSir1;
	}

	public String getWsdlCirSir6B() {
		return wsdlCirSir6B;
	}

	public String getWsdlCirSir7() {
		return wsdlCirSir7;
	}
}
