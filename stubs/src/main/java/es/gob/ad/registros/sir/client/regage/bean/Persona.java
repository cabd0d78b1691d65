// Sustituto del Persona de la biblioteca cliente de RegAge: datos de un interesado o representante de una PeticionRegistro.
package es.gob.ad.registros.sir.client.regage.bean;

import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.CanalNotificacionRegAgeEnumV3;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoIdentificacionRegAgeEnumV3;
import es.gob.ad.registros.sir.client.regage.webservices.registrounicowebservice.TipoPersonaRegAgeEnumV3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Persona {

	private TipoPersonaRegAgeEnumV3 tipoPersona;
	private String razonSocial;
	private String nombre;
	private String primerApellido;
	private String segundoApellido;
	private TipoIdentificacionRegAgeEnumV3 tipoIdentificador;
	private String identificador;
	private String correoElectronico;
	private String telefonoContacto;
	private String direccionElectronica;
	private CanalNotificacionRegAgeEnumV3 canalNotificacionEnum;
	private String cdPais;
	private String cdProvincia;
	private String cdMunicipio;
	private String direccion;
	private String codigoPostal;

	public void setTipoPersona(TipoPersonaRegAgeEnumV3 tipoPersona) {
		this.tipoPersona = tipoPersona;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setPrimerApellido(String primerApellido) {
		this.primerApellido = primerApellido;
	}

	public void setSegundoApellido(String segundoApellido) {
		this.segundoApellido = segundoApellido;
	}

	public void setTipoIdentificador(TipoIdentificacionRegAgeEnumV3 tipoIdentificador) {
		this.tipoIdentificador = tipoIdentificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public void setCorreoElectronico(String correoElectronico) {
		this.correoElectronico = correoElectronico;
	}

	public void setTelefonoContacto(String telefonoContacto) {
		this.telefonoContacto = telefonoContacto;
	}

	public void setDireccionElectronica(String direccionElectronica) {
		this.direccionElectronica = direccionElectronica;
	}

	public void setCanalNotificacionEnum(CanalNotificacionRegAgeEnumV3 canalNotificacionEnum) {
		this.canalNotificacionEnum = canalNotificacionEnum;
	}

	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}

	public void setCdProvincia(String cdProvincia) {
		this.cdProvincia = cdProvincia;
	}

	public void setCdMunicipio(String cdMunicipio) {
		this.cdMunicipio = cdMunicipio;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public void setCodigoPostal(String codigoPostal) {
		this.codigoPostal = codigoPostal;
	}
}
