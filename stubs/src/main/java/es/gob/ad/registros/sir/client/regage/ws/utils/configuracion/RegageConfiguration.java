// Stand-in for the RegAge client library's configuration: the endpoint (here a folder); certificates and timeout are not used.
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
