// Sustituto del IEniService de gestionEni: escribe un DocumentoEniBean como documento XML ENI y lo vuelve a leer.
package es.gob.ad.registros.sir.gestionEni.service;

import es.gob.ad.registros.sir.gestionEni.bean.DocumentoEniBean;
import es.gob.ad.registros.sir.gestionEni.exception.EniException;

public interface IEniService {

	DocumentoEniBean xmlEniToDocumentoEniBean(byte[] xmlEni) throws EniException;

	String generarEni(DocumentoEniBean documentoEniBean) throws EniException;
}
