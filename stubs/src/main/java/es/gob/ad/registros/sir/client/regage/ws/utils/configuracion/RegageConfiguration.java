// Stand-in for the RegAge client library's configuration: the endpoint (here a folder), certificates and timeout.
package es.gob.ad.registros.sir.client.regage.ws.utils.configuracion;

public class RegageConfiguration {

	private final String wsdl;
	private final String rutaCacerts;
	private final String cacertsPass;
	private final String certSignAlias;
	private final String certSignPass;
	private final String serverKeyPropertiesPath;
	private final int timeOut;

	public RegageConfiguration(String wsdl, String rutaCacerts, String cacertsPass, String certSignAlias, String certSignPass,
			String serverKeyPropertiesPath, int timeOut) {
		this.wsdl = wsdl;
		this.rutaCacerts = rutaCacerts;
		this.cacertsPass = cacertsPass;
		this.certSignAlias = certSignAlias;
		this.certSignPass = certSignPass;
		this.serverKeyPropertiesPath = serverKeyPropertiesPath;
		this.timeOut = timeOut;
	}

	public String getWsdl() {
		return wsdl;
	}

	public String getRutaCacerts() {
		return rutaCacerts;
	}

	public String getCacertsPass() {
		return cacertsPass;
	}

	public String getCertSignAlias() {
		return certSignAlias;
	}

	public String getCertSignPass() {
		return certSignPass;
	}

	public String getServerKeyPropertiesPath() {
		return serverKeyPropertiesPath;
	}

	public int getTimeOut() {
		return timeOut;
	}
}
