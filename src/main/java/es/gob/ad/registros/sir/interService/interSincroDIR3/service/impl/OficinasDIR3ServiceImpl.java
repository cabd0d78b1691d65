/*
 * Serves DIR3 office data through a transactional Spring service backed by office, province,
 * contact and service DAOs. Write methods forward an office to oficinasDao only when its id is
 * non-null; otherwise they log and return. getOficina and the paged getOficinasDIR3ByFiltro load
 * offices and then attach each office's contacts and services, fetched through filter objects that
 * reference that office. The paged query turns the caller's sort fields into Ordenamiento entries,
 * fetches one page, counts the whole filtered set, writes the totals back into the caller's
 * PageAndSort and returns it with the rows in a ListaConPagineoBean.
 */
package es.gob.ad.registros.sir.interService.interSincroDIR3.service.impl;

import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.ICatProvinciaDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IContactoOfiDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IOficinasDIR3Dao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.IServiciosOfiDao;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.CatProvincia;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ContactoOfi;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.OficinasDIR3;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.ServiciosOfi;
import es.gob.ad.registros.sir.interModel.interSincroDIR3.model.enums.FiltroPorCampoOficinaDir3;
import es.gob.ad.registros.sir.interModel.utils.Ordenamiento;
import es.gob.ad.registros.sir.interService.administration.bean.dir3.ListaConPagineoBean;
import es.gob.ad.registros.sir.interService.administration.utils.FieldAndSort;
import es.gob.ad.registros.sir.interService.administration.utils.PageAndSort;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.exception.ServiceException;
import es.gob.ad.registros.sir.interService.interSincroDIR3.service.IOficinasDIR3Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value="interSirOficinasDIR3Service")
@Transactional("transactionManagerInter")
public class OficinasDIR3ServiceImpl implements IOficinasDIR3Service{
	
	/**
	 * Atributo que define el componente para la traza de logs
	 */
	private static Logger logger = Logger.getLogger(OficinasDIR3ServiceImpl.class);
	
	
	/**
	 * Atributo de oficinasDao
	 */
	@Resource(name="oficinasDir3Dao")
	IOficinasDIR3Dao oficinasDao;
	
	/**
	 * Read only by getProvinciaByCode.
	 */
	@Resource(name="provinciaDao")
	ICatProvinciaDao catProvinciaDao;
	
	/**
	 * Read only by getContactoOficinaByOficinaDir3.
	 */
	@Resource(name="contactoOfiDao")
	IContactoOfiDao contactoOfiDao;
	
	/**
	 * Read only by getServiciosOficinaByOficinaDir3.
	 */
	@Resource(name="serviciosOfiDao")
	IServiciosOfiDao serviciosOfiDao;	
	
	
	
	@Override
	public OficinasDIR3 getOficinas(String cdOficina) {
		// A null id returns null without querying the DAO, and no contacts or services are
		// attached here.
		OficinasDIR3 respuesta = null;
		if(cdOficina != null){
			respuesta = oficinasDao.get(cdOficina);
		}
		return respuesta;
	}
	
	@Override
	public void deleteOficinas(OficinasDIR3 oficina)
			throws ServiceException {
		if(oficina.getCIdOficina() != null){
			oficinasDao.delete(oficina.getCIdOficina());
		} else {
			logger.info("No existe ninguna comunidad con codigo null");
		}


	}
	@Override
	public void insertOficinas(OficinasDIR3 oficina) throws ServiceException {
		if(oficina.getCIdOficina() != null){
			oficinasDao.insert(oficina);
		} else {
			logger.info("No existe ninguna comunidad con codigo null");
		}
	}
	
	@Override
	public void updateOficinas(OficinasDIR3 oficina) {
		if(oficina.getCIdOficina() != null){
			oficinasDao.update(oficina);
		} else {
			logger.info("No existe ninguna comunidad con codigo null");
		}
	}

	@Override
	public int updateOrInsertOficina(OficinasDIR3 oficina) {
		// Returns 0 when the id is null; otherwise the DAO's saveOrUpdate result is returned
		// unchanged.
		int operation = 0;
		if (oficina.getCIdOficina() != null) {
			operation = oficinasDao.saveOrUpdate(oficina);
		} else {
			logger.info("No existe ninguna comunidad con codigo null");
		}
		return operation;
	}

	public String getDenominacionOficina(	String cdOficina) {
		// Reuses getOficinas, so a null code or a null from the DAO gives a null name.
		OficinasDIR3 oficina = getOficinas(cdOficina);
		return oficina != null ? oficina.getCDnmOficina() : null;
	}

	public List<OficinasDIR3> getOficinasDIR3ByFiltro(OficinasDIR3 filtroOficinasDIR3) {
		return oficinasDao.findOficinasDIR3ByFiltro(filtroOficinasDIR3);
	}

