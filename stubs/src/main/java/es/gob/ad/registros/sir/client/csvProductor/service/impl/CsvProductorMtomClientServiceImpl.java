// Sustituto del cliente del CSV productor (MTOM): la dirección del productor es una carpeta con un fichero por CSV.
package es.gob.ad.registros.sir.client.csvProductor.service.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.activation.DataHandler;
import javax.activation.DataSource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

import es.gob.aapp.csvbroker.webservices.querydocument.model.v1.CSVQueryDocumentMtomSecurityResponse;
import es.gob.aapp.csvbroker.webservices.querydocument.model.v1.UeryDocumentSecurityRequest;
import es.gob.aapp.csvbroker.webservices.querydocument.v1.CsvQueryDocumentSecurityWSS;
import es.gob.aapp.csvstorage.webservices.documentmtom.model.v1.ContenidoMtomInfo;
import es.gob.aapp.csvstorage.webservices.documentmtom.model.v1.DocumentoMtomResponse;
import es.gob.ad.registros.sir.client.csvProductor.service.ICsvProductorMtomClientService;
import es.gob.ad.registros.sir.client.csvProductor.utils.configuracion.CsvProductorMtomConfiguration;
import es.gob.ad.registros.sir.client.csvStorage.service.CsvStorageClientService;

@Service("csvProductorClientService")
public class CsvProductorMtomClientServiceImpl implements ICsvProductorMtomClientService {

	private static final Logger logger = Logger.getLogger(CsvProductorMtomClientServiceImpl.class);

	@Override
	public CSVQueryDocumentMtomSecurityResponse csvQueryDocumentSecurity(CsvProductorMtomConfiguration configuracion,
			CsvQueryDocumentSecurityWSS peticion) throws IOException {
		UeryDocumentSecurityRequest request = peticion.getQueryDocumentSecurityRequest();
		String carpeta = configuracion.getWsdl();
		if (carpeta == null || carpeta.trim().isEmpty()) {
			throw new IOException("La direccion del productor CSV esta vacia");
		}
		if (request == null || request.getCsv() == null || request.getCsv().trim().isEmpty()) {
			throw new IOException("La peticion al productor CSV no trae CSV");
		}
		logger.info("Consulta al productor CSV " + carpeta + ": csv " + request.getCsv() + ", idEni " + request.getIdEni() + ", dir3 "
				+ request.getDir3());

		Path fichero = Paths.get(carpeta).resolve(CsvStorageClientService.getNombreFichero(request.getCsv()));
		if (!Files.isRegularFile(fichero)) {
			throw new NoSuchFileException(fichero.toString(), null, "El productor CSV no tiene ningun documento con CSV " + request.getCsv());
		}
		byte[] documento = Files.readAllBytes(fichero);

		ContenidoMtomInfo contenido = new ContenidoMtomInfo();
		contenido.setContenido(new DataHandler(new DocumentoDataSource(documento, fichero.getFileName().toString())));
		DocumentoMtomResponse documentoResponse = new DocumentoMtomResponse();
		documentoResponse.setContenido(contenido);

		CSVQueryDocumentMtomSecurityResponse respuesta = new CSVQueryDocumentMtomSecurityResponse();
		respuesta.setCode("0");
		respuesta.setDescription("Documento recuperado (" + documento.length + " bytes)");
		respuesta.setDocumentoMtomResponse(documentoResponse);
		return respuesta;
	}

	/** Bytes ya leidos, servidos como DataSource de solo lectura. */
	private static final class DocumentoDataSource implements DataSource {

		private final byte[] contenido;
		private final String nombre;

		DocumentoDataSource(byte[] contenido, String nombre) {
			this.contenido = contenido;
			this.nombre = nombre;
		}

		@Override
		public InputStream getInputStream() {
			return new ByteArrayInputStream(contenido);
		}

		@Override
		public OutputStream getOutputStream() throws IOException {
			throw new IOException("Documento de solo lectura");
		}

		@Override
		public String getContentType() {
			return "application/octet-stream";
		}

		@Override
		public String getName() {
			return nombre;
		}
	}
}
