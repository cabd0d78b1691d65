package es.gob.ad.registros.sir.interService.utils.enums;

import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoDocumentoRegAgeEnumV3;

/**
 * Tipo de anexo SICRES: 01 formulario, 02 documento adjunto, 03 fichero técnico interno (firmas, justificantes),
 * que no cuenta para el número ni el tamaño máximo de anexos.
 */
public enum TipoAnexoEnum {

	// Sin uso directo: para que todo tipo SICRES recibido tenga su constante
	FORMULARIO("01", TipoDocumentoRegAgeEnumV3.FORMULARIO),
	/**
	 * Code "02" maps to an attached document in RegAge.
	 */
	OTRO("02", TipoDocumentoRegAgeEnumV3.DOCUMENTO_ADJUNTO),
	/**
	 * Despite the name, this is every internal technical file with code "03", not only receipts.
	 */
	JUSTIFICANTE_REGISTRO("03", TipoDocumentoRegAgeEnumV3.FICHERO_TECNICO_INTERNO);

	private final String codigo;

	private final TipoDocumentoRegAgeEnumV3 codigoRegage;

	private TipoAnexoEnum(String codigo, TipoDocumentoRegAgeEnumV3 codigoRegage) {
		this.codigo = codigo;
		this.codigoRegage = codigoRegage;
	}

	public String getCodigo() {
		return codigo;
	}

	public TipoDocumentoRegAgeEnumV3 getCodigoRegage() {
		return codigoRegage;
	}

	/** Constante con ese código, o null si no hay ninguna. */
	public static TipoAnexoEnum getEnumById(String codigo) {
		for (TipoAnexoEnum tipo : values()) {
			// Exact, case-sensitive match. Null or unknown codes give null; nothing is thrown.
			if (tipo.codigo.equals(codigo)) {
				return tipo;
			}
		}
		return null;
	}
}
