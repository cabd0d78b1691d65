// Sustituto del CsvBean de gestionEni: valor CSV de una firma CSV.
package es.gob.ad.registros.sir.gestionEni.bean.firma;

public class CsvBean {

	private String valorCSV;

	public String getValorCSV() {
		return valorCSV;
	}

	public void setValorCSV(String valorCSV) {
		this.valorCSV = valorCSV;
	}
}
