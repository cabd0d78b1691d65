/*
 * Reads the Estado catalogue and, whenever the Spring context refreshes, inserts any
 * TipoEstadoEnum code that is not yet stored. The listener method has no transactional annotation,
 * so it opens its own transaction through a TransactionTemplate on the transactionManagerInter
 * manager. As a result, the lookups and inserts of one run commit or roll back together.
 */
package es.gob.ad.registros.sir.interModel.dao.impl;

import es.gob.ad.registros.sir.interModel.dao.IEstadoDao;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Estado;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@Repository("estadoDao")
public class EstadoDaoImpl extends DaoHibernate implements IEstadoDao {

	private static final Logger logger = Logger.getLogger(EstadoDaoImpl.class);

	/**
	 * The named transaction manager, used only by cargarEstados to open its transaction.
	 */
	@Resource(name = "transactionManagerInter")
	private PlatformTransactionManager transactionManager;

	@Override
	public List<Estado> getEstados() {
		return sesion().createQuery("from Estado e order by e.cdEstado", Estado.class).list();
	}

	/** Al arrancar, inserta en el catálogo los estados de TipoEstadoEnum que falten. */
	@EventListener(ContextRefreshedEvent.class)
	public void cargarEstados() {
		// ContextRefreshedEvent can fire more than once. Because each code is checked before it is
		// saved, a repeated run inserts nothing new.
		new TransactionTemplate(transactionManager).executeWithoutResult(transaccion -> {
			for (TipoEstadoEnum tipo : TipoEstadoEnum.values()) {
				// Looks each enum code up by primary key. A row that already exists is left
				// untouched, even if its description differs from the enum's.
				if (sesion().get(Estado.class, tipo.getCodigo()) == null) {
					Estado estado = new Estado();
					estado.setCdEstado(tipo.getCodigo());
					estado.setDsEstado(tipo.getDescripcion());
					sesion().save(estado);
					logger.info("Se añade el estado " + tipo.getCodigo() + " al catálogo de estados");
				}
			}
		});
	}
}
