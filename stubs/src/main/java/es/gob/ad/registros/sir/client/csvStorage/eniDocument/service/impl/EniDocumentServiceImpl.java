// Sustituto del servicio de documentos ENI del cliente del almacenamiento CSV: lee el XML ENI de gestionEni en un mapa de partes byte[].
package es.gob.ad.registros.sir.client.csvStorage.eniDocument.service.impl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import es.gob.ad.registros.sir.client.csvStorage.eniDocument.exception.EniDocumentException;
import es.gob.ad.registros.sir.client.csvStorage.eniDocument.service.IEniDocumentService;
import es.gob.ad.registros.sir.client.csvStorage.exception.CSVStorageException;
import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.gestionEni.bean.DocumentoEniBean;
import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.MetadatoBean;
import es.gob.ad.registros.sir.gestionEni.exception.EniException;
import es.gob.ad.registros.sir.gestionEni.service.IEniService;

@Service("eniDocumentServiceImpl")
@SuppressWarnings("rawtypes")
public class EniDocumentServiceImpl implements IEniDocumentService {

	private static final String FORMATO_FECHA = "yyyy/MM/dd HH:mm:ss";

	@Resource(name = "eniService")
	private IEniService eniService;

	@Override
	public Map<String, List> generaStringDocEni(File docEni) throws CSVStorageException, EniDocumentException {
		try {
			return generaAnexoBeanDocEni(Files.readAllBytes(docEni.toPath()));
		} catch (IOException e) {
			throw new CSVStorageException("No se pudo leer el documento ENI " + docEni, e);
		}
	}

	@Override
	public Map<String, List> generaByteDocEni(String docEni) throws CSVStorageException, EniDocumentException {
		return generaAnexoBeanDocEni(docEni.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public Map<String, List> generaAnexoBeanDocEni(byte[] docEni) throws CSVStorageException, EniDocumentException {
		DocumentoEniBean documento;
		try {
			documento = eniService.xmlEniToDocumentoEniBean(docEni);
		} catch (EniException e) {
			throw new EniDocumentException(e.getDescripcion(), e);
		}

		Map<String, List> partes = new HashMap<String, List>();

		ContenidoBean contenido = documento.getContenidoBean();
		List<byte[]> contenidoBean = new ArrayList<byte[]>();
		contenidoBean.add(contenido.getContenido() == null ? new byte[0] : contenido.getContenido());
		contenidoBean.add(bytes(contenido.getNombreFormato()));
		partes.put("ContenidoBean", contenidoBean);

		MetadatoBean metadato = documento.getMetadatoBean();
		List<byte[]> metadatos = new ArrayList<byte[]>();
		metadatos.add(bytes(metadato.getVersionNTI()));
		metadatos.add(bytes(metadato.getIdentificador()));
		metadatos.add(bytes(metadato.getOrgano().isEmpty() ? null : metadato.getOrgano().get(0)));
		metadatos.add(bytes(metadato.getFechaCaptura() == null ? null : new SimpleDateFormat(FORMATO_FECHA).format(metadato.getFechaCaptura())));
		boolean conEstado = metadato.getEstadoElaboracion() != null;
		metadatos.add(bytes(conEstado && metadato.getEstadoElaboracion().getValorEstadoElaboracion() != null
				? metadato.getEstadoElaboracion().getValorEstadoElaboracion().value() : null));
		metadatos.add(bytes(conEstado ? metadato.getEstadoElaboracion().getIdentificadorDocumentoOrigen() : null));
		metadatos.add(bytes(metadato.getTipoDocumental() == null ? null : metadato.getTipoDocumental().value()));
		partes.put("MetadatosAnexo", metadatos);

		List<List<byte[]>> firmas = new ArrayList<List<byte[]>>();
		for (FirmaBean firmaBean : documento.getFirmasBean()) {
			List<byte[]> firma = new ArrayList<byte[]>();
			firma.add(bytes(firmaBean.getTipoFirma() == null ? null : firmaBean.getTipoFirma().value()));
			boolean conFirma = firmaBean.getContenidoFirma().getFirmaConCertificadoBean() != null
					&& firmaBean.getContenidoFirma().getFirmaConCertificadoBean().getFirmaBase64() != null;
			firma.add(conFirma ? firmaBean.getContenidoFirma().getFirmaConCertificadoBean().getFirmaBase64() : new byte[0]);
			firmas.add(firma);
		}
		partes.put("FirmasBean", firmas);
		return partes;
	}

	private static byte[] bytes(String valor) {
		return valor == null ? new byte[0] : valor.getBytes(StandardCharsets.UTF_8);
	}
}
