// Sustituto de la configuración del cliente del CSV productor: la dirección (aquí una carpeta); no se usan los ajustes de seguridad.
package es.gob.ad.registros.sir.client.csvProductor.utils.configuracion;

public class CsvProductorMtomConfiguration {

	private final String wsdl;

	public CsvProductorMtomConfiguration(String wsdl, String username, String password, int timeOut) {
		this(wsdl, username, password, timeOut, null, null, null, null);
	}

	public CsvProductorMtomConfiguration(String wsdl, String username, String password, int timeOut, String tipoSeguridad, String signAlias,
			String signPass, String serverKeyPropertiesPath) {
		this.wsdl = wsdl;
	}

	/** Direccion del productor: aqui, la carpeta que guarda sus documentos (un fichero por CSV). */
	public String getWsdl() {
		return wsdl;
	}
}
