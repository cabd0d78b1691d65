/*
 * Collects AsientoBean objects under one cdEnRgProcesa value: addAsientoBean appends to an
 * internal list that starts empty, and getAsientosBean returns that same list object.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.ArrayList;
import java.util.List;

public class OficinaAsientosBean {

	private String cdEnRgProcesa;
	private List<AsientoBean> asientosBean = new ArrayList<AsientoBean>();

	public void setCdEnRgProcesa(String cdEnRgProcesa) {
		this.cdEnRgProcesa = cdEnRgProcesa;
	}

	/**
	 * Appends without any duplicate or null check, keeping insertion order.
	 */
	public void addAsientoBean(AsientoBean asientoBean) {
		asientosBean.add(asientoBean);
	}

	public String getCdEnRgProcesa() {
		return cdEnRgProcesa;
	}

	public List<AsientoBean> getAsientosBean() {
		return asientosBean;
	}
}
