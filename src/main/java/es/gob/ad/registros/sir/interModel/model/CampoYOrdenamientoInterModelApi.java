package es.gob.ad.registros.sir.interModel.model;

/** Campo de ordenación (constante de un enum de campos) y sentido ("ASC" o "DESC") de una consulta paginada. */
public class CampoYOrdenamientoInterModelApi {

	/**
	 * Any enum constant fits; the caller must pass one whose property belongs to the entity being
	 * queried.
	 */
	private final Enum<?> campo;

	/**
	 * Not checked here; any string is stored as given.
	 */
	private final String sort;

	public CampoYOrdenamientoInterModelApi(Enum<?> campo, String sort) {
		this.campo = campo;
		this.sort = sort;
	}

	public Enum<?> getCampo() {
		return campo;
	}

	public String getSort() {
		return sort;
	}
}
