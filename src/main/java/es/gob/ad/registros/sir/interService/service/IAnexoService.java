/*
 * Declares how ENI documents are turned into an AnexoBean and how ENI bytes are looked up by
 * exchange code. The three generaAnexoBeanFromDocEni overloads take the same document as a File, a
 * String or a byte array, and only the File form also declares IOException.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;

import javax.xml.datatype.DatatypeConfigurationException;

/**
 * Documentos ENI de los anexos.
 */
public interface IAnexoService {

	AnexoBean generaAnexoBeanFromDocEni(File docEni)
			throws ClassNotFoundException, IOException, ParseException, DatatypeConfigurationException, InterException;

	AnexoBean generaAnexoBeanFromDocEni(String docEni)
			throws ClassNotFoundException, ParseException, DatatypeConfigurationException, InterException;

	AnexoBean generaAnexoBeanFromDocEni(byte[] docEni)
			throws ClassNotFoundException, ParseException, DatatypeConfigurationException, InterException;

	/**
	 * Returns the ENI documents of one exchange as a map from String keys to byte arrays.
	 */
	HashMap<String, byte[]> getEnisFromCodigoIntercambio(String cdIntercambio) throws InterException;

	/**
	 * Narrows the lookup to a single file of the exchange, chosen by idFichero.
	 */
	byte[] getEniFromCodIntercambioIdFichero(String cdIntercambio, String idFichero) throws InterException;
}
