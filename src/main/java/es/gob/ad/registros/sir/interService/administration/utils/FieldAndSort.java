package es.gob.ad.registros.sir.interService.administration.utils;

public class FieldAndSort {

	// Nombre de la constante del enum de campos por el que se filtra/ordena
	private String filterField;
	// "ASC" o "DESC"
	private String sort;

	/**
	 * Neither value is checked when the object is built.
	 */
	public FieldAndSort(String filterField, String sort) {
		this.filterField = filterField;
		this.sort = sort;
	}

	public String getFilterField() {
		return filterField;
	}

	public String getSort() {
		return sort;
	}
}
