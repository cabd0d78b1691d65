/*
 * Maps the AUDITORIA_SINCRO table, with one row per synchronisation run recording the tables
 * involved, when it ran, its outcome and the run type. The id is assigned by the database on
 * insert, so it has no setter and reads null until the row is persisted.
 * FiltroPorCampoAuditoriaSincroDir3 names these properties as strings, so renaming a field here
 * means updating that enum as well.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Una ejecución de la sincronización de una tabla DIR3. */
@Entity
@Table(name = "AUDITORIA_SINCRO")
public class AuditoriaSincro {

	/**
	 * IDENTITY generation leaves the value to the database column at insert time.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Long id;

	/**
	 * Holds at most 50 characters.
	 */
	@Column(name = "TABLAS_SINCRONIZADA", length = 50)
	private String tablasSincronizada;

	/**
	 * TIMESTAMP keeps both the date and the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "FECHA")
	private Date fecha;

	/**
	 * Holds at most 255 characters.
	 */
	@Column(name = "RESULTADO", length = 255)
	private String resultado;

	/**
	 * Holds at most 20 characters.
	 */
	@Column(name = "TIPO_EJECUCION", length = 20)
	private String tipoEjecucion;

	public Long getId() {
		return id;
	}

	public String getTablasSincronizada() {
		return tablasSincronizada;
	}

	public void setTablasSincronizada(String tablasSincronizada) {
		this.tablasSincronizada = tablasSincronizada;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public String getTipoEjecucion() {
		return tipoEjecucion;
	}

	public void setTipoEjecucion(String tipoEjecucion) {
		this.tipoEjecucion = tipoEjecucion;
	}
}
