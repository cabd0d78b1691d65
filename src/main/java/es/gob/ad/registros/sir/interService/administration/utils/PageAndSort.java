/*
 * Carries the paging and sorting of a listing: a 1-based page, the page size, the totals and the
 * field/sort pairs. totalPages is derived in the constructor, and the offset of the first row is
 * derived on demand.
 */
package es.gob.ad.registros.sir.interService.administration.utils;

import java.util.List;

public class PageAndSort {

	/**
	 * build falls back to this size when the request is null or its size is zero or negative.
	 */
	private static final int TAMANIO_POR_DEFECTO = 100;

	// Las páginas se cuentan desde 1
	private int page = 1;
	private int size;
	private int totalPages;
	private int totalElements;
	private List<FieldAndSort> fieldAndSorts;

	public PageAndSort(int totalElements, int size, List<FieldAndSort> fieldAndSorts) {
		this.totalElements = totalElements;
		this.size = size;
		this.fieldAndSorts = fieldAndSorts;
		// Ceiling division: 250 elements at size 100 give (250 + 99) / 100 = 3 pages; a size of 0
		// yields 0 pages instead of dividing by zero.
		this.totalPages = size > 0 ? (totalElements + size - 1) / size : 0;
	}

	// Paginación pedida recalculada para un total de elementos; la página queda dentro de [1, totalPages]
	public static PageAndSort build(PageAndSort pageAndSort, int totalElements) {
		int size = pageAndSort != null && pageAndSort.getSize() > 0 ? pageAndSort.getSize() : TAMANIO_POR_DEFECTO;
		List<FieldAndSort> fieldAndSorts = pageAndSort != null ? pageAndSort.getFieldAndSorts() : null;
		PageAndSort resultado = new PageAndSort(totalElements, size, fieldAndSorts);
		int page = pageAndSort != null ? pageAndSort.getPage() : 1;
		// With 3 pages, a requested page 7 becomes 3 and page 0 becomes 1; with no elements
		// totalPages is 0, min gives 0 and max lifts it to 1.
		resultado.setPage(Math.max(1, Math.min(page, resultado.getTotalPages())));
		return resultado;
	}

	/**
	 * Zero-based offset of the page's first row: page 3 of size 100 starts at (3 - 1) * 100 = 200.
	 */
	public int getFirstResult() {
		return (page - 1) * size;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getTotalElements() {
		return totalElements;
	}

	public void setTotalElements(int totalElements) {
		this.totalElements = totalElements;
	}

	public List<FieldAndSort> getFieldAndSorts() {
		return fieldAndSorts;
	}
}
