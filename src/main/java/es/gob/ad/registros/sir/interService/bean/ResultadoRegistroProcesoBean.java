/*
 * Accumulates the outcome of processing a batch of exchanges: identifiers that succeeded go into a
 * list, and failures go into a map from identifier to error text.
 */
package es.gob.ad.registros.sir.interService.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultadoRegistroProcesoBean {

	private List<String> registrosProcesados = new ArrayList<String>();
	/**
	 * Because this is a HashMap, a second error for the same cdIntercambio replaces the first, and
	 * iteration order is unspecified; the processed list, by contrast, keeps duplicates.
	 */
	private Map<String, String> registrosErrorProceso = new HashMap<String, String>();

	public List<String> getRegistrosProcesados() {
		return registrosProcesados;
	}

	public Map<String, String> getRegistrosErrorProceso() {
		return registrosErrorProceso;
	}

	public void addRegistroProcesado(String cdIntercambio) {
		registrosProcesados.add(cdIntercambio);
	}

	public void addRegistroErrorProceso(String cdIntercambio, String dsError) {
		registrosErrorProceso.put(cdIntercambio, dsError);
	}
}
