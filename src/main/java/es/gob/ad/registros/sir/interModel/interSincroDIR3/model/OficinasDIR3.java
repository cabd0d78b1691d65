/*
 * Maps OFICINAS_DIR3, which holds an office keyed by its nine-character code, with its name and
 * two child lists: contacts and services. Both lists are the inverse side of the children's
 * oficina field. They cascade every operation and are loaded eagerly with separate selects, so
 * reading one office runs one extra query per list. FiltroPorCampoOficinaDir3 refers to cIdOficina
 * and cDnmOficina by name.
 */
package es.gob.ad.registros.sir.interModel.interSincroDIR3.model;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "OFICINAS_DIR3")
public class OficinasDIR3 {

	/**
	 * Not generated; ServiciosOfiDaoImpl filters services by this value through
	 * oficina.cIdOficina.
	 */
	@Id
	@Column(name = "C_ID_OFICINA", length = 9)
	private String cIdOficina;

	/**
	 * Holds at most 300 characters.
	 */
	@Column(name = "C_DNM_OFICINA", length = 300)
	private String cDnmOficina;

	// Se guardan con la oficina (cascade); el servicio los rellena con las consultas de sus DAOs.
	@OneToMany(mappedBy = "oficina", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	private List<ContactoOfi> contactosOficina;

	/**
	 * Because of mappedBy, the link is written from each ServiciosOfi's oficina field; a service
	 * added here without that field set is stored with no office. FetchMode.SELECT loads this list
	 * with its own query rather than a join alongside the contacts.
	 */
	@OneToMany(mappedBy = "oficina", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	private List<ServiciosOfi> serviciosOficina;

	public String getCIdOficina() {
		return cIdOficina;
	}

	public void setCIdOficina(String cIdOficina) {
		this.cIdOficina = cIdOficina;
	}

	public String getCDnmOficina() {
		return cDnmOficina;
	}

	public void setCDnmOficina(String cDnmOficina) {
		this.cDnmOficina = cDnmOficina;
	}

	public List<ContactoOfi> getContactosOficina() {
		return contactosOficina;
	}

	public void setContactosOficina(List<ContactoOfi> contactosOficina) {
		this.contactosOficina = contactosOficina;
	}

	public List<ServiciosOfi> getServiciosOficina() {
		return serviciosOficina;
	}

	public void setServiciosOficina(List<ServiciosOfi> serviciosOficina) {
		this.serviciosOficina = serviciosOficina;
	}
}
