/*
 * Carries one attachment of an asiento as a plain bean with no persistence mapping. It holds
 * descriptive file data, the attachment's content and signatures, ENI metadata, and two sets of
 * extra metadata split into general and particular. Its collections start empty, so a fresh bean
 * returns usable collections. Each setter replaces the collection object itself without copying
 * it.
 */
package es.gob.ad.registros.sir.interService.bean;

import es.gob.ad.registros.sir.gestionEni.bean.ContenidoBean;
import es.gob.ad.registros.sir.gestionEni.bean.FirmaBean;
import es.gob.ad.registros.sir.gestionEni.bean.documento.MetadatosEni;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnexoBean {

	private String nombreFichero;
	private String identificadorFichero;
	private String tipoAnexo;
	private ContenidoBean contenidoBean;
	/**
	 * A list, so signatures keep the order they were added and duplicates are kept.
	 */
	private List<FirmaBean> firmasBean = new ArrayList<FirmaBean>();
	/**
	 * Boxed size: null means not set, which differs from a size of 0.
	 */
	private Long tamanioFichero;
	private String resumen;
	private String codigoFormulario;
	private String observaciones;
	private String identificadorDocumentoFirmado;
	/**
	 * A single MetadatosEni object, while the two sets below hold any number of OtrosMetadatos
	 * entries.
	 */
	private MetadatosEni tipoMetadatos;
	/**
	 * HashSets collapse entries that OtrosMetadatos equals and hashCode treat as equal, and they
	 * iterate in no defined order.
	 */
	private Set<OtrosMetadatos> otrosMetadatosGenerales = new HashSet<OtrosMetadatos>();
	private Set<OtrosMetadatos> otrosMetadatosParticulares = new HashSet<OtrosMetadatos>();

	public String getNombreFichero() {
		return nombreFichero;
	}

	public void setNombreFichero(String nombreFichero) {
		this.nombreFichero = nombreFichero;
	}

	public String getIdentificadorFichero() {
		return identificadorFichero;
	}

	public void setIdentificadorFichero(String identificadorFichero) {
		this.identificadorFichero = identificadorFichero;
	}

	public String getTipoAnexo() {
		return tipoAnexo;
	}

	public void setTipoAnexo(String tipoAnexo) {
		this.tipoAnexo = tipoAnexo;
	}

	public ContenidoBean getContenidoBean() {
		return contenidoBean;
	}

	public void setContenidoBean(ContenidoBean contenidoBean) {
		this.contenidoBean = contenidoBean;
	}

	public List<FirmaBean> getFirmasBean() {
		return firmasBean;
	}

	/**
	 * Replaces the list reference, so passing null makes getFirmasBean return null.
	 */
	public void setFirmasBean(List<FirmaBean> firmasBean) {
		this.firmasBean = firmasBean;
	}

	public Long getTamanioFichero() {
		return tamanioFichero;
	}

	public void setTamanioFichero(Long tamanioFichero) {
		this.tamanioFichero = tamanioFichero;
	}

	public String getResumen() {
		return resumen;
	}

	public void setResumen(String resumen) {
		this.resumen = resumen;
	}

	public String getCodigoFormulario() {
		return codigoFormulario;
	}

	public void setCodigoFormulario(String codigoFormulario) {
		this.codigoFormulario = codigoFormulario;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public String getIdentificadorDocumentoFirmado() {
		return identificadorDocumentoFirmado;
	}

	public void setIdentificadorDocumentoFirmado(String identificadorDocumentoFirmado) {
		this.identificadorDocumentoFirmado = identificadorDocumentoFirmado;
	}

	public MetadatosEni getTipoMetadatos() {
		return tipoMetadatos;
	}

	public void setTipoMetadatos(MetadatosEni tipoMetadatos) {
		this.tipoMetadatos = tipoMetadatos;
	}

	public Set<OtrosMetadatos> getOtrosMetadatosGenerales() {
		return otrosMetadatosGenerales;
	}

	public void setOtrosMetadatosGenerales(Set<OtrosMetadatos> otrosMetadatosGenerales) {
		this.otrosMetadatosGenerales = otrosMetadatosGenerales;
	}

	public Set<OtrosMetadatos> getOtrosMetadatosParticulares() {
		return otrosMetadatosParticulares;
	}

	public void setOtrosMetadatosParticulares(Set<OtrosMetadatos> otrosMetadatosParticulares) {
		this.otrosMetadatosParticulares = otrosMetadatosParticulares;
	}
}
