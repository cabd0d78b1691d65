package es.gob.ad.registros.sir.interModel.model;

/** Estado de asiento pendiente de procesar junto con el código de intercambio de su asiento (no es una tabla). */
public class EstadoAsientoPendientesProcesar {

	private final EstadoAsiento estadoAsiento;

	private final String cdIntercambio;

	/**
	 * Both values are kept as given; nulls are not rejected and the object cannot change
	 * afterwards.
	 */
	public EstadoAsientoPendientesProcesar(EstadoAsiento estadoAsiento, String cdIntercambio) {
		this.estadoAsiento = estadoAsiento;
		this.cdIntercambio = cdIntercambio;
	}

	public EstadoAsiento getEstadoAsiento() {
		return estadoAsiento;
	}

	public String getCdIntercambio() {
		return cdIntercambio;
	}
}
