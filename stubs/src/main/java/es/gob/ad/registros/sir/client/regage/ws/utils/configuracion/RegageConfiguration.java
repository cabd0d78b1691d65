// Sustituto de la configuración de la biblioteca cliente de RegAge: la dirección (aquí una carpeta); no se usan los certificados ni el tiempo de espera.
package es.gob.ad.registros.sir.client.regage.ws.utils.configuracion;

public class RegageConfiguration {

	private final String wsdl;

	public RegageConfiguration(String wsdl, String rutaCacerts, String cacertsPass, String certSignAlias, String certSignPass,
			String serverKeyPropertiesPath, int timeOut) {
		this.wsdl = wsdl;
	}

	public String getWsdl() {
		return wsdl;
	}
}
