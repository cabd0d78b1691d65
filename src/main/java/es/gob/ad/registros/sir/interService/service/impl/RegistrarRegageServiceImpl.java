package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.client.regage.bean.PeticionDescarga;
import es.gob.ad.registros.sir.client.regage.bean.PeticionRegistro;
import es.gob.ad.registros.sir.client.regage.bean.ResultadoRegistro;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.ResultadoDescargaType;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoRespuestaRegAgeEnum;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.bean.RespuestaRegistrarBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.IAnexoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.IRegistrarRegageService;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Servicio para registrar un asiento en el regage.
 */
@Service("interSirRegistrarRegageService")
@Transactional(value = "transactionManagerInter")
public class RegistrarRegageServiceImpl implements IRegistrarRegageService {

    /**
     * Objeto de log de la clase.
     */
    private static Logger logger = Logger.getLogger(RegistrarRegageServiceImpl.class);

    /**
     * Servicio de clientes {@link ClienteService}.
     */
    @Resource(name = "interSirClienteService")
    private ClienteService clienteService;

    /**
     * Servicio de conversion de entidades {@link IConversionService}.
     */
    @Resource(name = "interSirConversionService")
    private IConversionService conversionService;

    /**
     * Servicio de anexo {@link IAnexoService}.
     */
    @Resource(name = "interSirAnexoService")
    private IAnexoService anexoService;

    /**
     * Propiedades de configuración.
     */
    @Resource(name = "configuracionDistProperties")
    private ConfiguracionDistProperties configuracionDistProperties;

    /**
     * Registra un asiento en regage.
     *
     * @param asientoBean
     *            Asiento.
     * @return Información de la respuesta del regage.
     * @throws InterException
     *             Se lanza si se produce un error.
     */
    @Override
    @Deprecated
    public RespuestaRegistrarBean registrarEnRegAge(AsientoBean asientoBean) throws InterException {
        // RegAge availability is checked before the request is built, so an unavailable service
        // fails fast with E0021.
        if (!clienteService.isRegAgeOk()) {
            throw new InterException(CatErrorAppEnum.E0021);
        }
        PeticionRegistro peticion = conversionService.generatePeticionRegistro(asientoBean,
                configuracionDistProperties.getAplicacionRegistroRegAge());
        // A null result or one without an apunte becomes E0017. Only results that have an apunte
        // reach tratarRespuesta.
        ResultadoRegistro respuestaRegistrarType = clienteService.registrar(peticion);
        if (respuestaRegistrarType == null || respuestaRegistrarType.getApunte() == null) {
            throw new InterException(CatErrorAppEnum.E0017);
        } else {
            logger.debug("[" + asientoBean.getCdIntercambio() + "] mensaje: "
                    + respuestaRegistrarType.getRespuesta().getMensaje() + " tipoRespuesta: "
                    + respuestaRegistrarType.getRespuesta().getTipo());
        }
        return tratarRespuesta(respuestaRegistrarType);
    }

    @Override
    public RespuestaRegistrarBean registrarEnRegAge(PeticionRegistroBean peticionRegistroBean) throws InterException {
        // Same flow as the deprecated overload, but the request is built from a
        // PeticionRegistroBean.
        if (!clienteService.isRegAgeOk()) {
            throw new InterException(CatErrorAppEnum.E0021);
        }
        PeticionRegistro peticion = conversionService.generatePeticionRegistro(peticionRegistroBean,
                configuracionDistProperties.getAplicacionRegistroRegAge());
        // The same E0017 rule applies: a null result or missing apunte stops here.
        ResultadoRegistro respuestaRegistrarType = clienteService.registrar(peticion);
        if (respuestaRegistrarType == null || respuestaRegistrarType.getApunte() == null) {
            throw new InterException(CatErrorAppEnum.E0017);
        } else {
            logger.debug("[asientoBean.getCdIntercambio()] mensaje: "
                    + respuestaRegistrarType.getRespuesta().getMensaje() + " tipoRespuesta: "
                    + respuestaRegistrarType.getRespuesta().getTipo());
        }

        return tratarRespuesta(respuestaRegistrarType);
    }

    /**
     * Trata la respuesta del servicio web y obtiene un bean con la información del registro.
     *
     * @param respuestaRegistrarType
     *            Información de la respuesta del registro en el regage.
     * @return Información de la respuesta del regage.
     * @throws InterException
     *             Si surge algún error.
     */
    private RespuestaRegistrarBean tratarRespuesta(ResultadoRegistro respuestaRegistrarType) throws InterException {
        // The bean takes its description from the response message and its number and date from
        // the apunte.
        RespuestaRegistrarBean respuestaRegistrarBean = new RespuestaRegistrarBean();
        if (respuestaRegistrarType.getApunte() == null) {
            respuestaRegistrarBean.setCodigo("999");
        }
        respuestaRegistrarBean.setDescripcion(respuestaRegistrarType.getRespuesta().getMensaje());
        respuestaRegistrarBean.setNumeroRegistro(respuestaRegistrarType.getApunte().getNuRegistro());

        try {
            // Any failure converting the XML calendar is reported as E0120, passing on the cause
            // of the caught exception.
            Date fechaHoraRegistro = DateEnum.YYYYMMDDHHMMSSZ
                    .getDateFromXMLGregorianCalendar(respuestaRegistrarType.getApunte().getFechaHoraRegistro());
            respuestaRegistrarBean.setFechaRegistro(fechaHoraRegistro);
        } catch (Exception e) {
            throw new InterException(CatErrorAppEnum.E0120.getDescripcion(), e.getCause());
        }
        logger.info("Se obtiene de RegAge el número de registro: " + respuestaRegistrarBean.getNumeroRegistro() + ".");
        return respuestaRegistrarBean;
    }

    /**
     * Genera la petición de la descarga del justificante.
     *
     * @param numReg
     *            Número de registro.
     * @return Petición.
     */
    private PeticionDescarga generatePeticionDescarga(String numReg, String aplicacionRegistroRegAge) {
        PeticionDescarga peticion = new PeticionDescarga();
        peticion.setNuRegistro(numReg);
        peticion.setAplicacionRegistro(aplicacionRegistroRegAge);
        return peticion;
    }

    /**
     * Indica si se ha obtenido el justificante correctamente.
     *
     * @param response
     *            Información de la descarga.
     * @return <code>true</code> si se ha obtenido el justificante correctamente.
     */
    private boolean isJustificanteFirmado(ResultadoDescargaType response) {
        // Returns false for a null response, a missing respuesta or a type other than OK. Only the
        // first download entry's signed flag is read.
        return response != null && response.getRespuesta() != null
                && TipoRespuestaRegAgeEnum.OK.equals(response.getRespuesta().getTipo())
                && response.getApunteDescarga().get(0).isJustificanteFirmado();
    }
}
