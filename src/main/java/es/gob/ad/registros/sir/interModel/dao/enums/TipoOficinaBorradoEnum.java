package es.gob.ad.registros.sir.interModel.dao.enums;

/** Borrado lógico de una oficina (Oficina.itBorrado): OK = dada de baja, NO_OK = activa. */
public enum TipoOficinaBorradoEnum {

	/**
	 * OK means deleted: an active office has code '0'.
	 */
	OK('1'),
	NO_OK('0');

	private final char codigo;

	TipoOficinaBorradoEnum(char codigo) {
		this.codigo = codigo;
	}

	public char getCodigo() {
		return codigo;
	}
}
