// Sustituto del cliente del servicio web de DIR3: los registros del catálogo, de unidades y de oficinas se leen de ficheros CSV en las carpetas configuradas.
package es.gob.ad.registros.sir.client.dir3.ws.service;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

import es.gob.ad.registros.sir.client.dir3.ws.utils.configuracion.DirectorioConfiguration;

/**
 * Ficheros: UTF-8, separados por ';', la primera línea es una cabecera, se saltan las líneas en blanco, fechas como yyyy-MM-dd HH:mm:ss.
 * Un fichero que no existe no da registros.
 * - {wsdlVolcadoCatalogo}/comunidades.csv: codigo;descripcion
 * - {wsdlVolcadoCatalogo}/provincias.csv: codigo;codigoComunidad;descripcion
 * - {wsdlVolcadoCatalogo}/localidades.csv: codigoProvincia;codigo;descripcion
 * - {wsdlDescargaUnidades}/unidades.csv: codigo;denominacion;fechaModificacion
 * - {wsdlDescargaOficinas}/oficinas.csv: codigo;denominacion;codigoUnidadResponsable;codigoProvincia;codigoLocalidad;estado;fechaModificacion
 *   (estado: V vigente, E extinguida)
 * - {wsdlDescargaOficinas}/contactos.csv: codigoOficina;tipo;valor
 * - {wsdlDescargaOficinas}/servicios.csv: codigoOficina;codigoServicio;descripcion
 * Una descarga desde una fecha devuelve las unidades/oficinas cuya fechaModificacion es posterior (fecha null: todas; una
 * fechaModificacion vacía solo cuenta en una descarga completa). Las oficinas vienen con sus contactos y servicios.
 */
@Service("directorioClientService")
public class DirectorioClientService {

	private static final Logger logger = Logger.getLogger(DirectorioClientService.class);

	private static final String FORMATO_FECHA = "yyyy-MM-dd HH:mm:ss";

	@Resource(name = "directorioConfiguration")
	private DirectorioConfiguration configuracion;

	public List<Comunidad> volcarComunidades() throws IOException {
		List<Comunidad> lista = new ArrayList<>();
		for (String[] c : leer(configuracion.getWsdlVolcadoCatalogo(), "comunidades.csv", 2)) {
			lista.add(new Comunidad(c[0], c[1]));
		}
		return lista;
	}

	public List<Provincia> volcarProvincias() throws IOException {
		List<Provincia> lista = new ArrayList<>();
		for (String[] c : leer(configuracion.getWsdlVolcadoCatalogo(), "provincias.csv", 3)) {
			lista.add(new Provincia(c[0], c[1], c[2]));
		}
		return lista;
	}

	public List<Localidad> volcarLocalidades() throws IOException {
		List<Localidad> lista = new ArrayList<>();
		for (String[] c : leer(configuracion.getWsdlVolcadoCatalogo(), "localidades.csv", 3)) {
			lista.add(new Localidad(c[0], c[1], c[2]));
		}
		return lista;
	}

	public List<Unidad> descargarUnidades(Date desde) throws IOException {
		List<Unidad> lista = new ArrayList<>();
		for (String[] c : leer(configuracion.getWsdlDescargaUnidades(), "unidades.csv", 3)) {
			Date fecha = fecha(c[2]);
			if (modificada(fecha, desde)) {
				lista.add(new Unidad(c[0], c[1], fecha));
			}
		}
		return lista;
	}

	public List<Oficina> descargarOficinas(Date desde) throws IOException {
		String carpeta = configuracion.getWsdlDescargaOficinas();
		List<Oficina> lista = new ArrayList<>();
		for (String[] c : leer(carpeta, "oficinas.csv", 7)) {
			Date fecha = fecha(c[6]);
			if (modificada(fecha, desde)) {
				lista.add(new Oficina(c[0], c[1], c[5]));
			}
		}
		List<String[]> contactos = leer(carpeta, "contactos.csv", 3);
		List<String[]> servicios = leer(carpeta, "servicios.csv", 3);
		for (Oficina oficina : lista) {
			for (String[] c : contactos) {
				if (c[0].equals(oficina.getCodigo())) {
					oficina.getContactos().add(new Contacto(c[1], c[2]));
				}
			}
			for (String[] c : servicios) {
				if (c[0].equals(oficina.getCodigo())) {
					oficina.getServicios().add(new Servicio(c[1], c[2]));
				}
			}
		}
		return lista;
	}

	private static boolean modificada(Date fecha, Date desde) {
		return desde == null || fecha != null && fecha.after(desde);
	}

