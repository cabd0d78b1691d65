/*
 * Declares shared helpers for hashing content, converting between ENI XML and AnexoBean, reading
 * metadata values, building unique-reference XML and saving attachments to the CSV store.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.OtrosMetadatos;
import es.gob.ad.registros.sir.interService.bean.refuni.ReferenciaUnicaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.Date;
import java.util.Set;

/**
 * Utilidades: hashes, ENI, metadatos, referencia única y CSV Storage.
 */
public interface UtilService {

	/**
	 * Offers two hash forms over the same bytes, one of them named as Base64.
	 */
	String generarHashBase64(byte[] contenido);

	String generarHash(byte[] contenido);

	/**
	 * xmlEniToAnexoBean fills the bean passed in and returns nothing, while anexoBeanToXmlEni
	 * returns the XML as a String.
	 */
	void xmlEniToAnexoBean(byte[] xmlEni, AnexoBean anexoBean) throws InterException;

	String anexoBeanToXmlEni(AnexoBean anexoBean) throws InterException;

	String obtenerContenidoMetadato(Set<OtrosMetadatos> otrosMetadatos, String campoMetadato) throws InterException;

	/**
	 * The devolverPrimero flag lets the caller ask for only the first match; either way the values
	 * come back as an array.
	 */
	String[] obtenerContenidoMetadato(Set<OtrosMetadatos> otrosMetadatos, String campoMetadato, boolean devolverPrimero) throws InterException;

	Date getFechaSistemaMasUnDia() throws InterException;

	String generarXmlReferenciaUnica(ReferenciaUnicaBean referenciaUnicaBean) throws InterException;

	/**
	 * Has the same signatures as ClienteService.guardarAnexoEnCsvStorage and returns an Integer
	 * status instead of throwing.
	 */
	Integer guardarAnexoEnCsvStorage(String csv, String idEni, ContenidoBean contenidoBean);

	Integer guardarAnexoEnCsvStorage(String dir3, String csv, String idEni, ContenidoBean contenidoBean);
}
