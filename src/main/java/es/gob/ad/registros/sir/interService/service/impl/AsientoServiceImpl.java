package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.IAsientoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.AsientoCampoBusquedaEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.CampoYOrdenamientoInterModelApi;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.administration.ListaConPagineoResultBean;
import es.gob.ad.registros.sir.interService.administration.service.IAsientoServiceLib;
import es.gob.ad.registros.sir.interService.administration.utils.FieldAndSort;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.AsientoConsultaBean;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.exception.codes.CatErrorAppEnum;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction of transactionManagerInter, so the DAO calls made by
 * one method call commit or roll back together.
 */
@Service("interSirAsientoService")
@Transactional(value="transactionManagerInter")
public class AsientoServiceImpl implements IAsientoService,IAsientoServiceLib {
	
	/** The Constant SIZE_DEFAULT. */
	public final static int SIZE_DEFAULT=50;

	/** The Constant logger. */
	private static Logger logger = Logger.getLogger(AsientoServiceImpl.class);

	/**
	 * Si consulta
	 */
	public final static boolean SI_CONSULTA = true;
		
	/** DAO de asientos. */
	@Resource(name="asientoDao")
	private IAsientoDao asientoDao;

	@Resource(name ="interSirClienteService")
	private ClienteService clienteService;

	/**
	 * Servicio conversionService.
	 */
	@Resource(name ="interSirConversionService")
	private IConversionService conversionService;

