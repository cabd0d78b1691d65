// Stand-in for the CSV storage client's configuration: endpoint (here a folder) and credentials.
package es.gob.ad.registros.sir.client.csvStorage.utils.configuration;

public class CsvStorageConfiguration {

	private final String csvStorageUrl;
	private final String idAplicacion;
	private final String password;
	private final String etiqueta;
	private final String rutaCacerts;
	private final String cacertsPass;
	private final int timeOut;

	public CsvStorageConfiguration(String csvStorageUrl, String idAplicacion, String password, String etiqueta, String rutaCacerts,
			String cacertsPass, int timeOut) {
		this.csvStorageUrl = csvStorageUrl;
		this.idAplicacion = idAplicacion;
		this.password = password;
		this.etiqueta = etiqueta;
		this.rutaCacerts = rutaCacerts;
		this.cacertsPass = cacertsPass;
		this.timeOut = timeOut;
	}

	/** Carpeta donde se guardan los documentos (un fichero por CSV). */
	public String getCsvStorageUrl() {
		return csvStorageUrl;
	}

	public String getIdAplicacion() {
		return idAplicacion;
	}

	public String getPassword() {
		return password;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public String getRutaCacerts() {
		return rutaCacerts;
	}

	public String getCacertsPass() {
		return cacertsPass;
	}

	public int getTimeOut() {
		return timeOut;
	}
}
