// Stand-in for the DIR3 client library's configuration: credentials and the endpoints (here folders) of the catalogue, unit and office downloads.
package es.gob.ad.registros.sir.client.dir3.ws.utils.configuracion;

public class DirectorioConfiguration {

	private final String login;
	private final String password;
	private final String wsdlVolcadoCatalogo;
	private final String wsdlDescargaUnidades;
	private final String wsdlDescargaOficinas;
	private final int timeOut;

	public DirectorioConfiguration(String login, String password, String wsdlVolcadoCatalogo, String wsdlDescargaUnidades,
			String wsdlDescargaOficinas, int timeOut) {
		this.login = login;
		this.password = password;
		this.wsdlVolcadoCatalogo = wsdlVolcadoCatalogo;
		this.wsdlDescargaUnidades = wsdlDescargaUnidades;
		this.wsdlDescargaOficinas = wsdlDescargaOficinas;
		this.timeOut = timeOut;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

	public String getWsdlVolcadoCatalogo() {
		return wsdlVolcadoCatalogo;
	}

	public String getWsdlDescargaUnidades() {
		return wsdlDescargaUnidades;
	}

	public String getWsdlDescargaOficinas() {
		return wsdlDescargaOficinas;
	}

	public int getTimeOut() {
		return timeOut;
	}
}
