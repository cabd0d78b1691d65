package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.gestionEni.bean.DocumentoEniBean;
import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.documento.MetadatosEni;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.soap.refuni.TipoReferenciaDocumento;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.datatype.DatatypeConfigurationException;

/**
 * Implementations must also satisfy everything declared in IAnexoService.
 */
public interface AnexoService extends IAnexoService {

	void deleteAnexosDeAsiento(Asiento asiento);

	Anexo getAnexo(Long cdAnexo);

	AnexoBean getAnexoBeanConContenidoPorAnexo(Anexo anexo) throws InterException;

	AnexoBean getAnexoBeanConContenidoPorCdAnexo(Long cdAnexo) throws InterException;

	/**
	 * Looks up an anexo by the CSV together with the intercambio code; both are needed to identify
	 * it.
	 */
	Anexo getAnexoPorCsvYCdIntercambio(String csv, String cdIntercambio);

	List<Anexo> getAnexosEnProcesoDescarga();

	List<Anexo> getAnexosPendientesDescarga();
	
	/**
	 * Returns only the identifiers, unlike getAnexosPendientesDescarga, which loads whole
	 * entities.
	 */
	List<Long> getCdAnexosPendientesDescarga();
	
	/**
	 * Overloaded below with a lookup by idFichero and cdIntercambio; both report failures through
	 * InterException.
	 */
	byte[] getContenido(Long cdAnexo) throws InterException;

	Integer guardarAnexoEnCsvStorage(Anexo anexo) throws InterException;

	/**
	 * Evalua el contenido realizando diversas validaciones:
	 * 1)Que el contenido sea un zip y solo contenga un fichero
	 * 2)Que el zip este marcado como contiene un documento eni
	 * 3)Valida el documento eni evaluandolo con el esquema
	 * 
	 * @param contenido El contenido zipeado de un eni
	 * @return <code>DocumentoEni</code>
	 * @throws InterException Si algo no va bien se lanza una excepcion
	 */
	DocumentoEniBean evaluarContenidoEni(byte[] contenido) throws InterException;

	byte[] descargarAnexoEniDeRepositorio(Anexo anexo) throws InterException;

	void updateAnexo(Anexo anexo);

	/**
	 * Takes only the flag value and no anexo, unlike updateItContenido, which targets one anexo.
	 */
	void updateAnexosCsvStorage(char itCsvStorage);

	void updateItContenido(Anexo anexo, char itContenido);

	/**
	 * The size check exists in two forms, this one for beans and controlSizeAnexos for model
	 * entities; both signal rejection through InterException.
	 */
	void controlSizeAnexosBean(Set<AnexoBean> anexos) throws InterException;

	boolean anexosEnRU(Set<AnexoBean> anexos);

	String guardarAnexoFS(String rutaFs, String nombreAnexo, Date fecha, byte[] documento) throws InterException;

	void controlSizeAnexos(Set<Anexo> anexos) throws InterException;

	/**
	 * The map uses raw List values, so element types are not checked at compile time.
	 */
	AnexoBean getAnexoBeanFromDocEni(Map<String, List> filesDocEni)
			throws ParseException, DatatypeConfigurationException;

	/**
	 * Creo el bean Contenido para documento eni
	 * 
	 * @param filesDocEni
	 * @return <code>ContenidoBean</code> Es el bean de contenido del documento
	 *         eniBean
	 */
	ContenidoBean crearContenidoBean(Map<String, List> filesDocEni);

	// CONSTRUCCION DE OBJETOS
	/**
	 * Creo una lista de firmas dado un documento ENI con una posible firma.
	 * 
	 * @param filesDocEni
	 * @return
	 */
	List<FirmaBean> crearFirmaBean(Map<String, List> filesDocEni);

	/**
	 * Crear los metadatos del eni para el Anexo
	 * 
	 * @param filesDocEni
	 *            Info del documento eni
	 * @return <code>MetadatosEni</code>
	 * @throws DatatypeConfigurationException
	 * @throws ParseException
	 */
	MetadatosEni crearMetadatosAnexo(Map<String, List> filesDocEni)
			throws ParseException, DatatypeConfigurationException;

	Anexo getAnexoPorIdFicheroYCdIntercambio(String idFichero, String cdIntercambio);

	/**
	 * Declares plain Exception, so callers must catch the broad type.
	 */
	byte[] consultar(TipoReferenciaDocumento tipo, String referencia) throws Exception;

	Anexo getFirmaAnexoPorIdYDatosAsiento(Long cdAsiento, String idDocFirmado);

	byte[] getContenidoAnexoFromRepo(Anexo anexo);
	
	byte[] getContenido(String idFichero, String cdIntercambio) throws InterException;
	
}
