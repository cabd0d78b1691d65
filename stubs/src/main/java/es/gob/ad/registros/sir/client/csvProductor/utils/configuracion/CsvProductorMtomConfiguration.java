// Stand-in for the CSV productor client's configuration: endpoint (here a folder) and WS-Security settings.
package es.gob.ad.registros.sir.client.csvProductor.utils.configuracion;

public class CsvProductorMtomConfiguration {

	private final String wsdl;
	private final String username;
	private final String password;
	private final int timeOut;
	private final String tipoSeguridad;
	private final String signAlias;
	private final String signPass;
	private final String serverKeyPropertiesPath;

	public CsvProductorMtomConfiguration(String wsdl, String username, String password, int timeOut) {
		this(wsdl, username, password, timeOut, null, null, null, null);
	}

	public CsvProductorMtomConfiguration(String wsdl, String username, String password, int timeOut, String tipoSeguridad, String signAlias,
			String signPass, String serverKeyPropertiesPath) {
		this.wsdl = wsdl;
		this.username = username;
		this.password = password;
		this.timeOut = timeOut;
		this.tipoSeguridad = tipoSeguridad;
		this.signAlias = signAlias;
		this.signPass = signPass;
		this.serverKeyPropertiesPath = serverKeyPropertiesPath;
	}

	/** Direccion del productor: aqui, la carpeta que guarda sus documentos (un fichero por CSV). */
	public String getWsdl() {
		return wsdl;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public String getTipoSeguridad() {
		return tipoSeguridad;
	}

	public String getSignAlias() {
		return signAlias;
	}

	public String getSignPass() {
		return signPass;
	}

	public String getServerKeyPropertiesPath() {
		return serverKeyPropertiesPath;
	}
}
