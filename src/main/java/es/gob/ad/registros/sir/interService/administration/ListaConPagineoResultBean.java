/*
 * Pairs one page of results with the PageAndSort that describes it; the list starts empty rather
 * than null, and setResult replaces it without copying.
 */
package es.gob.ad.registros.sir.interService.administration;

import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import java.util.ArrayList;
import java.util.List;

public class ListaConPagineoResultBean<T> {

	private PageAndSort pageAndSort;
	private List<T> result = new ArrayList<T>();

	public void setPageAndSort(PageAndSort pageAndSort) {
		this.pageAndSort = pageAndSort;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public List<T> getResult() {
		return result;
	}

	public PageAndSort getPageAndSort() {
		return pageAndSort;
	}
}
