/*
 * Keeps the per-office state records (EstadoAsiento) of an exchanged Asiento. It builds new
 * records, finds records by state code or by office, and moves them to new states through
 * MaquinaEstados.envioEstadoSiguiente. Most mutators walk asiento.getEstadoAsientos(), change only
 * the first record that matches, save by calling asientoService.updateAsiento on the whole
 * Asiento, and stop. The send cycle uses itEnvio as a shared flag: a record goes from pending to
 * in process, then updateEstadoAsientoEnviado moves it on, and the encolar methods swap origin and
 * destination and count one more retry. Lookups and single-record updates go straight to
 * IEstadoAsientoDao.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.IEstadoAsientoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEnvioEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoErrorTecnicoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsientoPendientesProcesar;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.IntercambiosPendientesProcesar;
import es.gob.ad.registros.sir.interService.bean.MensajeControlBean;
import es.gob.ad.registros.sir.interService.estado.MaquinaEstados;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.IReferenciaUnicaService;
import es.gob.ad.registros.sir.interService.utils.LoggerUtil;
import es.gob.ad.registros.sir.interService.utils.enums.TipoAnotacionEnum;
import es.gob.ad.registros.sir.interService.utils.enums.TipoEventoEnum;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("interSirEstadoAsientoService")
@Transactional(value="transactionManagerInter")
public class EstadoAsientoServiceImpl implements IEstadoAsientoService {

  /**
   * Shared log4j logger. Messages about an exchange are prefixed with its cdIntercambio in
   * brackets.
   */
  private static Logger logger = Logger.getLogger(EstadoAsientoServiceImpl.class);

  /**
   * Flag for the private updateEstadoAsientoEnviado. True means the record changed state, so its
   * retry count restarts at 0.
   */
  public static final boolean RESETEAR_NUM_REINTENTOS = true;
  /**
   * Flag for the private updateEstadoAsientoEnviado. False means the state did not change: the
   * record goes back to pending send, its retry count grows by one and feEnvio is set to now.
   */
  public static final boolean INCREMENTAR_NUM_REINTENTOS = false;

  /**
   * Used for queries and for updates of a single EstadoAsiento that do not go through its Asiento.
   */
  @Resource(name = "estadoAsientoDao")
  private IEstadoAsientoDao estadoAsientoDao;

  /**
   * Changes to the records in asiento.getEstadoAsientos() are saved by passing the parent Asiento
   * to updateAsiento, never the record itself.
   */
  @Resource(name = "interSirAsientoService")
  private IAsientoService asientoService;

  @Resource(name = "interSirAnexoService")
  private AnexoService anexoService;

  @Resource(name = "referenciaUnicaService")
  private IReferenciaUnicaService referenciaUnicaService;


  /**
   * Re-queues the first record whose state is PRAE, PRAERCH or PRARE. It does this by swapping its
   * origin and destination offices and adding one retry. For example, origin O1 and destination O2
   * with 2 retries become origin O2, destination O1 and 3 retries. Calling it twice swaps the
   * offices back. If no record matches, nothing is saved.
   */
  @Override
  public void encolarEstadoPRAX(Asiento asiento) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (!isPRAX(estadoAsiento.getCdEstado())) {
        continue;//Sólo encolamos el estado si es PRAEoPRAERCHoPRARE
      }

      // All four values are read before any setter runs, because the origin fields are overwritten
      // first and would otherwise be lost for the destination.
      String cdOrigen = estadoAsiento.getCdEnRgOrigen();
      String dsOrigen = estadoAsiento.getDsEnRgOrigen();
      String cdDestino = estadoAsiento.getCdEnRgDestino();
      String dsDestino = estadoAsiento.getDsEnRgDestino();

      estadoAsiento.setCdEnRgOrigen(cdDestino);
      estadoAsiento.setDsEnRgOrigen(dsDestino);

      estadoAsiento.setCdEnRgDestino(cdOrigen);
      estadoAsiento.setDsEnRgDestino(dsOrigen);

      // Each re-queue counts as one more delivery attempt for this record.
      estadoAsiento.setNuReintentos(estadoAsiento.getNuReintentos() + 1);

      LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
      asientoService.updateAsiento(asiento);
      // Only one record is changed and only one save is made per call.
      break;

    }
  }

  /**
   * Same swap-and-count re-queue as encolarEstadoPRAX, but for the first record in PERCH or
   * PRAERCH. A PRAERCH record can therefore be picked by either method.
   */
  @Override
  public void encolarEstadoPRAERCH(Asiento asiento) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (!isPERCHoPRAERCH(estadoAsiento.getCdEstado())) {
        continue;//Sólo encolamos el estado si es PERCHoPRAERCH
      }

      String cdOrigen = estadoAsiento.getCdEnRgOrigen();
      String dsOrigen = estadoAsiento.getDsEnRgOrigen();
      String cdDestino = estadoAsiento.getCdEnRgDestino();
      String dsDestino = estadoAsiento.getDsEnRgDestino();

      estadoAsiento.setCdEnRgOrigen(cdDestino);
      estadoAsiento.setDsEnRgOrigen(dsDestino);

      estadoAsiento.setCdEnRgDestino(cdOrigen);
      estadoAsiento.setDsEnRgDestino(dsOrigen);

      estadoAsiento.setNuReintentos(estadoAsiento.getNuReintentos() + 1);

      LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
      asientoService.updateAsiento(asiento);
      break;

    }
  }

  /**
   * Same swap-and-count re-queue, applied to the first record in PRAC or PEC.
   */
  @Override
  public void encolarEstadoPRAC(Asiento asiento) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (!isPRACorPEC(estadoAsiento.getCdEstado())) {
        continue;//Sólo encolamos el estado si es PRAC o PEC
      }

      String cdOrigen = estadoAsiento.getCdEnRgOrigen();
      String dsOrigen = estadoAsiento.getDsEnRgOrigen();
      String cdDestino = estadoAsiento.getCdEnRgDestino();
      String dsDestino = estadoAsiento.getDsEnRgDestino();

      estadoAsiento.setCdEnRgOrigen(cdDestino);
      estadoAsiento.setDsEnRgOrigen(dsDestino);

      estadoAsiento.setCdEnRgDestino(cdOrigen);
      estadoAsiento.setDsEnRgDestino(dsOrigen);

      estadoAsiento.setNuReintentos(estadoAsiento.getNuReintentos() + 1);

      LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
      asientoService.updateAsiento(asiento);
      break;

    }
  }

  /**
   * Returns true when any record in the given set belongs to the office cdEnRgProcesa
   * (case-insensitive) and is in state R. An empty set gives false. cdEnRgProcesa is the receiver
   * of equalsIgnoreCase, so it must not be null when the set has elements.
   */
  @Override
  public boolean existeEstadoEnR(String cdEnRgProcesa, Set<EstadoAsiento> estadoAsientosEnBBDD) {
    // Primero comprobamos en los estadosAsiento de la BBDD
    boolean existe = false;

    for (EstadoAsiento estadoAsientoEnTabla : estadoAsientosEnBBDD) {
      if (cdEnRgProcesa.equalsIgnoreCase(estadoAsientoEnTabla.getCdEnRgProcesa())
          && isR(estadoAsientoEnTabla.getCdEstado())) {
        existe = true;
        break;
      }
    }

    return existe;
  }

  /**
   * Same check as existeEstadoEnR, but for state RC. cdIntercambio is used only in the log lines.
   * Every record looked at is logged at debug, and the match is logged at info.
   */
  @Override
  public boolean existeEstadoEnRC(String cdEnRgProcesa, Set<EstadoAsiento> estadosAsiento, String cdIntercambio) {

    boolean existe = false;

    for (EstadoAsiento estadoAsientoEnTabla : estadosAsiento) {
      logger.debug("[" + cdIntercambio + "] cdEnRgProcesa(): " + cdEnRgProcesa + " enTabla.getCdEnRgProcesa: " +
          estadoAsientoEnTabla.getCdEnRgProcesa() + " estado: " + estadoAsientoEnTabla.getCdEstado());
      if (cdEnRgProcesa.equalsIgnoreCase(estadoAsientoEnTabla.getCdEnRgProcesa())
          && TipoEstadoEnum.RC.getCodigo().equalsIgnoreCase(estadoAsientoEnTabla.getCdEstado())) {
        existe = true;
        logger.info("[" + cdIntercambio + "] existe un registro para la oficina "
            + estadoAsientoEnTabla.getCdEnRgProcesa() + " con el estado "
            + estadoAsientoEnTabla.getCdEstado()
            + " - No se inserta un nuevo registro en estadoAsiento pero si se envia la CONFIRMACIÓN nuevamente.");
        break;
      }
    }

    return existe;
  }


  /**
   * Looks for the office's first RC record. It returns a new EstadoAsiento holding only that
   * record's destination entry date and entry number, or null when no RC record exists for the
   * office. All other fields of the returned object are unset. Changing it does not touch the
   * stored record.
   */
  @Override
  public EstadoAsiento getEstadoAsientoEnRC(String cdEnRgProcesa, Set<EstadoAsiento> estadosAsiento,
                                            String cdIntercambio) {

    // devolvemos la fecha y el número de registro de entrada del estado RC de la oficina
    EstadoAsiento estadoAsientoEnRC = null;
    for (EstadoAsiento estadoAsientoEnTabla : estadosAsiento) {
      logger.info("[" + cdIntercambio + "] cdEnRgProcesa(): " + cdEnRgProcesa + " enTabla.getCdEnRgProcesa: " +
          estadoAsientoEnTabla.getCdEnRgProcesa() + " estado: " + estadoAsientoEnTabla.getCdEstado());
      if (cdEnRgProcesa.equalsIgnoreCase(estadoAsientoEnTabla.getCdEnRgProcesa())
          && TipoEstadoEnum.RC.getCodigo().equalsIgnoreCase(estadoAsientoEnTabla.getCdEstado())) {
        logger.info("[" + cdIntercambio + "] existe un registro para la oficina "
            + estadoAsientoEnTabla.getCdEnRgProcesa() + " con el estado "
            + estadoAsientoEnTabla.getCdEstado()
            + " - No se inserta un nuevo registro en estadoAsiento pero si se envia la CONFIRMACIÓN nuevamente.");
        estadoAsientoEnRC = new EstadoAsiento();
        estadoAsientoEnRC.setFeEntradaDestino(estadoAsientoEnTabla.getFeEntradaDestino());
        estadoAsientoEnRC.setNuRgEntradaDestino(estadoAsientoEnTabla.getNuRgEntradaDestino());
        break;
      }
    }

    return estadoAsientoEnRC;

  }


  /**
   * Builds, without saving, a new record in state PE marked pending send. Its processing office is
   * the bean's start office.
   */
  @Override
  public EstadoAsiento getEstadoAsientoParaIntercambiar(AsientoBean asientoBean, Asiento asiento) throws InterException {
    return getEstadoAsiento(asiento, asientoBean, TipoEstadoEnum.PE.getCodigo(), TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo());
  }


  /**
   * Builds, without saving, a new record in state RG marked sent. Its processing office is the
   * bean's start office.
   */
  @Override
  public EstadoAsiento getEstadoAsientoParaRegistrar(AsientoBean asientoBean, Asiento asiento) throws InterException {
    return getEstadoAsiento(asiento, asientoBean, TipoEstadoEnum.RG.getCodigo(), TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
  }


  /**
   * Builds, without saving, a new record in state R marked sent. Its processing office is the
   * bean's destination office. Whether it is marked processed depends on the referencia única and
   * annex rule in getEstadoAsiento.
   */
  @Override
  public EstadoAsiento getEstadoAsientoRecibido(AsientoBean asientoBean, Asiento asiento) throws InterException {
    return getEstadoAsiento(asiento, asientoBean, TipoEstadoEnum.R.getCodigo(), TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
  }


  /**
   * Returns the state code of the first record, in the set's iteration order, whose itEnvio is in
   * process. Returns null when no record is being sent.
   */
  @Override
  public String getEstadoEnProcesoDeEnvio(Set<EstadoAsiento> estadoAsientos) {

    String cdEstadoInicial = null;

    for (EstadoAsiento estadoAsiento : estadoAsientos) {
      if (isAsientoEnProcesoDeEnvio(estadoAsiento.getItEnvio())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }

    return cdEstadoInicial;
  }

  /**
   * Delegates to the DAO. The office filter and the meaning of pending are decided there.
   */
  @Override
  public EstadoAsiento getEstadoPendienteProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa) {
    return estadoAsientoDao.getEstadoPendienteProcesoPorOficina(cdIntercambio, cdEnRgProcesa);
  }

  /**
   * List form of getEstadoPendienteProcesoPorOficina, also delegated to the DAO.
   */
  @Override
  public List<EstadoAsiento> getEstadosPendientesProcesoPorOficina(String cdIntercambio, String cdEnRgProcesa) {
    return estadoAsientoDao.getEstadosPendientesProcesoPorOficina(cdIntercambio, cdEnRgProcesa);
  }

  /**
   * Unlike the Set overload, this reads the records from the DAO by cdAsiento and office rather
   * than from asiento.getEstadoAsientos(). It returns the first PRAE or PRC code found, or null.
   */
  @Override
  public String getEstadoPRAEoPRC(Asiento asiento, String cdEnRgProcesa) {

    List<EstadoAsiento> estadosAsiento = getEstadosAsiento(asiento.getCdAsiento(), cdEnRgProcesa);

    String cdEstadoInicial = null;
    for (EstadoAsiento estadoAsiento : estadosAsiento) {

      if (isPRAEoPRC(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }
    return cdEstadoInicial;
  }

  /**
   * DAO-backed lookup like getEstadoPRAEoPRC that also accepts EERR. The office argument filters
   * the DAO query.
   */
  @Override
  public String getEstadoPRAEoPRCoEERR(Asiento asiento, String cdEnRgDestino) {

    List<EstadoAsiento> estadosAsiento = getEstadosAsiento(asiento.getCdAsiento(), cdEnRgDestino);

    String cdEstadoInicial = null;
    for (EstadoAsiento estadoAsiento : estadosAsiento) {

      if (isPRAEoPRCoEERR(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }
    return cdEstadoInicial;
  }


  /**
   * Works only on the records already held in memory and does not query the DAO. It returns the
   * first PRAE or PRC code in iteration order, or null.
   */
  @Override
  public String getEstadoPRAEoPRC(Set<EstadoAsiento> estadoAsientos) {

    String cdEstadoInicial = null;

    for (EstadoAsiento estadoAsiento : estadoAsientos) {
      if (isPRAEoPRC(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }

    return cdEstadoInicial;
  }

  /**
   * In-memory variant that also accepts EERR. updateEstadoAERCH uses it to find the state to move
   * from.
   */
  @Override
  public String getEstadoPRAEoPRCoEERR(Set<EstadoAsiento> estadoAsientos) {

    String cdEstadoInicial = null;

    for (EstadoAsiento estadoAsiento : estadoAsientos) {
      if (isPRAEoPRCoEERR(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }

    return cdEstadoInicial;
  }

  /**
   * DAO-backed lookup that returns the first code among PRAE, PRAERCH and PRARE for the office, or
   * null.
   */
  @Override
  public String getEstadoPRAX(Asiento asiento, String cdEnRgDestino) {

    List<EstadoAsiento> estadosAsiento = getEstadosAsiento(asiento.getCdAsiento(), cdEnRgDestino);

    String cdEstadoInicial = null;

    for (EstadoAsiento estadoAsiento : estadosAsiento) {
      if (isPRAX(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }

    return cdEstadoInicial;
  }

  /**
   * Like getEstadoPRAX, but it also returns the error codes EERR, RCHERR and REERR, so a record
   * that already failed is still found.
   */
  @Override
  public String getEstadoPRAXoError(Asiento asiento, String cdEnRgDestino) {

    List<EstadoAsiento> estadosAsiento = getEstadosAsiento(asiento.getCdAsiento(), cdEnRgDestino);

    String cdEstadoInicial = null;

    for (EstadoAsiento estadoAsiento : estadosAsiento) {
      if (isPRAXoError(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }

    return cdEstadoInicial;
  }


  /**
   * DAO-backed lookup that returns the first PRAERCH or PERCH code for the office, or null.
   */
  @Override
  public String getEstadoPRAERCHorPERCH(Asiento asiento, String cdEnRgProcesa) {

    List<EstadoAsiento> estadosAsiento = getEstadosAsiento(asiento.getCdAsiento(), cdEnRgProcesa);

    String cdEstadoInicial = null;
    for (EstadoAsiento estadoAsiento : estadosAsiento) {

      if (isPRAERCHorPERCH(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }
    return cdEstadoInicial;
  }


  /**
   * DAO-backed lookup that returns a PRC code for the office, or null when there is none.
   */
  @Override
  public String getEstadoPRC(Asiento asiento, String cdEnRgDestino) {

    List<EstadoAsiento> estadosAsiento = getEstadosAsiento(asiento.getCdAsiento(), cdEnRgDestino);

    String cdEstadoInicial = null;

    for (EstadoAsiento estadoAsiento : estadosAsiento) {
      if (isPRC(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }

    return cdEstadoInicial;
  }

  /**
   * Source of the record lists used by the DAO-backed getEstado lookups in this class.
   */
  @Override
  public List<EstadoAsiento> getEstadosAsiento(Long cdAsiento, String cdEnRgProcesa) {
    return estadoAsientoDao.getEstadosAsiento(cdAsiento, cdEnRgProcesa);
  }


  /**
   * Unlike the other scans, this loop never breaks. If the office has several RC records, the
   * origin of the last one in iteration order is returned. It returns null when there is none.
   */
  @Override
  public String getOficinaOrigenEnRC(String cdEnRgProcesa, Set<EstadoAsiento> estadosAsiento) {

    String oficinaOrigen = null;

    for (EstadoAsiento estadoAsiento : estadosAsiento) {
      if (cdEnRgProcesa.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa()) &&
          TipoEstadoEnum.RC.getCodigo().equalsIgnoreCase(estadoAsiento.getCdEstado())) {
        oficinaOrigen = estadoAsiento.getCdEnRgOrigen();
      }
    }

    return oficinaOrigen;
  }

  /**
   * Returns the processing office of the first record in state R and logs that record. It throws
   * InterException E0026 when no R record exists, including when the set is empty. It also throws
   * when the R record's office is null.
   */
  @Override
  public String getOficinaProcesaEnEstadoR(Asiento asiento) throws InterException {

    String cdEnRgProcesa = null;
    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
      if (isR(estadoAsiento.getCdEstado())) {
        cdEnRgProcesa = estadoAsiento.getCdEnRgProcesa();
        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        break;
      }
    }

    // A null office here means no R record was found, so the caller must not go on without one.
    if (cdEnRgProcesa == null) {

      throw new InterException(CatErrorAppEnum.E0026);
    }

    return cdEnRgProcesa;
  }


  /**
   * All the is* predicates compare with equalsIgnoreCase on the enum code. A null cdEstado
   * therefore yields false instead of an exception, and letter case does not matter.
   */
  @Override
  public boolean isPERCH(String cdEstado) {
    return TipoEstadoEnum.PERCH.getCodigo().equalsIgnoreCase(cdEstado);
  }

  /**
   * Accepts PERCH or PRAERCH. The accepted set is the same as isPRAERCHorPERCH.
   */
  @Override
  public boolean isPERCHoPRAERCH(String cdEstado) {
    return (TipoEstadoEnum.PERCH.getCodigo().equalsIgnoreCase(cdEstado) || TipoEstadoEnum.PRAERCH.getCodigo()
        .equalsIgnoreCase(cdEstado));
  }

  /**
   * Accepts PRAE or PRC. These are the states the PRAEoPRC lookups search for.
   */
  @Override
  public boolean isPRAEoPRC(String cdEstado) {
    return TipoEstadoEnum.PRAE.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PRC.getCodigo().equalsIgnoreCase(cdEstado);
  }

  /**
   * Accepts PRAERCH or PERCH. updateEstadoPRAERCHaNuevoEstado uses it to decide whether the new
   * state still has to be sent.
   */
  @Override
  public boolean isPRAERCHorPERCH(String cdEstado) {
    return TipoEstadoEnum.PRAERCH.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PERCH.getCodigo().equalsIgnoreCase(cdEstado);
  }

  /**
   * Accepts PRAE, PRC or EERR. This is the set of states updateEstadoPRAEoPRCaERCH may overwrite.
   */
  @Override
  public boolean isPRAEoPRCoEERR(String cdEstado) {
    return TipoEstadoEnum.PRAE.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PRC.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.EERR.getCodigo().equalsIgnoreCase(cdEstado);
  }


  /**
   * The PRAX group is PRAE, PRAERCH and PRARE. These states are re-queued by encolarEstadoPRAX and
   * kept pending send when leaving the in-process flag.
   */
  @Override
  public boolean isPRAX(String cdEstado) {
    return TipoEstadoEnum.PRAE.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PRAERCH.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PRARE.getCodigo().equalsIgnoreCase(cdEstado);
  }

  /**
   * The PRAX group plus the three error states EERR, RCHERR and REERR.
   */
  @Override
  public boolean isPRAXoError(String cdEstado) {
    return TipoEstadoEnum.PRAE.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PRAERCH.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PRARE.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.EERR.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.RCHERR.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.REERR.getCodigo().equalsIgnoreCase(cdEstado);
  }

  @Override
  public boolean isPRAC(String cdEstado) {
    return TipoEstadoEnum.PRAC.getCodigo().equalsIgnoreCase(cdEstado);
  }

  /**
   * Accepts PRAC or PEC. Used by encolarEstadoPRAC and getEstadoPRACorPEC.
   */
  public boolean isPRACorPEC(String cdEstado) {
    return TipoEstadoEnum.PRAC.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PEC.getCodigo().equalsIgnoreCase(cdEstado);
  }

  /**
   * Single-state check used by encolarEstadoPEC.
   */
  public boolean isPEC(String cdEstado) {
    return TipoEstadoEnum.PEC.getCodigo().equalsIgnoreCase(cdEstado);
  }

  @Override
  public boolean isPRARE(String cdEstado) {
    return TipoEstadoEnum.PRARE.getCodigo().equalsIgnoreCase(cdEstado);
  }

  @Override
  public boolean isPRC(String cdEstado) {
    return TipoEstadoEnum.PRC.getCodigo().equalsIgnoreCase(cdEstado);
  }

  @Override
  public boolean isR(String cdEstado) {
    return TipoEstadoEnum.R.getCodigo().equalsIgnoreCase(cdEstado);
  }

  /**
   * PE and PRAE are the states that getEstadoAsiento and updateEstadoAsientoEnviado mark as
   * already processed.
   */
  @Override
  public boolean isPEorPrae(String cdEstado) {
    return TipoEstadoEnum.PRAE.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PE.getCodigo().equalsIgnoreCase(cdEstado);
  }


  /**
   * Ends sending for the first in-process record. A PRAX-group state goes back to pending send,
   * and any other state is marked sent. Records not in process are left alone, and if none is in
   * process nothing is saved.
   */
  @Override
  public void updateAsientoItEnvioAEnvioProcesado(Asiento asiento) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      // itEnvio and the enum codes are chars, so == compares the values directly.
      if (estadoAsiento.getItEnvio() == TipoEnvioEnum.ASIENTO_EN_PROCESO_DE_ENVIO.getCodigo()) {
        if (isPRAX(estadoAsiento.getCdEstado())) {
          estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo());
        } else {
          estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
        }
        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;

      }
    }
  }


  /**
   * Releases the first in-process record back to pending send without changing its state. It does
   * nothing when no record is in process.
   */
  @Override
  public void updateAsientoItEnvioAPendienteEnvio(Asiento asiento) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
      if (estadoAsiento.getItEnvio() == TipoEnvioEnum.ASIENTO_EN_PROCESO_DE_ENVIO.getCodigo()) {
        estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo());
        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;
      }
    }
  }

  /**
   * Claims the first pending record for sending by switching it to in process. The other send
   * methods then look for that in-process flag.
   */
  @Override
  public void updateAsientoItEnvioAEnProcesoDeEnvio(Asiento asiento) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
      if (estadoAsiento.getItEnvio() == TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo()) {
        estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_EN_PROCESO_DE_ENVIO.getCodigo());
        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;
      }
    }

  }

  /**
   * Applies the pending-to-in-process switch to each Asiento in turn. An Asiento with no pending
   * record is skipped without a save.
   */
  @Override
  public void updateAsientosItEnvioAEnProcesoDeEnvio(List<Asiento> asientos) {
    logger.debug("procesandoAsientos ...");

    for (Asiento asiento : asientos) {
      updateAsientoItEnvioAEnProcesoDeEnvio(asiento);
    }

  }

  /**
   * Takes the first PRAE, PRC or EERR code from the in-memory records, asks the state machine for
   * the state after eventoOcurrido, and lets the private helper apply it. With no matching record
   * the initial code is null, and the helper changes nothing.
   */
  @Override
  public void updateEstadoAERCH(AsientoBean asientoBean, Asiento asiento, String eventoOcurrido) {

    String cdEstadoInicial = getEstadoPRAEoPRCoEERR(asiento.getEstadoAsientos());

    String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(cdEstadoInicial, eventoOcurrido);

    updateEstadoPRAEoPRCaERCH(asientoBean, asiento, cdEstadoInicial, estadoSiguiente);
  }


  /**
   * The starting state is the last record of the destination office in iteration order. A null
   * next state from the state machine means no change. Otherwise, the first record of that office
   * still in the starting state moves to the next state, pending processing, marked sent, with
   * retries reset to 0.
   */
  @Override
  public void updateEstadoAERR(Asiento asiento, String cdEnRgDestino, String eventoOcurrido) {

    String cdEstadoInicial = getEstadoOficinaDestino(asiento, cdEnRgDestino);

    String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(cdEstadoInicial, eventoOcurrido);

    if (estadoSiguiente != null) {
      for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
        if (cdEnRgDestino.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa())) {
          // The null check covers offices with no records, where getEstadoOficinaDestino returns
          // null.
          if (cdEstadoInicial != null && cdEstadoInicial.equalsIgnoreCase(estadoAsiento.getCdEstado())) {
            estadoAsiento.setCdEstado(estadoSiguiente);
            estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
            estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
            estadoAsiento.setNuReintentos(0);
            LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
            asientoService.updateAsiento(asiento);
            break;
          }
        }
      }
    }

  }


  /**
   * Rejection by the processing office. Its first R record advances with the RECHAZO event and
   * stores the reason in dsTpAnotacion. The record is then pointed back at the Asiento's start
   * office: the old destination becomes the origin. It is marked pending send with the current
   * time as feEnvio. The user is recorded only when both name and contact are given.
   */
  @Override
  public void updateEstadoAPERCH(String cdEnRgProcesa, Asiento asiento, String motivo, String appVersion,
                                 String nombreUsuario, String contactoUsuario) throws InterException {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
      if (cdEnRgProcesa.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa())
          && isR(estadoAsiento.getCdEstado())) {

        String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(estadoAsiento.getCdEstado(),
            TipoEventoEnum.RECHAZO.getCodigo());

        estadoAsiento.setCdEstado(estadoSiguiente);
        estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
        estadoAsiento.setDsTpAnotacion(motivo);
        estadoAsiento.setCdEnRgOrigen(estadoAsiento.getCdEnRgDestino());
        estadoAsiento.setDsEnRgOrigen(estadoAsiento.getDsEnRgDestino());
        estadoAsiento.setCdEnRgDestino(asiento.getCdEnRgInicio());
        estadoAsiento.setDsEnRgDestino(asiento.getDsEnRgInicio());
        estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo());
        estadoAsiento.setApVersion(appVersion);
        // Both values must be present. With only one of them, the stored user and contact are kept
        // as they were.
        if (nombreUsuario != null && contactoUsuario != null) {
          estadoAsiento.setNoUsuario(nombreUsuario);
          estadoAsiento.setCtUsuario(contactoUsuario);
        }
        estadoAsiento.setFeEnvio(Calendar.getInstance().getTime());

        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);

        logger.info("[" + asiento.getCdIntercambio() + "] updateEstadoAPERCH - Procesa: "
            + cdEnRgProcesa + "-" + motivo + "-" + appVersion + "-"
            + nombreUsuario + "-" + contactoUsuario);

        break;
      }
    }
  }


  /**
   * Forward to another office. This takes the first R record of the Asiento, whatever its office
   * (unlike updateEstadoAPERCH), and advances it with the REENVIO event. The old destination
   * becomes the origin, and the new destination office and unit come from the arguments. The
   * record is marked pending send. cdIntercambio is used only for the log line.
   */
  @Override
  public void updateEstadoAPRE(String cdIntercambio, String cdUnTrDestino,
                               String dsUnTrDestino, String cdEnRgDestino, String dsEnRgDestino, Asiento asiento,
                               String motivo, String appVersion, String nombreUsuario, String contactoUsuario)
      throws InterException {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
      if (TipoEstadoEnum.R.getCodigo().equalsIgnoreCase(estadoAsiento.getCdEstado())) {

        String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(estadoAsiento.getCdEstado(),
            TipoEventoEnum.REENVIO.getCodigo());

        estadoAsiento.setCdEstado(estadoSiguiente);
        estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
        estadoAsiento.setCdTpAnotacion(TipoAnotacionEnum.REENVIO.getCodigo());
        estadoAsiento.setDsTpAnotacion(motivo);
        estadoAsiento.setCdEnRgOrigen(estadoAsiento.getCdEnRgDestino());
        estadoAsiento.setDsEnRgOrigen(estadoAsiento.getDsEnRgDestino());
        estadoAsiento.setCdEnRgDestino(cdEnRgDestino);
        estadoAsiento.setDsEnRgDestino(dsEnRgDestino);
        estadoAsiento.setCdUnTrDestino(cdUnTrDestino);
        estadoAsiento.setDsUnTrDestino(dsUnTrDestino);
        estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo());
        estadoAsiento.setApVersion(appVersion);
        if (nombreUsuario != null && contactoUsuario != null) {
          estadoAsiento.setNoUsuario(nombreUsuario);
          estadoAsiento.setCtUsuario(contactoUsuario);
        }
        estadoAsiento.setFeEnvio(Calendar.getInstance().getTime());

        LoggerUtil.loggerInfoEstado(cdIntercambio, estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;
      }
    }
  }

  /**
   * Same swap-and-count re-queue as encolarEstadoPRAX, restricted to the first PEC record.
   */
  public void encolarEstadoPEC(Asiento asiento) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (!isPEC(estadoAsiento.getCdEstado())) continue;//Sólo encolamos el estado si es PEC

      String cdOrigen = estadoAsiento.getCdEnRgOrigen();
      String dsOrigen = estadoAsiento.getDsEnRgOrigen();
      String cdDestino = estadoAsiento.getCdEnRgDestino();
      String dsDestino = estadoAsiento.getDsEnRgDestino();

      estadoAsiento.setCdEnRgOrigen(cdDestino);
      estadoAsiento.setDsEnRgOrigen(dsDestino);

      estadoAsiento.setCdEnRgDestino(cdOrigen);
      estadoAsiento.setDsEnRgDestino(dsOrigen);

      estadoAsiento.setNuReintentos(estadoAsiento.getNuReintentos() + 1);

      LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
      asientoService.updateAsiento(asiento);
      break;

    }
  }

  /**
   * Same swap-and-count re-queue, restricted to the first PERCH record.
   */
  public void encolarEstadoPERCH(Asiento asiento) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (!isPERCH(estadoAsiento.getCdEstado())) continue;//Sólo encolamos el estado si es PERCH

      String cdOrigen = estadoAsiento.getCdEnRgOrigen();
      String dsOrigen = estadoAsiento.getDsEnRgOrigen();
      String cdDestino = estadoAsiento.getCdEnRgDestino();
      String dsDestino = estadoAsiento.getDsEnRgDestino();

      estadoAsiento.setCdEnRgOrigen(cdDestino);
      estadoAsiento.setDsEnRgOrigen(dsDestino);

      estadoAsiento.setCdEnRgDestino(cdOrigen);
      estadoAsiento.setDsEnRgDestino(dsOrigen);

      estadoAsiento.setNuReintentos(estadoAsiento.getNuReintentos() + 1);

      LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
      asientoService.updateAsiento(asiento);
      break;

    }
  }

  /**
   * Actualiza el estado a PEC o RC dependiendo de si se encuentra en la misma aplicación o no
   * @param cdEnRgProcesa
   * @param dsEnRgProcesa nombre rg destino
   * @param asiento
   * @param nuRgEntradaDestino
   * @param feEntradaDestino
   * @param mismaInstalacion
   */
  @Override
  public void updateEstadoPEC(String cdEnRgProcesa, String dsEnRgProcesa, Asiento asiento, String nuRgEntradaDestino,
                              Date feEntradaDestino, boolean mismaInstalacion) {

    // Se busca el estado R (recibido) de la oficina y se avanza con el evento ACK de confirmación
    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
      // Only the office's records in state R are considered. The ACK_CONFIRMACION event gives the
      // state to move to.
      if (cdEnRgProcesa.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa()) &&
          isR(estadoAsiento.getCdEstado())) {

        String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(estadoAsiento.getCdEstado(),
            TipoEventoEnum.ACK_CONFIRMACION.getCodigo());

        // If the state machine keeps the record in R and R is encolable, encolarEstadoPEC acts on
        // the first PEC record of the Asiento, which is a different record from this R one. This
        // branch does not break, so the loop goes on to later records. If the state is unchanged
        // and not encolable, nothing happens for this record.
        if (estadoAsiento.getCdEstado().equalsIgnoreCase(estadoSiguiente) &&
            TipoEstadoEnum.getEnumById(estadoAsiento.getCdEstado()).isEncolable()) {
          encolarEstadoPEC(asiento);
        }else if (!estadoAsiento.getCdEstado().equalsIgnoreCase(estadoSiguiente)) {

          // Within the same installation the record goes straight to RC, with RC's default
          // processing flag, whatever the state machine returned. Otherwise it takes the machine's
          // state and is left pending processing.
          if (mismaInstalacion) {
            estadoSiguiente = TipoEstadoEnum.RC.getCodigo();
            estadoAsiento.setItProcesado(TipoEstadoEnum.RC.getProcesarPorDefecto().getCodigo());
          } else {
            estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
          }

          // The confirmation runs from the Asiento's start office to the processing office. Entry
          // number and date record the destination's registration.
          estadoAsiento.setCdEnRgOrigen(asiento.getCdEnRgInicio());
          estadoAsiento.setDsEnRgOrigen(asiento.getDsEnRgInicio());
          estadoAsiento.setCdEnRgDestino(cdEnRgProcesa);
          estadoAsiento.setDsEnRgDestino(dsEnRgProcesa);
          estadoAsiento.setCdEstado(estadoSiguiente);
          estadoAsiento.setNuRgEntradaDestino(nuRgEntradaDestino);
          estadoAsiento.setFeEntradaDestino(feEntradaDestino);


          LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
          asientoService.updateAsiento(asiento);
          break;
        }
      }
    }
  }

  /**
   * Actualiza el estado a PERCH o RRCH dependiendo de si se encuentra en la misma aplicación o no
   * @param cdEnRgProcesa
   * @param dsEnRgProcesa
   * @param asiento
   * @param nombreUsuario
   * @param contactoUsuario
   * @param motivo
   * @param mismaInstalacion
   */
  @Override
  public void updateEstadoPERCH(String cdEnRgProcesa, String dsEnRgProcesa, Asiento asiento,
                                String nombreUsuario, String contactoUsuario, String motivo,
                                boolean mismaInstalacion) {

    // Se busca el estado R (recibido) de la oficina y se avanza con el evento ACK de rechazo
    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {
      // Only the office's records in state R are considered. The ACK_RECHAZO event gives the state
      // to move to.
      if (cdEnRgProcesa.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa()) &&
          isR(estadoAsiento.getCdEstado())) {

        String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(estadoAsiento.getCdEstado(),
            TipoEventoEnum.ACK_RECHAZO.getCodigo());

        // When the state stays the same and is encolable, this R record is set to pending send and
        // pending processing, then encolarEstadoPERCH re-queues the Asiento's first PERCH record.
        // This branch does not break.
        if (estadoAsiento.getCdEstado().equalsIgnoreCase(estadoSiguiente) &&
            TipoEstadoEnum.getEnumById(estadoAsiento.getCdEstado()).isEncolable()) {

          estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo());
          estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());

          encolarEstadoPERCH(asiento);

        } else if (!estadoAsiento.getCdEstado().equalsIgnoreCase(estadoSiguiente)) {

          // The rejection runs from the start office to the processing office, and the reason goes
          // into dsTpAnotacion.
          estadoAsiento.setCdEnRgOrigen(asiento.getCdEnRgInicio());
          estadoAsiento.setDsEnRgOrigen(asiento.getDsEnRgInicio());
          estadoAsiento.setCdEnRgDestino(cdEnRgProcesa);
          estadoAsiento.setDsEnRgDestino(dsEnRgProcesa);
          estadoAsiento.setDsTpAnotacion(motivo);

          /*
           * Si estamos en la misma aplicación el movimiento R->PERCH será sustituido por el R->RRCH.
           */
          if (mismaInstalacion && Arrays.asList(TipoEstadoEnum.R.getCodigo(), TipoEstadoEnum.PERCH.getCodigo(),
              TipoEstadoEnum.PRAERCH.getCodigo()).contains(estadoAsiento.getCdEstado())) {
            estadoSiguiente = TipoEstadoEnum.RRCH.getCodigo();
            estadoAsiento.setItProcesado(TipoEstadoEnum.RRCH.getProcesarPorDefecto().getCodigo());
            estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
          }

          estadoAsiento.setCdEstado(estadoSiguiente);

          if (nombreUsuario != null && contactoUsuario != null) {
            estadoAsiento.setNoUsuario(nombreUsuario);
            estadoAsiento.setCtUsuario(contactoUsuario);
          }

          LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
          asientoService.updateAsiento(asiento);
          break;
        }
      }
    }
  }


  /**
   * Saves one record directly through the DAO, without going through its Asiento.
   */
  @Override
  public void updateEstadoAsiento(EstadoAsiento estadoAsiento) {
    estadoAsientoDao.update(estadoAsiento);
  }


  /**
   * Moves the record currently being sent. Its state plus eventoOcurrido gives the next state
   * through the state machine.
   */
  @Override
  public void updateEstadoAsientoEnviado(Asiento asiento, String eventoOcurrido) {

    String cdEstadoInicial = getEstadoEnProcesoDeEnvio(asiento.getEstadoAsientos());

    String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(cdEstadoInicial, eventoOcurrido);

    updateEstadoEnProcesoDeEnvioANuevoEstado(asiento, cdEstadoInicial, estadoSiguiente);

  }


  /**
   * There are three cases. If the state is unchanged and encolable, the record is re-queued with
   * one more retry. If the next state is non-null and different, the record moves with retries
   * reset. Otherwise nothing happens. For example, initial X and next X with X encolable gives a
   * retry; X to Y gives a move. A null initial with a non-null next reaches the move branch, but
   * no record's code equals null, so nothing changes.
   */
  @Override
  public void updateEstadoEnProcesoDeEnvioANuevoEstado(Asiento asiento, String cdEstadoInicial, String estadoSiguiente) {

    if (cdEstadoInicial != null && cdEstadoInicial.equalsIgnoreCase(estadoSiguiente) &&
        TipoEstadoEnum.getEnumById(cdEstadoInicial).isEncolable()) {
      updateEstadoAsientoEnviado(asiento, cdEstadoInicial, estadoSiguiente, INCREMENTAR_NUM_REINTENTOS);
    } else if (estadoSiguiente != null && !estadoSiguiente.equalsIgnoreCase(cdEstadoInicial)) {
      updateEstadoAsientoEnviado(asiento, cdEstadoInicial, estadoSiguiente, RESETEAR_NUM_REINTENTOS);
    }

  }

  /**
   * Moves the first PERCH record to estadoSiguiente as sent and pending processing, with retries
   * reset to 0. It does nothing when no PERCH record exists.
   */
  private void updateEstadoPERCHANuevoEstado(Asiento asiento, String estadoSiguiente) {

    int nuReintentos = 0;

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (!isPERCH(estadoAsiento.getCdEstado())) {
        continue;//Sólo actualizamos el estado si es PERCH
      }

      estadoAsiento.setCdEstado(estadoSiguiente);
      estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
      estadoAsiento.setNuReintentos(nuReintentos);
      estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());

      LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
      asientoService.updateAsiento(asiento);
      break;


    }
  }


  /**
   * An unchanged encolable state is only logged. A real change is applied to the first PRAE, PRC
   * or EERR record. That record takes the annotation, application version, user and contact from
   * the bean, even when the bean's values are null, and is marked sent and pending processing. A
   * null initial state does nothing.
   */
  private void updateEstadoPRAEoPRCaERCH(AsientoBean asientoBean, Asiento asiento, String cdEstadoInicial,
                                         String estadoSiguiente) {

    if (cdEstadoInicial != null && cdEstadoInicial.equalsIgnoreCase(estadoSiguiente) &&
        TipoEstadoEnum.getEnumById(cdEstadoInicial).isEncolable()) {
      // Si estamos en el mismo estado PRAE o PRC no se hace nada
      logger.info("[" + asiento.getCdIntercambio() + "] Si estamos en el mismo estado PRAE o PRC no se hace nada.");

    } else if (cdEstadoInicial != null && !cdEstadoInicial.equalsIgnoreCase(estadoSiguiente)) {
      for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

        if (isPRAEoPRCoEERR(estadoAsiento.getCdEstado())) {

          estadoAsiento.setCdTpAnotacion(asientoBean.getCdTpAnotacion());
          estadoAsiento.setDsTpAnotacion(asientoBean.getDsTpAnotacion());
          estadoAsiento.setApVersion(asientoBean.getApVersion());
          estadoAsiento.setNoUsuario(asientoBean.getNoUsuario());
          estadoAsiento.setCtUsuario(asientoBean.getCtUsuario());
          estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
          estadoAsiento.setCdEstado(estadoSiguiente);
          estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
          LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
          asientoService.updateAsiento(asiento);
          break;
        }
      }
    }

  }

  /**
   * Applies estadoSiguiente to the first record whose code equals cdEstadoInicial, whatever its
   * office, and resets retries to 0. cdEstadoInicial must not be null, since it is the receiver of
   * equalsIgnoreCase.
   */
  @Override
  public void updateEstadoPRAERCHaNuevoEstado(Asiento asiento, String cdEstadoInicial,
                                              String estadoSiguiente) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (cdEstadoInicial.equalsIgnoreCase(estadoAsiento.getCdEstado())) {

        String cdOrigen = estadoAsiento.getCdEnRgOrigen();
        String dsOrigen = estadoAsiento.getDsEnRgOrigen();
        String cdDestino = estadoAsiento.getCdEnRgDestino();
        String dsDestino = estadoAsiento.getDsEnRgDestino();

        char itEnvio;
        // A PRAERCH or PERCH next state still has to go out, so the record is kept pending send.
        // Any other state is marked sent.
        if (isPRAERCHorPERCH(estadoSiguiente)) {
          itEnvio = TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo();
        } else {
          itEnvio = TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo();
        }

        estadoAsiento.setCdEnRgOrigen(cdOrigen);
        estadoAsiento.setDsEnRgOrigen(dsOrigen);
        estadoAsiento.setCdEnRgDestino(cdDestino);
        estadoAsiento.setDsEnRgDestino(dsDestino);
        estadoAsiento.setCdEstado(estadoSiguiente);
        estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
        estadoAsiento.setNuReintentos(0);
        estadoAsiento.setItEnvio(itEnvio);

        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;
      }

    }
  }


  /**
   * Applies estadoSiguiente to the first record in cdEstadoInicial. The record is marked sent and
   * pending processing, with retries reset to 0. Its origin and destination codes and the
   * destination's entry date and number are copied from the control message. The office
   * descriptions are not changed.
   */
  @Override
  public void updateEstadoPRACorRC(Asiento asiento, String cdEstadoInicial,
                                   String estadoSiguiente, MensajeControlBean mensajeControlBean) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (cdEstadoInicial.equalsIgnoreCase(estadoAsiento.getCdEstado())) {

        estadoAsiento.setCdEstado(estadoSiguiente);
        estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
        estadoAsiento.setNuReintentos(0);
        estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
        estadoAsiento.setCdEnRgOrigen(mensajeControlBean.getCodigoEntidadRegistralOrigen());
        estadoAsiento.setCdEnRgDestino(mensajeControlBean.getCodigoEntidadRegistralDestino());
        estadoAsiento.setFeEntradaDestino(mensajeControlBean.getFechaHoraEntradaDestino());
        estadoAsiento.setNuRgEntradaDestino(mensajeControlBean.getNumeroRegistroEntradaDestino());

        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;
      }

    }
  }

  /**
   * Handles a confirmation ACK. It loads the Asiento by the message's exchange code and takes the
   * latest reception record of the message's origin office from the DAO. Only if that record is
   * PEC does it move to the state the machine gives for PEC plus ACK_CONFIRMACION, marked
   * processed and sent. Both the Asiento and the record must exist, because neither is checked for
   * null.
   */
  @Override
  public void updateEstadoPECtoPRAC(MensajeControl mensajeControl) throws InterException {

    Asiento asiento = asientoService.getAsientoPorCdIntercambio(mensajeControl.getCdIntercambio());
    // The message's origin office is used as the processing office when looking up the reception
    // record.
    EstadoAsiento estadoAsiento = getLastEstadoRecepcionAsiento(mensajeControl.getCdEnRgOrigen(), asiento.getCdIntercambio());
    String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(TipoEstadoEnum.PEC.getCodigo(), TipoEventoEnum.ACK_CONFIRMACION.getCodigo());

    if (estadoAsiento.getCdEstado().equalsIgnoreCase(TipoEstadoEnum.PEC.getCodigo())) {
      estadoAsiento.setCdEstado(estadoSiguiente);
      estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
      estadoAsiento.setNuReintentos(0);
      estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
      estadoAsiento.setCdEnRgOrigen(mensajeControl.getCdEnRgOrigen());
      estadoAsiento.setCdEnRgDestino(mensajeControl.getCdEnRgDestino());
      // The destination entry date is the current system time as produced by DateEnum, not a value
      // carried by the message.
      try {
        estadoAsiento.setFeEntradaDestino(DateEnum.YYYYMMDDHHMMSS.getSystemDate());
      } catch (ParseException e) {
        // The InterException takes E0068's description and the ParseException's own cause, which
        // may be null.
        throw new InterException(CatErrorAppEnum.E0068.getDescripcion(), e.getCause());
      }
      estadoAsiento.setNuRgEntradaDestino(mensajeControl.getNuRgEntrada());

      LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
      asientoService.updateAsiento(asiento);
    }

  }

  /**
   * Rejection counterpart of updateEstadoPECtoPRAC. The latest reception record of the message's
   * origin office moves only if it is PERCH, to the state the machine gives for PERCH plus
   * ACK_RECHAZO, marked processed and sent, with retries reset.
   */
  @Override
  public void updateEstadoPERCHtoPRAERCH(MensajeControl mensajeControl) throws InterException {

    Asiento asiento = asientoService.getAsientoPorCdIntercambio(mensajeControl.getCdIntercambio());
    EstadoAsiento estadoAsiento = getLastEstadoRecepcionAsiento(mensajeControl.getCdEnRgOrigen(), asiento.getCdIntercambio());
    String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(TipoEstadoEnum.PERCH.getCodigo(), TipoEventoEnum.ACK_RECHAZO.getCodigo());

    if (estadoAsiento.getCdEstado().equalsIgnoreCase(TipoEstadoEnum.PERCH.getCodigo())) {
      estadoAsiento.setCdEstado(estadoSiguiente);
      estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
      estadoAsiento.setNuReintentos(0);
      estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
      estadoAsiento.setCdEnRgOrigen(mensajeControl.getCdEnRgOrigen());
      estadoAsiento.setCdEnRgDestino(mensajeControl.getCdEnRgDestino());

      try {
        estadoAsiento.setFeEntradaDestino(DateEnum.YYYYMMDDHHMMSS.getSystemDate());
      } catch (ParseException e) {
        throw new InterException(CatErrorAppEnum.E0068.getDescripcion(), e.getCause());
      }

      estadoAsiento.setNuRgEntradaDestino(mensajeControl.getNuRgEntrada());

      LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
      asientoService.updateAsiento(asiento);
    }

  }


  /**
   * Applies estadoSiguiente to the first record whose code equals cdEstadoInicial, resetting
   * retries to 0. Both arguments must be non-null: the first is the receiver of equalsIgnoreCase,
   * and the second is the receiver of equals below.
   */
  @Override
  public void updateEstadoPRAXaNuevoEstado(Asiento asiento, String cdEstadoInicial,
                                           String estadoSiguiente) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (cdEstadoInicial.equalsIgnoreCase(estadoAsiento.getCdEstado())) {

        char itEnvio;
        // A next state in the PRAX group is kept pending send. Any other state is marked sent.
        if (isPRAX(estadoSiguiente)) {
          itEnvio = TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo();
        } else {
          itEnvio = TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo();
        }

        String cdOrigen = estadoAsiento.getCdEnRgOrigen();
        String dsOrigen = estadoAsiento.getDsEnRgOrigen();
        String cdDestino = estadoAsiento.getCdEnRgDestino();
        String dsDestino = estadoAsiento.getDsEnRgDestino();
        // PRC, RRCH and RRE take their enum's default processing flag, and every other state is
        // left pending processing. These checks use equals, so they are case-sensitive, unlike the
        // predicates.
        if (estadoSiguiente.equals(TipoEstadoEnum.PRC.getCodigo())) {
          estadoAsiento.setItProcesado(TipoEstadoEnum.PRC.getProcesarPorDefecto().getCodigo());
        } else if (estadoSiguiente.equals(TipoEstadoEnum.RRCH.getCodigo())) {
          estadoAsiento.setItProcesado(TipoEstadoEnum.RRCH.getProcesarPorDefecto().getCodigo());
        } else if (estadoSiguiente.equals(TipoEstadoEnum.RRE.getCodigo())) {
          estadoAsiento.setItProcesado(TipoEstadoEnum.RRE.getProcesarPorDefecto().getCodigo());
        } else {
          estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
        }
        estadoAsiento.setCdEnRgOrigen(cdOrigen);
        estadoAsiento.setDsEnRgOrigen(dsOrigen);
        estadoAsiento.setCdEnRgDestino(cdDestino);
        estadoAsiento.setDsEnRgDestino(dsDestino);
        estadoAsiento.setCdEstado(estadoSiguiente);
        estadoAsiento.setNuReintentos(0);
        estadoAsiento.setItEnvio(itEnvio);

        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;
      }

    }
  }


  /**
   * Same as updateEstadoPRACorRC, but the message description is also stored in dsTpAnotacion.
   */
  @Override
  public void updateEstadoPRCaEC(Asiento asiento, String cdEstadoInicial,
                                 String estadoSiguiente, MensajeControlBean mensajeControlBean) {
    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (cdEstadoInicial.equalsIgnoreCase(estadoAsiento.getCdEstado())) {

        estadoAsiento.setCdEstado(estadoSiguiente);
        estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
        estadoAsiento.setNuReintentos(0);
        estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_ENVIADO_REGISTRADO_RECIBIDO_O_EN_ERROR.getCodigo());
        estadoAsiento.setCdEnRgOrigen(mensajeControlBean.getCodigoEntidadRegistralOrigen());
        estadoAsiento.setCdEnRgDestino(mensajeControlBean.getCodigoEntidadRegistralDestino());
        estadoAsiento.setFeEntradaDestino(mensajeControlBean.getFechaHoraEntradaDestino());
        estadoAsiento.setNuRgEntradaDestino(mensajeControlBean.getNumeroRegistroEntradaDestino());
        estadoAsiento.setDsTpAnotacion(mensajeControlBean.getDescripcionMensaje());

        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;
      }

    }
  }


  /**
   * The starting state is always PERCH, so the null checks below always pass. If the machine keeps
   * PERCH and PERCH is encolable, the first PERCH record only gets one more retry. If the next
   * state differs, updateEstadoPERCHANuevoEstado moves that record.
   */
  @Override
  public void updateEstadoRRCH(Asiento asiento, String eventoOcurrido) {

    String cdEstadoInicial = TipoEstadoEnum.PERCH.getCodigo();
    String estadoSiguiente = MaquinaEstados.envioEstadoSiguiente(cdEstadoInicial, eventoOcurrido);

    if (cdEstadoInicial != null && cdEstadoInicial.equalsIgnoreCase(estadoSiguiente) &&
        TipoEstadoEnum.getEnumById(cdEstadoInicial).isEncolable()) {

      for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

        if (isPERCH(estadoAsiento.getCdEstado())) {
          estadoAsiento.setNuReintentos(estadoAsiento.getNuReintentos() + 1);

          LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
          asientoService.updateAsiento(asiento);
          break;
        }

      }

    } else if (cdEstadoInicial != null && !cdEstadoInicial.equalsIgnoreCase(estadoSiguiente)) {
      updateEstadoPERCHANuevoEstado(asiento, estadoSiguiente);
    }
  }

  /**
   * Shared test for the in-process send flag, used by getEstadoEnProcesoDeEnvio.
   */
  private boolean isAsientoEnProcesoDeEnvio(char itEnvio) {
    return TipoEnvioEnum.ASIENTO_EN_PROCESO_DE_ENVIO.getCodigo() == itEnvio;
  }


  /**
   * Common builder for the three getEstadoAsiento* entry points. The new record is linked to
   * asiento but not saved. Retries start at 0, feModificacion is now, feEnvio is the bean's origin
   * registration date, and every office, unit, annotation, user and entry field is copied from the
   * bean.
   */
  private EstadoAsiento getEstadoAsiento(Asiento asiento, AsientoBean asientoBean, String cdEstado,
                                         char estadoEnvio) throws InterException {

    EstadoAsiento estadoAsiento = new EstadoAsiento();
    estadoAsiento.setAsiento(asiento);

    // Comparison is case-insensitive, so a lowercase pe or rg also takes the start office.
    if (TipoEstadoEnum.RG.getCodigo().equalsIgnoreCase(cdEstado)
        || TipoEstadoEnum.PE.getCodigo().equalsIgnoreCase(cdEstado)) {
      estadoAsiento.setCdEnRgProcesa(asientoBean.getCdEnRgInicio());//En estado RG o PE la oficina que procesa es la de inicio
    } else {
      estadoAsiento.setCdEnRgProcesa(asientoBean.getCdEnRgDestino());//En el resto de estados la oficina que procesa es la destino
    }
    estadoAsiento.setCdEstado(cdEstado);

    // PE, PRAE y R con referencia única y anexos pendientes de descarga se marcan como procesados
    if (isPEorPrae(cdEstado)
        || (isR(cdEstado) && asientoBean.isReferenciaUnica() && !anexosDescargados(asiento))) {
      estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
    } else {
      estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
    }

    estadoAsiento.setFeModificacion(Calendar.getInstance().getTime());
    estadoAsiento.setItEnvio(estadoEnvio);
    estadoAsiento.setNuReintentos(0);
    estadoAsiento.setCdEnRgOrigen(asientoBean.getCdEnRgOrigen());
    estadoAsiento.setDsEnRgOrigen(asientoBean.getDsEnRgOrigen());
    estadoAsiento.setCdEnRgDestino(asientoBean.getCdEnRgDestino());
    estadoAsiento.setDsEnRgDestino(asientoBean.getDsEnRgDestino());
    estadoAsiento.setCdUnTrDestino(asientoBean.getCdUnTrDestino());
    estadoAsiento.setDsUnTrDestino(asientoBean.getDsUnTrDestino());
    estadoAsiento.setCdTpAnotacion(asientoBean.getCdTpAnotacion());
    estadoAsiento.setDsTpAnotacion(asientoBean.getDsTpAnotacion());
    estadoAsiento.setNoUsuario(asientoBean.getNoUsuario());
    estadoAsiento.setCtUsuario(asientoBean.getCtUsuario());
    estadoAsiento.setApVersion(asientoBean.getApVersion());
    estadoAsiento.setFeEntradaDestino(asientoBean.getFeEntradaDestino());
    estadoAsiento.setNuRgEntradaDestino(asientoBean.getNuRgEntradaDestino());
    estadoAsiento.setFeEnvio(asientoBean.getFeRgOrigen());


    return estadoAsiento;
  }

  /**
   * Returns false as soon as any annex has the pending-download content flag, although the loop
   * still visits them all. An Asiento with no annexes counts as fully downloaded. Because of the
   * short-circuit in getEstadoAsiento, it only runs for R with referencia única.
   */
  private boolean anexosDescargados(Asiento asiento) {
    boolean descargado = true;
    for (Anexo anexo : asiento.getAnexos()) {
      if (Character.compare(TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo(), anexo.getItContenido()) == 0) {
        descargado = false;
      }
    }
    return descargado;
  }

  /**
   * No break, so the state returned is that of the last record for the office in iteration order,
   * whatever that state is. It returns null when the office has no record.
   */
  private String getEstadoOficinaDestino(Asiento asiento, String cdEnRgDestino) {

    String cdEstadoInicial = null;

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (cdEnRgDestino.equalsIgnoreCase(estadoAsiento.getCdEnRgProcesa())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
      }

    }

    return cdEstadoInicial;

  }


  /**
   * Changes the first record that is both in process and in cdEstadoInicial. It becomes processed
   * when either state is PE or PRAE, and pending processing otherwise.
   */
  private void updateEstadoAsientoEnviado(Asiento asiento, String cdEstadoInicial, String estadoSiguiente,
                                          boolean resetNumeroReintentos) {

    for (EstadoAsiento estadoAsiento : asiento.getEstadoAsientos()) {

      if (estadoAsiento.getItEnvio() == TipoEnvioEnum.ASIENTO_EN_PROCESO_DE_ENVIO.getCodigo()
          && estadoAsiento.getCdEstado().equalsIgnoreCase(cdEstadoInicial)) {

        estadoAsiento.setCdEstado(estadoSiguiente);
        if (isPEorPrae(cdEstadoInicial) || isPEorPrae(estadoSiguiente)) {
          estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
        } else {
          estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo());
        }

        // On reset, itEnvio stays in process. updateAsientoItEnvioAEnvioProcesado and
        // updateAsientoItEnvioAPendienteEnvio are the methods here that clear that flag.
        if (resetNumeroReintentos) {
          estadoAsiento.setNuReintentos(0);
        } else {
          estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo());
          estadoAsiento.setNuReintentos(estadoAsiento.getNuReintentos() + 1);
          estadoAsiento.setFeEnvio(Calendar.getInstance().getTime());
        }

        LoggerUtil.loggerInfoEstado(asiento.getCdIntercambio(), estadoAsiento);
        asientoService.updateAsiento(asiento);
        break;

      }
    }

  }

  /**
   * Unblocks a record: pending send, processed, retries reset to 0. It is saved directly through
   * the DAO, not through its Asiento.
   */
  @Override
  public void updateEstadoItEnvioDesbloqueo(EstadoAsiento estadoAsiento) {

    estadoAsiento.setItEnvio(TipoEnvioEnum.ASIENTO_PENDIENTE_DE_ENVIO.getCodigo());
    estadoAsiento.setItProcesado(TipoAsientoProcesadoEnum.PROCESADO.getCodigo());
    estadoAsiento.setNuReintentos(0);

    estadoAsientoDao.update(estadoAsiento);
  }


  /**
   * Delegates to the DAO query for the Asiento's PE or PRAE record.
   */
  @Override
  public EstadoAsiento getEstadoAsientoByCdAsientoEstadoPEoPRAE(Long id) {
    return estadoAsientoDao.getEstadoAsientoCdAsientoPEoPRAE(id);
  }

  /**
   * Delegates to the DAO to check whether the office has any record in the exchange.
   */
  @Override
  public boolean hasEstadoAsientoOficina(String cdIntercambio, String cdEnRgProcesa) {
    return estadoAsientoDao.hasEstadoAsientoOficina(cdIntercambio, cdEnRgProcesa);
  }

  /**
   * The DAO decides which record counts as the latest reception record for this office and
   * exchange.
   */
  @Override
  public EstadoAsiento getLastEstadoRecepcionAsiento(String cdEnRgProcesa, String cdIntercambio) {
    return estadoAsientoDao.getLastEstadoRecepcionAsiento(cdEnRgProcesa, cdIntercambio);
  }

  /**
   * Sets the technical error flag on the office's latest reception record and saves it directly.
   * It is a no-op when the DAO finds none.
   */
  @Override
  public void marcarAsientoErrorTecnico(String cdEnRgProcesa, String cdIntercambio) {
    EstadoAsiento estadoAsiento = estadoAsientoDao.getLastEstadoRecepcionAsiento(cdEnRgProcesa, cdIntercambio);
    if (estadoAsiento != null) {
      estadoAsiento.setErrorTecnico(TipoErrorTecnicoEnum.ERROR_TECNICO.codigo);
      logger.info("Se marca el asiento con CD_INTERCAMBIO[" + cdIntercambio + "] con ERROR TECNICO");
      estadoAsientoDao.update(estadoAsiento);
    }
  }

  /**
   * Clears the technical error flag on the same record that marcarAsientoErrorTecnico sets it on.
   * It is a no-op when none is found.
   */
  @Override
  public void desmarcarAsientoErrorTecnico(String cdEnRgProcesa, String cdIntercambio) {
    EstadoAsiento estadoAsiento = estadoAsientoDao.getLastEstadoRecepcionAsiento(cdEnRgProcesa, cdIntercambio);
    if (estadoAsiento != null) {
      estadoAsiento.setErrorTecnico(TipoErrorTecnicoEnum.NO_ERROR_TENICO.codigo);
      logger.info("Se quita el ERROR TECNICO al asiento con CD_INTERCAMBIO[" + cdIntercambio + "]");
      estadoAsientoDao.update(estadoAsiento);
    }
  }


  /**
   * DAO-backed lookup that returns PERCH when the office has a PERCH record, or null.
   */
  @Override
  public String getEstadoPERCH(Asiento asiento, String cdEnRgProcesa) {
    List<EstadoAsiento> estadosAsiento = getEstadosAsiento(asiento.getCdAsiento(), cdEnRgProcesa);

    String cdEstadoInicial = null;
    for (EstadoAsiento estadoAsiento : estadosAsiento) {

      if (isPERCH(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }

    return cdEstadoInicial;
  }

  /**
   * DAO-backed lookup that returns the first PRAC or PEC code for the office, or null.
   */
  @Override
  public String getEstadoPRACorPEC(Asiento asiento, String cdEnRgProcesa) {
    List<EstadoAsiento> estadosAsiento = getEstadosAsiento(asiento.getCdAsiento(), cdEnRgProcesa);

    String cdEstadoInicial = null;
    for (EstadoAsiento estadoAsiento : estadosAsiento) {

      if (isPRACorPEC(estadoAsiento.getCdEstado())) {
        cdEstadoInicial = estadoAsiento.getCdEstado();
        break;
      }
    }

    return cdEstadoInicial;
  }

  /**
   * Fetches pending records filtered by offices and states, passing maxResults to the DAO. Each
   * record is converted with ConversionServiceImpl and the exchange code from the DAO row is
   * added. The DAO's order is kept, and an empty result gives an empty list.
   */
  @Override
  public List<IntercambiosPendientesProcesar> consultarIntercambiosPendientesProcesar(int maxResults,
                                                                                      List<String> oficinas, List<String> estados) throws InterException {

    List<IntercambiosPendientesProcesar> resultado = new ArrayList<>();

    List<EstadoAsientoPendientesProcesar> pendientes = estadoAsientoDao
        .getPendientesProcesar(oficinas, estados, maxResults);

    for (EstadoAsientoPendientesProcesar estadoAsientoPendientesProcesar : pendientes) {
      IntercambiosPendientesProcesar intercambiosPendientesProcesar = ConversionServiceImpl
          .estadoAsientoToIntercambiosPendientesProcesar(estadoAsientoPendientesProcesar.getEstadoAsiento());
      // The exchange code is set from the DAO row after conversion, so it is present whatever the
      // converter fills in.
      intercambiosPendientesProcesar.setCdIntercambio(estadoAsientoPendientesProcesar.getCdIntercambio());
      resultado.add(intercambiosPendientesProcesar);

    }

    return resultado;
  }


}
