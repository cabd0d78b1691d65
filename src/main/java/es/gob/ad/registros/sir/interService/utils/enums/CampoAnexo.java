package es.gob.ad.registros.sir.interService.utils.enums;

/**
 * Nombres de los campos de metadatos de un anexo (Campo de Otros_Metadatos). Ningún valor termina en cifra:
 * las firmas segunda y siguientes añaden su número al nombre.
 */
public enum CampoAnexo {

	HASH("Hash"),
	ALGORITMO_HASH("AlgoritmoHash"),
	CSV("CSV"),
	TIPO_FIRMA("TipoFirma"),
	/**
	 * Matched as a prefix during Base64 checks, so "ContenidoFirma2" is validated as Base64 too.
	 */
	CONTENIDO_FIRMA("ContenidoFirma"),
	ANEXO_EMBEBIDO("AnexoEmbebido"),
	NOMBRE_FORMATO("NombreFormato"),
	RESOLUCION("Resolucion"),
	TAMANIO("Tamanio"),
	IDIOMA("Idioma"),
	VERSION_NTI("VersionNTI"),
	IDENTIFICADOR_ENI("IdentificadorENI"),
	ORIGEN_CIUDADANO_ADMINITRACION("OrigenCiudadanoAdministracion"),
	ESTADO_ELABORACION("EstadoElaboracion"),
	TIPO_DOCUMENTAL("TipoDocumental"),
	ORGANO("Organo"),
	FECHA_CAPTURA("FechaCaptura");

	private final String valor;

	private CampoAnexo(String valor) {
		this.valor = valor;
	}

	public String value() {
		return valor;
	}
}
