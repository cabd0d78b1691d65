/*
 * Sets up the application context. Components under es.gob.ad.registros.sir are scanned, and
 * scheduled tasks and annotation-driven transactions are enabled. An H2 connection pool feeds a
 * Hibernate session factory, whose transaction manager is exposed under its own name. Right after
 * construction, the Log4j configuration is loaded from a path given in the environment.
 */
package es.gob.ad.registros.sir.interService;

import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.apache.log4j.PropertyConfigurator;
import org.h2.jdbcx.JdbcConnectionPool;
import org.hibernate.SessionFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Configuración de arranque: escaneo de componentes, tareas programadas, base de datos H2 e Hibernate.
 */
@Configuration
@ComponentScan("es.gob.ad.registros.sir")
@EnableScheduling
@EnableTransactionManagement
public class InterServiceConfig {

	private final Environment environment;

	public InterServiceConfig(Environment environment) {
		this.environment = environment;
	}

	@PostConstruct
	public void configurarLog4j() {
		// resolveRequiredPlaceholders throws if log4jConfigurationFilePath cannot be resolved, so
		// startup stops instead of running with an unconfigured logger.
		PropertyConfigurator.configure(environment.resolveRequiredPlaceholders("${log4jConfigurationFilePath}"));
	}

	/**
	 * Spring calls dispose on shutdown, closing the pooled connections.
	 */
	@Bean(destroyMethod = "dispose")
	public JdbcConnectionPool dataSource() {
		// getRequiredProperty throws IllegalStateException when urlBaseDatos is absent, which
		// stops the context from starting.
		return JdbcConnectionPool.create(environment.getRequiredProperty("urlBaseDatos"), "sa", "");
	}

	@Bean
	public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
		LocalSessionFactoryBean sessionFactory = new LocalSessionFactoryBean();
		sessionFactory.setDataSource(dataSource);
		// Only classes under the interModel package are scanned for entity mappings.
		sessionFactory.setPackagesToScan("es.gob.ad.registros.sir.interModel");
		Properties propiedades = new Properties();
		propiedades.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
		// With update, Hibernate adds missing tables and columns at startup but does not drop
		// existing ones.
		propiedades.setProperty("hibernate.hbm2ddl.auto", "update");
		sessionFactory.setHibernateProperties(propiedades);
		return sessionFactory;
	}

	/**
	 * The explicit name lets transactional code select this manager with the qualifier
	 * transactionManagerInter.
	 */
	@Bean(name = "transactionManagerInter")
	public HibernateTransactionManager transactionManagerInter(SessionFactory sessionFactory) {
		return new HibernateTransactionManager(sessionFactory);
	}
}
