// Stand-in for gestionEni IEniService: writes a DocumentoEniBean as an ENI XML document and reads one back.
package es.gob.ad.registros.sir.gestionEni.service;

import es.gob.ad.registros.sir.gestionEni.bean.DocumentoEniBean;
import es.gob.ad.registros.sir.gestionEni.exception.EniException;

public interface IEniService {

	DocumentoEniBean xmlEniToDocumentoEniBean(byte[] xmlEni) throws EniException;

	String generarEni(DocumentoEniBean documentoEniBean) throws EniException;
}
