/*
 * Maps SERVICIOS_OFI, which holds one service of a DIR3 office: a code, a description and the
 * owning office. Values come only through the constructor and there are no setters.
 * ServiciosOfiDaoImpl searches these rows by cdServicio and office code.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Servicio que presta una oficina DIR3 (p. ej. integración SIR o referencia única). */
@Entity
@Table(name = "SERVICIOS_OFI")
public class ServiciosOfi {

	/**
	 * Generated by the database on insert; ServiciosOfiDaoImpl sorts its results by this key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID_SERVICIO")
	private Long idServicio;

	/**
	 * Holds at most 10 characters; it is one of the two fields ServiciosOfiDaoImpl filters on.
	 */
	@Column(name = "CD_SERVICIO", length = 10)
	private String cdServicio;

	@Column(name = "DS_SERVICIO", length = 255)
	private String dsServicio;

	/**
	 * Owning side of OficinasDIR3.serviciosOficina. It is loaded lazily, so reading it after the
	 * session closes may fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "C_ID_OFICINA")
	private OficinasDIR3 oficina;

	/**
	 * Protected constructor for the JPA provider.
	 */
	protected ServiciosOfi() {
	}

	public ServiciosOfi(Long idServicio, String cdServicio, String dsServicio, OficinasDIR3 oficina) {
		this.idServicio = idServicio;
		this.cdServicio = cdServicio;
		this.dsServicio = dsServicio;
		this.oficina = oficina;
	}

	public Long getIdServicio() {
		return idServicio;
	}

	public String getCdServicio() {
		return cdServicio;
	}

	public String getDsServicio() {
		return dsServicio;
	}

	public OficinasDIR3 getOficina() {
		return oficina;
	}
}
