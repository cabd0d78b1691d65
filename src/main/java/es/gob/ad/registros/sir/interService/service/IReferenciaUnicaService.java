/*
 * Declares the handling of unique references: parsing reference bytes into a
 * TipoReferenciaDocumento, testing whether a text is a unique reference, and building reference
 * XML from a ReferenciaUnicaBean.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.refuni.ReferenciaUnicaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.soap.refuni.TipoReferenciaDocumento;

/**
 * Referencias únicas de documentos (XML de referencia al repositorio).
 */
public interface IReferenciaUnicaService {

	TipoReferenciaDocumento getReferenciaUnica(byte[] referencia) throws InterException;

	/**
	 * Declares no exception, so the answer is always a plain boolean.
	 */
	boolean isReferenciaUnica(String contenido);

	String generarXml(ReferenciaUnicaBean referenciaUnicaBean) throws InterException;
}
