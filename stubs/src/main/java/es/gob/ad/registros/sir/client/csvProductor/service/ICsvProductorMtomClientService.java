// Sustituto del cliente del CSV productor (MTOM): pide a un productor el documento de un CSV.
package es.gob.ad.registros.sir.client.csvProductor.service;

import java.io.IOException;

import es.gob.aapp.csvbroker.webservices.querydocument.model.v1.CSVQueryDocumentMtomSecurityResponse;
import es.gob.aapp.csvbroker.webservices.querydocument.v1.CsvQueryDocumentSecurityWSS;
import es.gob.ad.registros.sir.client.csvProductor.utils.configuracion.CsvProductorMtomConfiguration;

public interface ICsvProductorMtomClientService {

	/** Documento guardado bajo el CSV de la peticion en la direccion de la configuracion; IOException si no esta. */
	CSVQueryDocumentMtomSecurityResponse csvQueryDocumentSecurity(CsvProductorMtomConfiguration configuracion,
			CsvQueryDocumentSecurityWSS peticion) throws IOException;
}