	/**
	 * Propiedades configuracionDistProperties.
	 */
	@Resource(name ="configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;
	
	/**
	 * Borra en la base de datos el asiento recibido como parametro,
	 * comprobando que el id asiento y el estado pasados por parametro
	 * coinciden con los almacenados en BBDD.
	 *
	 * @param asiento el asiento
	 * @throws InterException 
	 */
	@Override
	public void deleteAsiento(Asiento asiento) throws InterException{
		try {
			// A null asiento does nothing and raises no error.
			if (asiento!=null) {
				//Se obtiene el asiento existente en BBDD
				Asiento asientoAux = asientoDao.get(asiento.getCdAsiento());
				
				// Keeps only the state code of the last element the iteration yields. If the
				// asiento has no states, cdEstado stays null and the private deleteAsiento will
				// never delete, because equalsIgnoreCase(null) is false.
				String cdEstado=null;
				for (EstadoAsiento estadoAsiento:asiento.getEstadoAsientos()) {
					cdEstado=estadoAsiento.getCdEstado();
				}
				
				deleteAsiento(asiento,asientoAux,cdEstado);
			}
		} catch (Exception e) {
			// Every failure, including the InterException from the private deleteAsiento, is
			// rethrown as E0015. Only the cause of the caught exception is carried over, so an
			// exception with no cause reaches the caller with none.
			throw new InterException(CatErrorAppEnum.E0015.getDescripcion(), e.getCause());
		}
	}
	

	/**
	 * Obtiene y devuelve el objeto asiento con el identificador asociado.
	 *
	 * @param cdAsiento el identificador del Asiento que deseamos obtener.
	 * @return Objeto asiento obtenido.
	 */
	@Override
	public Asiento getAsiento(Long cdAsiento){
		return asientoDao.get(cdAsiento);
	}
	
	/**
	 * Obtiene y devuelve el objeto asiento con el identificador asociado.
	 *
	 * @param cdIntercambio el identificador del Asiento que deseamos obtener.
	 * @return Objeto asiento obtenido.
	 */
	@Override
	public Asiento getAsientoPorCdIntercambio(String cdIntercambio){
		return asientoDao.getAsientoPorCdIntercambio(cdIntercambio);
	}
	
	/**
	 * Comprueba si existe el codigo de intercambio.
	 *
	 * @param cdIntercambio el identificador del Asiento que deseamos obtener.
	 * @return Objeto Boolean con el resultado de la comprobacion.
	 */
	public boolean existeCodigoIntercambio(String cdIntercambio) {
		boolean exist=false;
		// True when at least one asiento has this exchange code, so duplicates also count as
		// existing.
		int count = asientoDao.countCodigoIntercambio(cdIntercambio);
		if (count>0) {
			exist=true;
		}
		return exist;
	}
	
	/**
	 * Obtiene el asiento recibido por su cdIntercambio y cdEnRgProcesa.
	 *
	 * @param cdIntercambio codigo de intercambio
	 * @param cdEnRgProcesa el cd en rg procesa
	 * @return el dato indicado
	 */
	public Asiento getAsientoRecibido(String cdIntercambio, String cdEnRgProcesa) {
		return asientoDao.getAsientoRecibido(cdIntercambio, cdEnRgProcesa);
	}
	
	/**
	 * Encola todos los elementos para una instalacion.
	 *
	 * @param cdEnRgProcesa el cd en rg procesa
	 * @param intercambios 
	 * @param estado 
	 * @throws InterException 
	 */
	@Override
	public void encolarAsientos(String cdEnRgProcesa,List<String> intercambios,String estado) throws InterException {
		// Se comprueba que el estado del asiento sea encolable o se haga el proceso de seleccion forzada
		if(estado!=null && !TipoEstadoEnum.valueOf(estado).isEncolable()) {
			logger.error(CatErrorAppEnum.E0150.getDescripcion());
			throw new InterException(CatErrorAppEnum.E0150);
		}
		asientoDao.encolarAsientos(cdEnRgProcesa,intercambios,estado);
	}
	
	
	/**
	 * Encola los asientos según los días atrás configurados.
	 *
	 * @throws InterException 
	 */
	@Override
	public void encolarAsientosPorFecha() throws InterException {
		// Office, exchange codes and state are passed as null. Only the configured days-back
		// window limits the selection.
		asientoDao.encolarAsientos(null,null,null,configuracionDistProperties.getDiasAtras());
	}
	
	/**
	 * Devuelve los asientos asientos PE o en itEnvioPE.
	 *
	 * @param maxResults numero de resultados maximos
	 * @return Asientos.
	 */
	@Override
	public List<Asiento> getAsientosPEeItEnvioPE(int maxResults){
		return asientoDao.getAsientosPEeItEnvioPE(maxResults);
	}
	
	/**
	 * Devuelve los asientos que tiene el acuse de recibo.
	 *
	 * @param maxResults numero de resultados maximos
	 * @return Asientos.
	 */
	@Override
	public List<Asiento> getAsientosPendientesAck(int maxResults){
		return asientoDao.getAsientosPendientesAck(maxResults);
	}

	/**
	 * Devuelve los asientos pendientes de envio.
	 * 
	 * @return Asientos.
	 */
	@Override
	public List<Asiento> getAsientosPendientesEnvio() {
		// The batch size and retry limit both come from configuration, the same pair used by the
		// two methods below.
		return asientoDao.getAsientosPendientesEnvio(
				configuracionDistProperties.getEnviosNumMax(),
				configuracionDistProperties.getNumMaxReintentos());
	}

	/**
	 * Devuelve los Id de los asientos pendientes de envio.
	 * 
	 * @return Asientos.
	 */
	@Override
	public List<Long> getCdAsientoPendientesEnvio() {
		return asientoDao.getCdAsientoPendientesEnvio(
				configuracionDistProperties.getEnviosNumMax(),
				configuracionDistProperties.getNumMaxReintentos());
	}
	
	/**
	 * Devuelve los asientos que esten procesados o erroneos para MC.
	 *
	 * @return Asientos.
	 */
	@Override
	public List<Asiento> getAsientosEnProcesoDeEnvio(){
		return asientoDao.getAsientosEnProcesoDeEnvio(
				configuracionDistProperties.getEnviosNumMax(),
				configuracionDistProperties.getNumMaxReintentos());
	}
	
	/**
	 * Consulta los asientos pendientes de enviar agrupados por su estado.
	 * @param maxResults número máximo de resultados
	 * @return Lista con los asientos.
	 */
	@Override
	public List<Asiento> getAsientosPendientesEnvioPorEstado(int maxResults) {
		return asientoDao.getAsientosPendientesEnvioPorEstado(maxResults);
	}

	/**
	 * Obtiene una lista de AsientoBean con una instalacion y unos asientos por procesar.
	 * @param cdEnRgProcesa el cd en rg destino
	 * @param destinoIntegradoConRU indica si el destino del asiento está integrado con RU o no
	 * @param maxResults número máximo de resultados
	 * @return List<AsientoBean> de asientoBean
	 * @throws InterException excepcion general del negocio
	 */
	@Override
	public List<AsientoBean> getAsientosPendientesProcesarPorOficina(final String cdEnRgProcesa, final boolean destinoIntegradoConRU, final int maxResults) throws InterException {

		List<AsientoBean> asientosBean= new ArrayList<AsientoBean>();

		List<Asiento> asientos = asientoDao.getAsientosPendientesProcesarPorOficina(cdEnRgProcesa, maxResults);

		// The result is never null. A null list from the DAO gives an empty result.
		if (asientos!=null) {
			for (Asiento asiento :asientos){
				asientosBean.add(conversionService.asientoToAsientoBeanPendientesProcesarPorOficina(cdEnRgProcesa, asiento, destinoIntegradoConRU));
			}
		}

		return asientosBean;
	}
	
	/**
	 * Obtiene el listado de asientos por procesar.
	 * @param maxResults número máximo de resultados
	 * @return List<AsientoBean> de asientoBean
	 * @throws InterException
	 */
	@Override
	public List<AsientoBean> getAsientosPendientesProcesar(final int maxResults) throws InterException{
		return getAsientosPendientesProcesarGenerico(maxResults, null);
	}
	
	/**
	 * Obtiene el listado de asientos por preocesar por estado.
	 * @param maxResults número máximo de resultados
	 * @param estados lista de estados
	 * @return List<AsientoBean> of asientoBean
	 * @throws InterException
	 */
	@Override
	public List<AsientoBean> getAsientosPendientesProcesarPorEstado(final int maxResults, final List<String> estados) throws InterException{
		return getAsientosPendientesProcesarGenerico(maxResults, estados);
	}
	
	
	/**
	 * A null estados selects every pending asiento. A non-null estados filters by state. An empty
	 * estados list yields no beans, because contains never matches.
	 */
	public List<AsientoBean> getAsientosPendientesProcesarGenerico(final int maxResults, final List<String> estados) throws InterException {

		List<AsientoBean> asientosBean= new ArrayList<AsientoBean>();

		List<Asiento> asientos = estados != null ? asientoDao.getAsientosPorProcesarPorEstado(maxResults, estados)
				: asientoDao.getAsientosPorProcesar(maxResults);


		if (asientos != null ) {
			if (estados != null) {
				listadoPorEstados(asientosBean,asientos,estados);
			} else {
				listadoPorNumElementos(asientosBean,asientos);
			}

		}

		return asientosBean;
	}
	
	private void listadoPorEstados(List<AsientoBean> asientosBean, List<Asiento> asientos, List<String> estados) throws InterException {
		for (Asiento asiento :asientos){
			//Hay que hacer un bucle ya que cada uno de los asientos sólo puede tener una relación con estadoAsiento
			for (EstadoAsiento estadoAsiento: asiento.getEstadoAsientos()){
				// One bean is built per matching EstadoAsiento, so an asiento with two pending
				// states would appear twice.
				AsientoBean asientoBean = new AsientoBean();
				if (TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo() == estadoAsiento.getItProcesado()
						&& estados.contains(estadoAsiento.getCdEstado())) {
					addElemento(estadoAsiento,asientoBean,asientosBean,asiento);					
				}
			}
		}
	}
	
	private void listadoPorNumElementos(List<AsientoBean> asientosBean, List<Asiento> asientos) throws InterException {
		for (Asiento asiento :asientos){
			//Hay que hacer un bucle ya que cada uno de los asientos sólo puede tener una relación con estadoAsiento
			for (EstadoAsiento estadoAsiento: asiento.getEstadoAsientos()){
				AsientoBean asientoBean = new AsientoBean();
				if (TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR.getCodigo() == estadoAsiento.getItProcesado()) {
					addElemento(estadoAsiento,asientoBean,asientosBean,asiento);
				}
			}
		}
	}
	
	private void addElemento(EstadoAsiento estadoAsiento,AsientoBean asientoBean, List<AsientoBean> asientosBean, Asiento asiento) throws InterException {
			conversionService.setEstadoAsientoToAsientoBean(estadoAsiento, asientoBean);
			conversionService.setAsientoToAsientoBean(asiento, asientoBean,false,true);
			asientosBean.add(asientoBean);
	}
	
	/**
	 * Devuelve los asientos asientos PE o PERCH o en itEnvioPE.
	 *
	 * @param maxResults numero de resultados maximos
	 * @return Asientos.
	 */
	@Override
	public List<Asiento> getAsientosPERCHeItEnvioPE(int maxResults){
		return asientoDao.getAsientosPERCHeItEnvioPE(maxResults);
	}
	
	
	
	/**
	 * Devuelve los asientos en estado rechazado por codigo estado y por numero. 
	 * Para notificar al origen el rechazo.
	 *
	 * @param maxResults numero de resultados 
	 * @return Asientos.
	 */
	@Override
	public List<Asiento> getAsientosRechazados(int maxResults){
		return asientoDao.getAsientosRechazados(maxResults);
	}
	
	/**
	 * Devuelve los asientos que se han recibido.
	 *
	 * @param maxResults numero de resultados totales
	 * @return Asientos.
	 */
	@Override
	public List<Asiento> getAsientosRecibidos(int maxResults){
		return asientoDao.getAsientosRecibidos(maxResults);
	}
	
	/**
	 * Devuelve los asientos que se han reenviado.
	 *
	 * @param maxResults numero de resultados maximos
	 * @return Asientos.
	 */
	@Override
	public List<Asiento> getAsientosReenviados(int maxResults){
		return asientoDao.getAsientosReenviados(maxResults);
	}
	
	/**
	 * Inserta en la base de datos el asiento recibido como parametro.
	 * 
	 * @param asiento el asiento
	 * @throws InterException en caso de que el asiento ya esté introducido
	 */
	@Override
	public void insertAsiento(Asiento asiento) throws InterException {
		try {
			if (asiento!=null) {
				
				Asiento asi=null;
				
				// With a null cdAsiento there is no lookup, so the asiento is always inserted.
				// When an asiento with that id already exists, an error is logged and the method
				// returns without throwing.
				if (asiento.getCdAsiento() != null) {
					//Se obtiene el asiento existente en BBDD
					asi = asientoDao.get(asiento.getCdAsiento());
				}
				
				if (asi == null) {
					logger.debug("CdIntercambio - [" + asiento.getCdIntercambio()+ "] " 
							+ " NuRgEntrada - [" + asiento.getNuRgEntrada()+ "] ");

					// Persistir
					asientoDao.insert(asiento);
					// This only picks the state named in the log message, PE when cdIntercambio is
					// present and RG otherwise. It does not set any state.
					if( asiento.getCdIntercambio() != null){
						logger.info("["+asiento.getCdIntercambio()+"] El asiento se ha almacenado correctamente en estado " + TipoEstadoEnum.PE.getCodigo()+".");
					}else{
						logger.info("["+asiento.getNuRgEntrada()+"] El asiento se ha almacenado correctamente en estado " + TipoEstadoEnum.RG.getCodigo()+".");
					}	
					
				} else {
					logger.error("["+asiento.getCdIntercambio()+"] Ya existe un registro en la tabla Asiento con ese ID");
				}
			}
		}catch (Exception e) {
			// Any failure, whatever its kind, is logged as DUPLICADO and rethrown as E0016 with
			// only the original cause attached.
			logger.error("DUPLICADO "+e);
			throw new InterException(CatErrorAppEnum.E0016.getDescripcion(), e.getCause());
		}
	}
	
	/**
	 * Actualiza en la base de datos el asiento recibido como parametro.
	 * 
	 * @param asiento el asiento
	 */
	@Override
	public void updateAsiento(final Asiento asiento) {
		asientoDao.update(asiento);
	}

	/**
	 * Borra en la base de datos el asiento recibido como parametro,
	 * comprobando que el id asiento y el estado pasados por parametro
	 * coinciden con los almacenados en BBDD.
	 * 
	 * @param asiento el asiento
	 * @throws InterException 
	 */
	private void deleteAsiento(final Asiento asiento,Asiento asientoAux, String cdEstado) throws InterException{
		String cdEstadoAux =null;
		// If no asiento is stored under that id, nothing is deleted and nothing is logged.
		if (asientoAux!=null) {
			for (EstadoAsiento estadoAsiento:asientoAux.getEstadoAsientos()) {
				cdEstadoAux=estadoAsiento.getCdEstado();
			}
			
			// Deletion needs three things to hold. The stored asiento must have at least one
			// state. Its last state code must equal the caller's last state code, ignoring case.
			// Both cdIntercambio values, passed through getStringBlancoSiNull, must also be equal
			// ignoring case. The id deleted is the caller's cdAsiento.
			if (cdEstadoAux!=null && 
					StringUtil.getStringBlancoSiNull(asientoAux.getCdIntercambio()).equalsIgnoreCase(StringUtil.getStringBlancoSiNull(asiento.getCdIntercambio())) 
					&& cdEstadoAux.equalsIgnoreCase(cdEstado)) {
				// Borrar
				asientoDao.delete(asiento.getCdAsiento());
				logger.info("El registro con cdAsiento: "+asiento.getCdAsiento()+" ha sido borrado correctamente.");
			}else{
				// This branch is also reached when the asiento exists but its state or
				// cdIntercambio does not match.
				logger.info("No existe ningún asiento para el cdAsiento: "+asiento.getCdAsiento());
			}	
		}
	}
	
	
	/**
	 * Metodo que devuelve una lista de asientos paginada segun el filtro y la paginacion.
	 *
	 * @param campoBusquedaEnumObjectMap filtro.
	 * @param pageAndSort paginación.
	 * @return objeto con la lista de asientos segun el filtro y la paginacion.
	 */
	public ListaConPagineoResultBean<AsientoConsultaBean> consultarAsientosPorFiltro(Map<AsientoCampoBusquedaEnum, Object> campoBusquedaEnumObjectMap,
			PageAndSort pageAndSort) throws InterException {
		logger.info("ConsultarAsientosPorFiltro " + "filto:" + campoBusquedaEnumObjectMap + " y "+  "paginacion: " + pageAndSort);

		ListaConPagineoResultBean<AsientoConsultaBean> resultado = new ListaConPagineoResultBean();
		
		Long totalAsiento = asientoDao.totalAsientoPorFiltroYPaginacion(campoBusquedaEnumObjectMap);

		// The page is normalised against the total before the zero check, so even an empty result
		// carries the rebuilt paging. In that case the result list is never set.
		pageAndSort = PageAndSort.build(pageAndSort, totalAsiento.intValue());

		//Si no hay Asientos devolver vacio
		if (totalAsiento == 0l) {
			resultado.setPageAndSort(pageAndSort);
			return resultado;
		}

		int firstResult = pageAndSort.getFirstResult();

		List<CampoYOrdenamientoInterModelApi> campoYOrdenamientoInterModelApis = new ArrayList<CampoYOrdenamientoInterModelApi>();
		if (pageAndSort.getFieldAndSorts() != null && !pageAndSort.getFieldAndSorts().isEmpty()) {
			for (FieldAndSort fieldAndSort : pageAndSort.getFieldAndSorts()) {
				// Sort field names must be exact AsientoCampoBusquedaEnum constant names. Any
				// other name makes valueOf throw IllegalArgumentException, which is not caught
				// here.
				campoYOrdenamientoInterModelApis.add(new CampoYOrdenamientoInterModelApi(AsientoCampoBusquedaEnum.valueOf(fieldAndSort.getFilterField()),
						fieldAndSort.getSort()));
			}
		}
		List<AsientoConsultaBean> asientoConsultaBeans = new ArrayList<AsientoConsultaBean>();

		List<Asiento> asientoPorFiltroYPaginacion = asientoDao.getAsientoPorFiltroYPaginacion(campoBusquedaEnumObjectMap, firstResult, pageAndSort.getSize(), campoYOrdenamientoInterModelApis);

		for (Asiento asiento : asientoPorFiltroYPaginacion) {
			// An asiento that fails to convert is logged and skipped. The page can then hold fewer
			// beans than the requested size while the total still counts it.
			try {
				asientoConsultaBeans.add(conversionService.asientoToAsientoBeanBasicData(asiento));
			} catch (Exception e) {
				logger.info("ConsultarAsientosPorFiltro: Error al trasnformar asiento a AsientoBean "+ "codAsiento " + asiento.getCdAsiento(), e);
			}
		}

		resultado.setPageAndSort(pageAndSort);
		resultado.setResult(asientoConsultaBeans);
		return resultado;
	}

	
}
