// Sustituto del cliente del servicio web de RegAge: cada registro toma el siguiente número de un contador guardado en la carpeta configurada y se escribe allí.
package es.gob.ad.registros.sir.client.regage.ws.service;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.annotation.Resource;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

import es.gob.ad.registros.sir.client.regage.bean.PeticionRegistro;
import es.gob.ad.registros.sir.client.regage.bean.ResultadoRegistro;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ApunteType;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.RespuestaType;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoRespuestaRegAgeEnum;
import es.gob.ad.registros.sir.client.regage.ws.exception.RegageException;
import es.gob.ad.registros.sir.client.regage.ws.utils.configuracion.RegageConfiguration;

/**
 * Carpeta = wsdlWsRegage. Ficheros: contador.txt (último número dado) y un {nuRegistro}.xml por registro
 * (la PeticionRegistro en XML). Los números son REGAGE + el año con dos cifras + el contador con 12 cifras, p. ej. REGAGE24000000000001.
 */
@Service("regageClientService")
public class RegageClientService {

	private static final Logger logger = Logger.getLogger(RegageClientService.class);

	public static final String FICHERO_CONTADOR = "contador.txt";

	@Resource(name = "regageConfiguration")
	private RegageConfiguration configuracion;

	private JAXBContext contexto;

	/** Si la carpeta de RegAge existe (o se puede crear) y se puede escribir en ella. */
	public boolean isRegAgeOk() {
		try {
			Path carpeta = carpeta();
			return Files.isDirectory(carpeta) && Files.isWritable(carpeta);
		} catch (Exception e) {
			logger.error("RegAge no disponible", e);
			return false;
		}
	}

	/** Registra la petición: siguiente número de registro, hora actual; la petición se escribe como {nuRegistro}.xml. */
	public synchronized ResultadoRegistro registrar(PeticionRegistro peticion) throws RegageException {
		try {
			Path carpeta = carpeta();
			Path contador = carpeta.resolve(FICHERO_CONTADOR);
			long numero = Files.exists(contador) ? Long.parseLong(new String(Files.readAllBytes(contador), StandardCharsets.UTF_8).trim()) + 1 : 1;
			GregorianCalendar ahora = new GregorianCalendar();
			String nuRegistro = String.format("REGAGE%02d%012d", ahora.get(Calendar.YEAR) % 100, numero);

			ApunteType apunte = new ApunteType();
			apunte.setNuRegistro(nuRegistro);
			apunte.setFechaHoraRegistro(DatatypeFactory.newInstance().newXMLGregorianCalendar(ahora));

			StringWriter xml = new StringWriter();
			Marshaller marshaller = getContexto().createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
			xml.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- " + nuRegistro + " " + apunte.getFechaHoraRegistro() + " -->\n");
			marshaller.marshal(peticion, xml);
			xml.write("\n");
			Files.write(carpeta.resolve(nuRegistro + ".xml"), xml.toString().getBytes(StandardCharsets.UTF_8));
			Files.write(contador, String.valueOf(numero).getBytes(StandardCharsets.UTF_8));

			RespuestaType respuesta = new RespuestaType();
			respuesta.setTipo(TipoRespuestaRegAgeEnum.OK);
			respuesta.setMensaje("Registrado con número " + nuRegistro);
			ResultadoRegistro resultado = new ResultadoRegistro();
			resultado.setApunte(apunte);
			resultado.setRespuesta(respuesta);
			logger.info("RegAge: registrado con número " + nuRegistro);
			return resultado;
		} catch (IOException | JAXBException | DatatypeConfigurationException | NumberFormatException e) {
			throw new RegageException("No se puede registrar en RegAge: " + e.getMessage(), e);
		}
	}

	private synchronized JAXBContext getContexto() throws JAXBException {
		if (contexto == null) {
			contexto = JAXBContext.newInstance(PeticionRegistro.class);
		}
		return contexto;
	}

	private Path carpeta() throws IOException {
		String ruta = configuracion.getWsdl();
		if (ruta == null || ruta.trim().isEmpty()) {
			throw new IOException("Carpeta de RegAge no configurada");
		}
		return Files.createDirectories(Paths.get(ruta.trim()));
	}
}
