/*
 * Holds a page of results together with its paging data; result starts as an empty list, while
 * pageAndSort stays null until setPageAndSort is called.
 */
package es.gob.ad.registros.sir.interService.administration.bean.dir3;

import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import java.util.ArrayList;
import java.util.List;

public class ListaConPagineoBean<T> {

	private List<T> result = new ArrayList<T>();
	private PageAndSort pageAndSort;

	public void setResult(List<T> result) {
		this.result = result;
	}

	public void setPageAndSort(PageAndSort pageAndSort) {
		this.pageAndSort = pageAndSort;
	}

	public List<T> getResult() {
		return result;
	}

	public PageAndSort getPageAndSort() {
		return pageAndSort;
	}
}