	public ListaConPagineoBean<OficinasDIR3> getOficinasDIR3ByFiltro(OficinasDIR3 filtroOficinasDIR3, PageAndSort pageAndSort) {

		if (pageAndSort != null && pageAndSort.getTotalElements() == 0) {
		} // TODO: ¿Sacar totalElements e incluir en comparación?

		List<Ordenamiento> campoYOrdenamientoInterModelList = null;
		// Sort fields are matched against FiltroPorCampoOficinaDir3 constant names with
		// case-sensitive equals. A name with no matching constant is dropped silently, and with no
		// sort fields the list stays null.
		if (pageAndSort.getFieldAndSorts() != null && !pageAndSort.getFieldAndSorts().isEmpty()) {
			campoYOrdenamientoInterModelList = new ArrayList<>();
			for (FieldAndSort data : pageAndSort.getFieldAndSorts()) {
				FiltroPorCampoOficinaDir3 element = Arrays.stream(FiltroPorCampoOficinaDir3.values())
						.filter(campo -> campo.name().equals(data.getFilterField())).findFirst().orElse(null);
				if (element != null) {
					campoYOrdenamientoInterModelList.add(new Ordenamiento(element, data.getSort()));
				}
			}
		}

		// The offset comes from a 1-based page number: page 3 with size 20 gives offset 20 * (3 -
		// 1) = 40 and limit 20, while page 1 gives offset 0.
		List<OficinasDIR3> oficinasDIR3List = oficinasDao.findOficinasDIR3ByFiltro(filtroOficinasDIR3,
				pageAndSort.getSize() * (pageAndSort.getPage() - 1), pageAndSort.getSize(),
				campoYOrdenamientoInterModelList);

		if (oficinasDIR3List != null && !oficinasDIR3List.isEmpty()) {

			for (OficinasDIR3 oficinasDIR3 : oficinasDIR3List) {
				// Each office costs two more queries, one for contacts and one for services, so a
				// full page of 20 rows triggers 40 extra DAO calls.
				oficinasDIR3.setContactosOficina(new ArrayList<>());
				oficinasDIR3.setContactosOficina(getContactoOficinaByOficinaDir3(oficinasDIR3));
				oficinasDIR3.setServiciosOficina(new ArrayList<>());
				oficinasDIR3.setServiciosOficina(getServiciosOficinaByOficinaDir3(oficinasDIR3));
			}
		}

		// This auxiliary PageAndSort is built from the count of all filtered rows, with no offset
		// or limit, plus the page size. It only serves to derive the total elements and total
		// pages, which are copied onto the caller's object.
		PageAndSort pageAndSortAux = new PageAndSort(
				oficinasDao.getTotalCountOficinasDIR3ByFiltro(filtroOficinasDIR3), pageAndSort.getSize(), null);
		pageAndSort.setTotalElements(pageAndSortAux.getTotalElements());
		pageAndSort.setTotalPages(pageAndSortAux.getTotalPages());

		// Clamps the reported page to the last page. The rows above were already fetched using the
		// offset of the originally requested page.
		if (pageAndSort.getTotalPages() < pageAndSort.getPage()) {
			pageAndSort.setPage(pageAndSort.getTotalPages());
		}

		// The caller's PageAndSort, now updated with totals and perhaps a clamped page, is the
		// same object placed in the result.
		ListaConPagineoBean<OficinasDIR3> data = new ListaConPagineoBean<>();
		data.setResult(oficinasDIR3List);
		data.setPageAndSort(pageAndSort);
		return data;
	}
	
	
	public int getTotalCountOficinasDIR3ByFiltro(OficinasDIR3 filtroOficinasDIR3) throws InterException {
		return oficinasDao.getTotalCountOficinasDIR3ByFiltro(filtroOficinasDIR3);
	}

	/**
	 * Unlike getOficinas, this also attaches the office's contact and service lists; a null code
	 * returns null.
	 */
	public OficinasDIR3 getOficina(String cdOficina) throws InterException {
		OficinasDIR3 oficinaResponse = null;
		if(cdOficina != null){
			oficinaResponse = oficinasDao.get(cdOficina);
			oficinaResponse.setContactosOficina(new ArrayList<ContactoOfi>());
			oficinaResponse.setContactosOficina(getContactoOficinaByOficinaDir3(oficinaResponse));
			oficinaResponse.setServiciosOficina(new ArrayList<ServiciosOfi>());
			oficinaResponse.setServiciosOficina(getServiciosOficinaByOficinaDir3(oficinaResponse));
		}
		return oficinaResponse;
	}

	public CatProvincia getProvinciaByCode(String codigoProvincia) {
		return catProvinciaDao.get(codigoProvincia);
	}

	public List<ContactoOfi> getContactoOficinaByOficinaDir3(
			OficinasDIR3 oficinasDIR3) {
		// The filter contact has only the office set, as its third constructor argument, so the
		// query selects contacts by office.
		return contactoOfiDao.findContactoOfiByFiltro(new ContactoOfi(null, null, oficinasDIR3, null));
	}

	public List<ServiciosOfi> getServiciosOficinaByOficinaDir3(
			OficinasDIR3 oficinasDIR3) {
		// The filter service has only the office set, as its fourth constructor argument, so the
		// query selects services by office.
		return serviciosOfiDao.findServiciosOfiByFiltro(new ServiciosOfi(null, null, null, oficinasDIR3));
	}
}
