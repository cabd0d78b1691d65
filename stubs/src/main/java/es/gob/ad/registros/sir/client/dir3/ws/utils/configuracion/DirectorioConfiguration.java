// Sustituto de la configuración de la biblioteca cliente de DIR3: las direcciones (aquí carpetas) de las descargas del catálogo, de unidades y de oficinas.
package es.gob.ad.registros.sir.client.dir3.ws.utils.configuracion;

public class DirectorioConfiguration {

	private final String wsdlVolcadoCatalogo;
	private final String wsdlDescargaUnidades;
	private final String wsdlDescargaOficinas;

	public DirectorioConfiguration(String login, String password, String wsdlVolcadoCatalogo, String wsdlDescargaUnidades,
			String wsdlDescargaOficinas, int timeOut) {
		this.wsdlVolcadoCatalogo = wsdlVolcadoCatalogo;
		this.wsdlDescargaUnidades = wsdlDescargaUnidades;
		this.wsdlDescargaOficinas = wsdlDescargaOficinas;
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
}