	private static Date fecha(String texto) throws IOException {
		if (texto.isEmpty()) {
			return null;
		}
		try {
			return new SimpleDateFormat(FORMATO_FECHA).parse(texto);
		} catch (ParseException e) {
			throw new IOException("Fecha no válida (" + FORMATO_FECHA + "): " + texto, e);
		}
	}

	/** Filas del fichero sin su cabecera, cada una con exactamente {@code columnas} valores sin espacios a los lados. */
	private static List<String[]> leer(String carpeta, String nombre, int columnas) throws IOException {
		List<String[]> filas = new ArrayList<>();
		if (carpeta == null || carpeta.trim().isEmpty()) {
			throw new IOException("Carpeta de DIR3 no configurada para " + nombre);
		}
		Path fichero = Paths.get(carpeta.trim()).resolve(nombre);
		if (!Files.exists(fichero)) {
			logger.warn("No existe " + fichero + ": sin registros");
			return filas;
		}
		List<String> lineas = Files.readAllLines(fichero, StandardCharsets.UTF_8);
		for (int i = 1; i < lineas.size(); i++) {
			if (lineas.get(i).trim().isEmpty()) {
				continue;
			}
			String[] valores = lineas.get(i).split(";", -1);
			if (valores.length != columnas) {
				throw new IOException(fichero + ":" + (i + 1) + ": se esperaban " + columnas + " columnas y hay " + valores.length);
			}
			for (int j = 0; j < columnas; j++) {
				valores[j] = valores[j].trim();
			}
			filas.add(valores);
		}
		logger.debug(filas.size() + " registros leídos de " + fichero);
		return filas;
	}

	public static final class Comunidad {
		private final String codigo;
		private final String descripcion;

		private Comunidad(String codigo, String descripcion) {
			this.codigo = codigo;
			this.descripcion = descripcion;
		}

		public String getCodigo() {
			return codigo;
		}

		public String getDescripcion() {
			return descripcion;
		}
	}

	public static final class Provincia {
		private final String codigo;
		private final String codigoComunidad;
		private final String descripcion;

		private Provincia(String codigo, String codigoComunidad, String descripcion) {
			this.codigo = codigo;
			this.codigoComunidad = codigoComunidad;
			this.descripcion = descripcion;
		}

		public String getCodigo() {
			return codigo;
		}

		public String getCodigoComunidad() {
			return codigoComunidad;
		}

		public String getDescripcion() {
			return descripcion;
		}
	}

	public static final class Localidad {
		private final String codigoProvincia;
		private final String codigo;
		private final String descripcion;

		private Localidad(String codigoProvincia, String codigo, String descripcion) {
			this.codigoProvincia = codigoProvincia;
			this.codigo = codigo;
			this.descripcion = descripcion;
		}

		public String getCodigoProvincia() {
			return codigoProvincia;
		}

		public String getCodigo() {
			return codigo;
		}

		public String getDescripcion() {
			return descripcion;
		}
	}

	public static final class Unidad {
		private final String codigo;
		private final String denominacion;
		private final Date fechaModificacion;

		private Unidad(String codigo, String denominacion, Date fechaModificacion) {
			this.codigo = codigo;
			this.denominacion = denominacion;
			this.fechaModificacion = fechaModificacion;
		}

		public String getCodigo() {
			return codigo;
		}

		public String getDenominacion() {
			return denominacion;
		}

		public Date getFechaModificacion() {
			return fechaModificacion;
		}
	}

	public static final class Oficina {
		private final String codigo;
		private final String denominacion;
		private final String estado;
		private final List<Contacto> contactos = new ArrayList<>();
		private final List<Servicio> servicios = new ArrayList<>();

		private Oficina(String codigo, String denominacion, String estado) {
			this.codigo = codigo;
			this.denominacion = denominacion;
			this.estado = estado;
		}

		public String getCodigo() {
			return codigo;
		}

		public String getDenominacion() {
			return denominacion;
		}

		public String getEstado() {
			return estado;
		}

		public List<Contacto> getContactos() {
			return contactos;
		}

		public List<Servicio> getServicios() {
			return servicios;
		}
	}

	public static final class Contacto {
		private final String tipo;
		private final String valor;

		private Contacto(String tipo, String valor) {
			this.tipo = tipo;
			this.valor = valor;
		}

		public String getTipo() {
			return tipo;
		}

		public String getValor() {
			return valor;
		}
	}

	public static final class Servicio {
		private final String codigoServicio;
		private final String descripcion;

		private Servicio(String codigoServicio, String descripcion) {
			this.codigoServicio = codigoServicio;
			this.descripcion = descripcion;
		}

		public String getCodigoServicio() {
			return codigoServicio;
		}

		public String getDescripcion() {
			return descripcion;
		}
	}
}
