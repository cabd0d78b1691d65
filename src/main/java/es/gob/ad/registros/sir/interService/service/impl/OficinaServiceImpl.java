/*
 * Manages registry offices held through the office DAO: lookups by code, existence and active
 * checks, and create, logical delete and update requests chosen by operation type. Logical
 * deletion is tracked by the itBorrado flag. bajaLogicaOficina sets it to the OK code and creation
 * sets NO_OK, so comprobarOficina rejects offices marked OK and altaOficina reactivates them.
 * Incoming beans are merged onto stored or new entities by the conversion service before each
 * insert or update. getOficinasByFiltro counts matches with an unpaged query, writes totals into
 * the caller's pagination, then fetches one page.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.IOficinaDao;
import es.gob.ad.registros.sir.interModel.dao.enums.OrdenPorCampoOficina;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoOficinaBorradoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoOperacionGestionEnum;
import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;
import es.gob.ad.registros.sir.interModel.model.Oficina;
import es.gob.ad.registros.sir.interService.administration.utils.FieldAndSort;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.bean.OficinaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.interService.service.OficinaService;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring runs every public method in a transaction on the transactionManagerInter manager, so the
 * DAO writes made during one gestionarOficina call commit or roll back together.
 */
@Service("interSirOficinaService")
@Transactional(value = "transactionManagerInter")
public class OficinaServiceImpl implements OficinaService {

    /**
     * Objeto de log de la clase.
     */
    private static Logger logger = Logger.getLogger(OficinaServiceImpl.class);

    @Resource(name="oficinaDao")
    private IOficinaDao oficinaDao;

    @Resource(name="interSirConversionService")
    private IConversionService conversionService;

    @Override
    public void comprobarOficina(String cdEnRgOrigen) throws InterException {
        // getOficina throws IllegalArgumentException for a null code before any lookup is made.
        Oficina oficina = getOficina(cdEnRgOrigen);
        String[] parametros = new String[] {cdEnRgOrigen};
        // Unknown codes raise E0039 with the code as message parameter. An office whose itBorrado
        // equals the OK code, the value bajaLogicaOficina writes, is rejected with E0100.
        if (oficina == null) {
            throw new InterException(CatErrorAppEnum.E0039.getCodigo(), CatErrorAppEnum.E0039.getDescripcion(parametros));
        } else if (TipoOficinaBorradoEnum.OK.getCodigo() == oficina.getItBorrado().charValue()) {
            throw new IllegalArgumentException(CatErrorAppEnum.E0100.getDescripcion(parametros));
        }
    }

    @Override
    public boolean existeOficina(String cdOficina, boolean isActiva) {
        if (cdOficina == null) {
            throw new IllegalArgumentException(CatErrorAppEnum.E0081.getDescripcion());
        }
        // For active checks the filtered query runs with first result 0, size 0 and no ordering,
        // and any returned row counts as existence; otherwise isOficina is asked directly, without
        // the active filter.
        return isActiva ? !oficinaDao.getOficinasByFiltro(Arrays.asList(cdOficina), Boolean.TRUE, 0, 0, null).isEmpty()
                : oficinaDao.isOficina(cdOficina);
    }

    @Override
    public Oficina getOficina(String cdOficina) {
        if (cdOficina == null) {
            throw new IllegalArgumentException(CatErrorAppEnum.E0081.getDescripcion());
        }
        return oficinaDao.getOficina(cdOficina);
    }

    @Override
    public List<Oficina> getOficinas() {
        return oficinaDao.getOficinas();
    }

