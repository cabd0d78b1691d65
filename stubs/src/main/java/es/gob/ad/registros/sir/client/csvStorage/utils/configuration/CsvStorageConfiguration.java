// Sustituto de la configuración del cliente del almacenamiento CSV: la dirección (aquí una carpeta); no se usan las credenciales.
package es.gob.ad.registros.sir.client.csvStorage.utils.configuration;

public class CsvStorageConfiguration {

	private final String csvStorageUrl;

	public CsvStorageConfiguration(String csvStorageUrl, String idAplicacion, String password, String etiqueta, String rutaCacerts,
			String cacertsPass, int timeOut) {
		this.csvStorageUrl = csvStorageUrl;
	}

	/** Carpeta donde se guardan los documentos (un fichero por CSV). */
	public String getCsvStorageUrl() {
		return csvStorageUrl;
	}
}
