package es.gob.ad.registros.sir.interService;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.interService.bean.AnexoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.InteresadoBean;
import es.gob.ad.registros.sir.interService.bean.OficinaBean;
import es.gob.ad.registros.sir.interService.bean.OtrosMetadatos;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.interService.service.UtilService;

/** Asientos válidos para enviar y las oficinas que necesitan, para las pruebas de envío y de recepción. */
public final class AsientosPrueba {

	private static final AtomicInteger SECUENCIA = new AtomicInteger(10000000);

	private AsientosPrueba() {
	}

	/** Da de alta (o reactiva) la oficina en la instalación. */
	public static void oficina(String cdOficina) throws InterException {
		ContextoPruebas.bean("interSirOficinaService", OficinaService.class).gestionarOficina(new OficinaBean(cdOficina, "1", "A"));
	}

	/** Un identificador de intercambio nuevo ENTIDAD_AA_NNNNNNNN de la entidad (la oficina de origen). */
	public static String intercambio(String entidad) {
		return String.format("%s_%02d_%08d", entidad, Calendar.getInstance().get(Calendar.YEAR) % 100, SECUENCIA.incrementAndGet());
	}

	/**
	 * Asiento de entrada de oficinaOrigen (que inicia el intercambio) a oficinaDestino, con un interesado y un anexo de texto
	 * pequeño; da de alta las dos oficinas.
	 */
	public static AsientoBean asiento(String cdIntercambio, String oficinaOrigen, String oficinaDestino) throws InterException {
		oficina(oficinaOrigen);
		oficina(oficinaDestino);
		AsientoBean asiento = new AsientoBean();
		asiento.setCdIntercambio(cdIntercambio);
		asiento.setCdEnRgOrigen(oficinaOrigen);
		asiento.setDsEnRgOrigen("Oficina " + oficinaOrigen);
		asiento.setCdUnTrOrigen("E00000001");
		asiento.setCdEnRgDestino(oficinaDestino);
		asiento.setDsEnRgDestino("Oficina " + oficinaDestino);
		asiento.setCdUnTrDestino("E00000002");
		asiento.setCdEnRgInicio(oficinaOrigen);
		asiento.setDsEnRgInicio("Oficina " + oficinaOrigen);
		asiento.setNuRgOrigen("REG-" + cdIntercambio);
		asiento.setFeRgOrigen(new Date());
		asiento.setModoRegistro("0");
		asiento.setCdTpRegistro("0");
		asiento.setDsResumen("Solicitud de prueba");
		asiento.setCdTpAnotacion("02");
		asiento.setCdDocFisica("3");
		asiento.setApVersion("pruebas 1.0");
		asiento.setNoUsuario("usuario");
		asiento.setCdInPrueba("1");
		asiento.getInteresadosBean().add(interesado());
		asiento.getAnexosBean().add(anexo(cdIntercambio, 1, "Contenido del documento".getBytes(StandardCharsets.UTF_8)));
		return asiento;
	}

	/** Anexo de texto número n del intercambio, con su identificador de fichero, hash y tipo MIME. */
	public static AnexoBean anexo(String cdIntercambio, int n, byte[] contenido) {
		ContenidoBean contenidoBean = new ContenidoBean();
		contenidoBean.setContenido(contenido);
		contenidoBean.setNombreFormato("text/plain");
		AnexoBean anexo = new AnexoBean();
		anexo.setNombreFichero("documento" + n + ".txt");
		anexo.setIdentificadorFichero(String.format("%s_01_%04d.txt", cdIntercambio, n));
		anexo.setTipoAnexo("02");
		anexo.setContenidoBean(contenidoBean);
		anexo.setTamanioFichero((long) contenido.length);
		UtilService util = ContextoPruebas.bean("interSirUtilService", UtilService.class);
		anexo.getOtrosMetadatosGenerales().add(metadato("Hash", util.generarHashBase64(contenido)));
		anexo.getOtrosMetadatosGenerales().add(metadato("AlgoritmoHash", "SHA-512"));
		return anexo;
	}

	private static InteresadoBean interesado() {
		InteresadoBean interesado = new InteresadoBean();
		interesado.setTipoPersonaInteresado("1");
		interesado.setTipoDocumentoIdentificacionInteresado("N");
		interesado.setDocumentoIdentificacionInteresado("12345678Z");
		interesado.setNombreInteresado("Ana");
		interesado.setPrimerApellidoInteresado("García");
		return interesado;
	}

	private static OtrosMetadatos metadato(String campo, String valor) {
		OtrosMetadatos metadato = new OtrosMetadatos();
		metadato.setCampo(campo);
		metadato.setValor(valor);
		return metadato;
	}
}