    /**
     * Gestiona una operación sobre una oficina.
     *
     * @param oficinaBean información de la oficina a modificar, eliminar(lógico) o dar de alta.
     * @throws InterException
     *             Se lanza si se produce un error.
     */
    public void gestionarOficina(OficinaBean oficinaBean) throws InterException {
        // The request is rejected before any DAO access unless the code passes validaOficina.
        if(!validaOficina(oficinaBean.getCdEnRgProcesa())) {
            logger.error("[" + oficinaBean.getCdEnRgProcesa() + "] El código de oficina indicado no es válido.");
            throw new InterException(CatErrorAppEnum.E0097);
        }
        try {
            // The operation text is upper-cased before the enum lookup, so "a" and "A" both select
            // creation. An unknown letter, or an IllegalArgumentException from the null-code
            // checks in the helpers, is rewrapped below as E0085.
            TipoOperacionGestionEnum tipoOp = TipoOperacionGestionEnum.valueOf(oficinaBean.getTipoOperacion().toUpperCase());
            switch (tipoOp) {
                case A:
                    altaOficina(oficinaBean);
                    break;
                case B:
                    bajaLogicaOficina(oficinaBean);
                    break;
                case M:
                    modificarOficina(oficinaBean);
                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            throw new InterException(CatErrorAppEnum.E0085.getDescripcion(), e);
        }
    }

    /**
     * Realiza el alta de una oficina.
     * 
     * @param oficinaBean información de la oficina a modificar, eliminar(lógico) o dar de alta.
     * @throws InterException
     *             Se lanza si se produce un error.
     */
    private void altaOficina(OficinaBean oficinaBean) throws InterException {
        // An existing row, deleted or not, is not an error here. It is overwritten with the bean's
        // data and its flag reset to NO_OK, which reactivates a logically deleted office.
        if (existeOficina(oficinaBean.getCdEnRgProcesa(), false)) {
            logger.error("[" + oficinaBean.getCdEnRgProcesa() + "] La oficina ya existe.");
            Oficina oficina = conversionService.oficinaBeanAOficina(oficinaBean,
                    getOficina(oficinaBean.getCdEnRgProcesa()));
            oficina.setItBorrado(TipoOficinaBorradoEnum.NO_OK.getCodigo());
            oficinaDao.update(oficina);
            logger.info("[" + oficinaBean.getCdEnRgProcesa() + "] Alta realizada correctamente.");
        } else {
            // New offices start from an empty entity and are inserted with the NO_OK flag.
            Oficina oficina = conversionService.oficinaBeanAOficina(oficinaBean, new Oficina());
            oficina.setItBorrado(TipoOficinaBorradoEnum.NO_OK.getCodigo());
            oficinaDao.insert(oficina);
            logger.debug("[" + oficinaBean.getCdEnRgProcesa() + "] Alta realizada correctamente.");
        }
    }

    /**
     * Realiza la baja lógica de una oficina.
     * 
     * @param oficinaBean información de la oficina a modificar, eliminar(lógico) o dar de alta.
     * @throws InterException
     *             Se lanza si se produce un error.
     */
    private void bajaLogicaOficina(OficinaBean oficinaBean) throws InterException {
        String oficinaProcesa = oficinaBean.getCdEnRgProcesa();
        if (existeOficina(oficinaProcesa, false)) {
            Oficina oficina = conversionService.oficinaBeanAOficina(oficinaBean, getOficina(oficinaProcesa));
            // Only the flag changes to OK; the row is updated rather than removed, so getOficina
            // still returns it afterwards.
            oficina.setItBorrado(TipoOficinaBorradoEnum.OK.getCodigo());
            oficinaDao.update(oficina);
            logger.info("[" + oficinaProcesa + "] Baja realizada correctamente.");
        } else {
            logger.error("[" + oficinaProcesa + "] La oficina no existe.");
            throw new InterException(CatErrorAppEnum.E0099);
        }
    }

    /**
     * Realiza la modificación de los datos de la oficina.
     * 
     * @param oficinaBean información de la oficina a modificar, eliminar(lógico) o dar de alta.
     * @throws InterException
     *             Se lanza si se produce un error.
     */
    private void modificarOficina(OficinaBean oficinaBean) throws InterException {
        String oficinaProcesa = oficinaBean.getCdEnRgProcesa();
        if (existeOficina(oficinaProcesa, false)) {
            // Unlike creation and deletion, the flag keeps its stored value, so modifying a
            // deleted office leaves it deleted.
            oficinaDao.update(conversionService.oficinaBeanAOficina(oficinaBean, getOficina(oficinaProcesa)));
            logger.info("[" + oficinaProcesa + "] Modificación realizada correctamente.");
        } else {
            logger.error("[" + oficinaProcesa + "] La oficina no existe.");
            throw new InterException(CatErrorAppEnum.E0099);
        }
    }

    /**
     * Valida el código de la oficina.
     * 
     * @param cdEnRgProcesa código de la oficina.
     * @return <code>true</code> si es correcta, <code>false</code> en otro caso.
     */
    private boolean validaOficina(String cdEnRgProcesa) {
        // Empty input yields false directly; the pattern check runs only on non-empty codes.
        boolean result = !StringUtil.isCadenaVacia(cdEnRgProcesa);
        if (!StringUtil.isCadenaVacia(cdEnRgProcesa)) {
            // find anchors the pattern at the start but not the end, so the length test rejects
            // trailing characters. "O00012345" passes, while "O000123456" matches the pattern yet
            // fails at length 10.
            Pattern p = Pattern.compile("^([O])(\\d{8})");
            Matcher m = p.matcher(cdEnRgProcesa);
            if (!m.find()) {
                result = false;
            } else if (cdEnRgProcesa.length() != 9) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean comprobarOficinaMismaInstalacion(int activarEnvioInterno, String cdEnRgDestino) {
        // The active lookup runs only when the internal-send setting is 1. With any other value
        // the destination code is never checked, so a null code does not throw.
        if (activarEnvioInterno == 1 && existeOficina(cdEnRgDestino, true)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The stored entity, as returned by getOficina, is passed straight to the conversion service.
     */
    public OficinaBean getOficinaBean(String cdOficina) {
        Oficina oficina = getOficina(cdOficina);
        return conversionService.oficinaAOficinaBean(oficina);
    }

    public List<OficinaBean> getOficinasBean() {
        List<Oficina> listadoOficinas = getOficinas();
        List<OficinaBean> listadoOficinasBean = new ArrayList<OficinaBean>();
        // Each entity is converted separately, keeping the DAO order in the returned list.
        for (Oficina oficina : listadoOficinas) {
            OficinaBean oficinaBean = conversionService.oficinaAOficinaBean(oficina);
            listadoOficinasBean.add(oficinaBean);
        }
        return listadoOficinasBean;
    }

    public List<Oficina> getOficinasByFiltro(List<String> offices, String oficinaActiva, PageAndSort pagination) {
        List<Oficina> listadoOficinas = null;

        // "A" in any case selects active offices; any other letter of the enum selects false, and
        // text outside the enum throws IllegalArgumentException.
        Boolean isActiva = TipoOperacionGestionEnum.A.equals(TipoOperacionGestionEnum.valueOf(oficinaActiva.toUpperCase()));

        // The total count comes from fetching every match unpaged and taking the list size.
        int totalElementos = oficinaDao.getOficinasByFiltro(offices, isActiva, 0, 0, null).size();

        if (pagination == null) {
            // Without caller pagination a default is built from the total with size 0, which the
            // fallback below turns into 100.
            pagination = new PageAndSort(totalElementos, 0, null);
        }
        // Comprobar si es necesario recalcular los divisores y número de página
        if (pagination != null || pagination.getTotalPages() != 0) {

            // A size of zero or less falls back to 100 records per page.
            int size = (pagination != null && pagination.getSize() > 0 ? pagination.getSize() : 100);
            List<FieldAndSort> listaOrdenacion = (pagination != null ? pagination.getFieldAndSorts() : null);

            // Calculo total de registros, páginas...
            PageAndSort pageAndSort = new PageAndSort(totalElementos, size, listaOrdenacion);

            // The caller's pagination object is updated in place with totals recomputed from the
            // count and effective size, so the caller can read them after the call.
            pagination.setTotalElements(pageAndSort.getTotalElements());
            pagination.setTotalPages(pageAndSort.getTotalPages());
            pagination.setSize(pageAndSort.getSize());
        }

        // With no matches the method returns null rather than an empty list. Pages are counted
        // from 1: page 3 with size 100 gives first result 3*100-100 = 200.
        if (totalElementos > 0) {
            // Se obtiene el primer resultado del listado.
            int primerResultado = (pagination.getPage() * pagination.getSize()) - pagination.getSize();

            // Recorremos la lista de campos por los que tenemos que ordenar para convertirlos
            List<CampoYOrdenamientoInterModelApi> campoYOrdenamientoInterModelList = null;

            // Each sort field name must match an OrdenPorCampoOficina constant exactly, since
            // valueOf throws on any other name. With no sort fields the DAO receives null
            // ordering.
            if (pagination.getFieldAndSorts() != null && !pagination.getFieldAndSorts().isEmpty()) {
                campoYOrdenamientoInterModelList = new ArrayList<CampoYOrdenamientoInterModelApi>();

                for (FieldAndSort data : pagination.getFieldAndSorts()) {
                    campoYOrdenamientoInterModelList.add(new CampoYOrdenamientoInterModelApi(
                            OrdenPorCampoOficina.valueOf(data.getFilterField()), data.getSort()));
                }
            }

            // The page query reuses the same office list and activity filter as the count query.
            listadoOficinas = oficinaDao.getOficinasByFiltro(offices, isActiva,
                    primerResultado, pagination.getSize(), campoYOrdenamientoInterModelList);
        }

        return listadoOficinas;
    }

}
