package es.gob.ad.registros.sir.interModel.dao;

import es.gob.ad.registros.sir.interModel.model.Anexo;

import java.util.List;

/** Acceso a los anexos. */
public interface IAnexoDao {

	/**
	 * Null when there is no anexo with that key.
	 */
	Anexo get(Long cdAnexo);

	/** Anexo con ese CSV del asiento con ese código de intercambio. */
	Anexo getAnexoPorCsvYCdIntercambio(String cdCsv, String cdIntercambio);

	Anexo getAnexoPorIdFicheroYCdIntercambio(String idFichero, String cdIntercambio);

	/**
	 * Same lookup as the previous method, with the arguments in the opposite order.
	 */
	Anexo getAnexoPorCdIntercambioIdFichero(String cdIntercambio, String idFichero);

	/**
	 * Anexos with itContenido '2', ordered by cdAnexo; a max of zero or less returns them all.
	 */
	List<Anexo> getAnexosEnProcesoDescarga(int max);

	List<Anexo> getAnexosPendientesDescarga(int max);

	/** Identificadores de los anexos pendientes de descarga con menos de numMaxReintentos reintentos. */
	List<Long> getCdAnexosPendientesDescarga(int max, int numMaxReintentos);

	void updateAnexo(Anexo anexo);

	/** Pone itContenido en hasta max anexos aún no descargados que tengan otro valor. */
	void updateAnexosItContenido(char itContenido, int max);

	List<String> getListIdFicheroPorCdIntercambio(String cdIntercambio);

	/** Anexo de firma del documento idDocFirmado del asiento, o null. */
	Anexo getFirmaAnexoPorIdYDatosAsiento(Long cdAsiento, String idDocFirmado);
}
