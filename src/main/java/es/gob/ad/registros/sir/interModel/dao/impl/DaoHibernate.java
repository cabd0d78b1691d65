package es.gob.ad.registros.sir.interModel.dao.impl;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.NonUniqueObjectException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;

/** Base de los DAO: la sesión de Hibernate de la transacción en curso y utilidades de consulta. */
abstract class DaoHibernate {

	@Resource(name = "sessionFactory")
	private SessionFactory sessionFactory;

	/**
	 * Must run inside a transaction, since getCurrentSession needs a session bound to it.
	 */
	protected Session sesion() {
		return sessionFactory.getCurrentSession();
	}

	/** Guarda o reasocia la entidad (y en cascada sus hijos); si la sesión ya tiene otra copia, le copia los datos. */
	protected void actualizar(Object entidad) {
		try {
			// saveOrUpdate throws NonUniqueObjectException when the session already holds another
			// instance with the same id.
			sesion().saveOrUpdate(entidad);
		} catch (NonUniqueObjectException e) {
			// merge copies the data onto that instance; the object passed in stays detached, so
			// later changes to it are not saved.
			sesion().merge(entidad);
		}
	}

	/** Resultados de la consulta, como mucho max (sin límite si max no es positivo). */
	protected static <T> List<T> lista(Query<T> consulta, int max) {
		if (max > 0) {
			consulta.setMaxResults(max);
		}
		return consulta.list();
	}

	/** Primer resultado de la consulta, o null. */
	protected static <T> T primero(Query<T> consulta) {
		// Only one row is read; callers order their queries so it is always the same row.
		List<T> resultado = consulta.setMaxResults(1).list();
		return resultado.isEmpty() ? null : resultado.get(0);
	}

	/** Propiedad que nombra una constante de un enum de campos: CD_EN_RG_PROCESA es cdEnRgProcesa. */
	protected static String propiedad(Enum<?> campo) {
		StringBuilder propiedad = new StringBuilder();
		for (String parte : campo.name().toLowerCase().split("_")) {
			// NUM_SECUENCIA_OFICINA gives numSecuenciaOficina, and IT_BORRADO gives itBorrado.
			propiedad.append(propiedad.length() == 0 ? parte : Character.toUpperCase(parte.charAt(0)) + parte.substring(1));
		}
		return propiedad.toString();
	}

	protected static String sentido(String sort) {
		// Case-insensitive; null or any other value sorts ascending.
		return "DESC".equalsIgnoreCase(sort) ? " desc" : " asc";
	}
}
