/*
 * Base class for the DIR3 DAOs: it holds the entity class, reaches the current Hibernate session
 * and runs the HQL that subclasses build. The static helpers append conditions on alias e to a
 * StringBuilder and put the matching value into a map, which buscar then binds by name. The text
 * and the map must therefore be built together.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.dao.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;

/** Sesión actual y ejecución de consultas HQL comunes a los DAO de DIR3. */
public abstract class BaseDir3DaoImpl<T> {

	@Resource(name = "sessionFactory")
	private SessionFactory sessionFactory;

	/**
	 * The entity class given to createQuery and to session get, so results come back typed.
	 */
	protected final Class<T> clase;

	protected BaseDir3DaoImpl(Class<T> clase) {
		this.clase = clase;
	}

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/** Ejecuta la consulta con sus parámetros; maxResultados 0 = sin límite. */
	protected List<T> buscar(String hql, Map<String, Object> parametros, int primerResultado, int maxResultados) {
		Query<T> query = getSession().createQuery(hql, clase);
		// Every map entry is bound, so the map must hold no name that is missing from the HQL.
		parametros.forEach(query::setParameter);
		// Zero or less leaves the offset or limit unset, so 0, 0 returns every matching row.
		if (primerResultado > 0) {
			query.setFirstResult(primerResultado);
		}
		if (maxResultados > 0) {
			query.setMaxResults(maxResultados);
		}
		return query.getResultList();
	}

	/** Condición "contiene, sin distinguir mayúsculas" sobre una propiedad de texto. */
	protected static void anadirContiene(StringBuilder hql, Map<String, Object> parametros, String propiedad, String valor) {
		// Both sides are lower-cased and the value is wrapped in %, so "mad" matches "Madrid". The
		// property name doubles as the parameter name, and valor must not be null.
		hql.append(" and lower(e.").append(propiedad).append(") like :").append(propiedad);
		parametros.put(propiedad, "%" + valor.toLowerCase() + "%");
	}

	protected static void anadirIgual(StringBuilder hql, Map<String, Object> parametros, String propiedad, String parametro, Object valor) {
		// The parameter name is separate because paths such as id.cdProvincia contain a dot, which
		// a named parameter cannot contain.
		hql.append(" and e.").append(propiedad).append(" = :").append(parametro);
		parametros.put(parametro, valor);
	}

	protected static String sentido(String sort) {
		// Any value other than DESC (in any case), including null, sorts ascending.
		return "DESC".equalsIgnoreCase(sort) ? " desc" : " asc";
	}
}
