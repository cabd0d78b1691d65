package es.gob.ad.registros.sir.interService.properties;

import es.gob.ad.registros.sir.client.cirCct.util.configuracion.CirCctConfiguration;
import es.gob.ad.registros.sir.client.csvProductor.utils.configuracion.CsvProductorMtomConfiguration;
import es.gob.ad.registros.sir.client.csvStorage.utils.configuration.CsvStorageConfiguration;
import es.gob.ad.registros.sir.client.dir3.ws.utils.configuracion.DirectorioConfiguration;
import es.gob.ad.registros.sir.client.regage.ws.utils.configuracion.RegageConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

/**
 * <p>
 * Clase de propiedades cargadas desde configuracionDist.properties.
 * </p>
 */
@Configuration
@PropertySource("file:///${sgtic.configpath.libinter}/configuracionDist.properties")
public class ConfiguracionDistProperties {

	/** Nombre del bean de propiedades de configuración. */
	public static final String CONFIGURACION_DIST_PROPERTIES = "configuracionDistProperties";

	// Propiedades relacionadas con certificados SSL. CACERTS
	/** The ruta cacerts. */
	@Value("${rutaCacerts}")
	private String rutaCacerts;

	/** The cacerts pass. */
	@Value("${cacertsPass}")
	private String cacertsPass;

	// Propiedades relacionadas con certificados SSL. KS
	/** The server key properties path. */
	@Value("${serverKeyPropertiesPath}")
	private String serverKeyPropertiesPath;

	// Propiedades relacionadas con RegAge
	/** The aplicacion registro reg age. */
	@Value("${aplicacionRegistroRegAge}")
	private String aplicacionRegistroRegAge;

	/** The cert sign alias. */
	@Value("${certSignAlias}")
	private String certSignAlias;

	/** The cert sign pass. */
	@Value("${certSignPass}")
	private String certSignPass;

	/** The reg age time out. */
	@Value("${regAgeTimeOut}")
	private int regAgeTimeOut;

	// CircCCT
	/** The wsdl ws cct sir1. */
	@Value("${wsdlWsCctSir1}")
	private String wsdlWsCctSir1;

	/** The wsdl ws cir sir6 A. */
	@Value("${wsdlWsCirSir6A}")
	private String wsdlWsCirSir6A;

	/** The wsdl ws cir sir6 B. */
	@Value("${wsdlWsCirSir6B}")
	private String wsdlWsCirSir6B;

	/** The wsdl ws cir sir7. */
	@Value("${wsdlWsCirSir7}")
	private String wsdlWsCirSir7;

	/** The wsdl CCTInfo oficina. */
	@Value("${wsdlCCTInfoOficina}")
	private String wsdlCCTInfoOficina;

	/** The cir cct time out. */
	@Value("${cirCctTimeOut}")
	private int cirCctTimeOut;

	// RegAge
	/** The wsdl ws regage. */
	@Value("${wsdlWsRegage}")
	private String wsdlWsRegage;

	// Ruta donde se almacenan los anexos en FS local
	/** The ruta almacenar anexos FS. */
	@Value("${rutaAlmacenarAnexosFS}")
	private String rutaAlmacenarAnexosFS;

	// csvStorage
	/** The csv storage url. */
	@Value("${csvStorageUrl}")
	private String csvStorageUrl;

	/** The csv storage id aplicacion. */
	@Value("${csvStorageIdAplicacion}")
	private String csvStorageIdAplicacion;

	/** The csv storage pass. */
	@Value("${csvStoragePass}")
	private String csvStoragePass;

	/** The csv storage dir 3. */
	@Value("${csvStorageDir3}")
	private String csvStorageDir3;

	/** The csv etiqueta. */
	@Value("${csvEtiqueta}")
	private String csvEtiqueta;

	/** The csv storage time out. */
	@Value("${csvStorageTimeOut}")
	private int csvStorageTimeOut;

	/** The csv storage num max. */
	@Value("${csvStorageNumMax:8}")
	private int csvStorageNumMax;

	/** The envios num max. */
	@Value("${enviosNumMax}")
	private int enviosNumMax;

	/** The num max reintentos. */
	@Value("${numMaxReintentos}")
	private int numMaxReintentos;

	/** The envios num max MC. */
	@Value("${enviosNumMaxMC}")
	private int enviosNumMaxMC;

	/** The num max MC reintentos. */
	@Value("${numMaxMCReintentos}")
	private int numMaxMCReintentos;

	/** The extensiones permitidas. */
	@Value("${extensionesPermitidas}")
	private String extensionesPermitidas;

	/** The csv storage tipo seguridad. */
	@Value("${csvStorageTipoSeguridad}")
	private String csvStorageTipoSeguridad;

	/** The csv storage keystore type. */
	@Value("${csvStoragekeystoreType}")
	private String csvStoragekeystoreType;

	/** The csv storage keystore password. */
	@Value("${csvStorageKeystorePassword}")
	private String csvStorageKeystorePassword;

	/** The csv storage crypto provider. */
	@Value("${csvStorageCryptoProvider}")
	private String csvStorageCryptoProvider;

	/** The csv storage keystore path. */
	@Value("${csvStorageKeystorePath}")
	private String csvStorageKeystorePath;

	/** The csv storage sign alias. */
	@Value("${csvStorageSignAlias}")
	private String csvStorageSignAlias;

	/** The csv storage sign pass. */
	@Value("${csvStorageSignPass}")
	private String csvStorageSignPass;

	/** The Constant para activar tarea de reencolado de asientos pendientes. */
	@Value("${activarTareaReencolarAsientosPendientes}")
	private int activarTareaReencolarAsientosPendientes;

	/**
	 * Flag for the task that re-queues pending MCs. It is exposed as a boolean that is true only
	 * when the value is exactly 1.
	 */
	@Value("${activarTareaReencolarMCPendientes}")
	private int activarTareaReencolarMCPendientes;

	/** The Constant para establecer los días atrás. */
	@Value("${diasAtras}")
	private int diasAtras;

	/** The Constant para establecer el número máximo de reintentos de las MCs pendientes de ser reenviadas. */
	@Value("${numMaxReintentosMC}")
	private int numMaxReintentosMC;
	
	// CsvProductor
	/** The csv productor username. */
	@Value("${csvProductorUsername}")
	private String csvProductorUsername;

	/** The csv productor password. */
	@Value("${csvProductorPassword}")
	private String csvProductorPassword;

	/** The csv productor time out. */
	@Value("${csvProductorTimeOut}")
	private int csvProductorTimeOut;

	/** The Constant de número máximo de intentos de descarga de Contenidos. */
	@Value("${numMaxDescargarContenido}")
	private int numMaxDescargarContenido;

	/** The csv productor keystore password. */
	@Value("${csvProductorKeystorePassword}")
	private String csvProductorKeystorePassword;

	/** The csv productor keystore path. */
	@Value("${csvProductorKeystorePath}")
	private String csvProductorKeystorePath;

	/** The tarea actualizar catalogo. */
	@Value("${tareaActualizarCatalogo}")
	private String tareaActualizarCatalogo;

	/** The activ tarea actualizar catalogo. */
	@Value("${activadaTareaActualizarCatalogo}")
	private int activadaTareaActualizarCatalogo;

	/** The tarea actualizar oficinas. */
	@Value("${tareaActualizarOficinas}")
	private String tareaActualizarOficinas;

	/** The activ tarea actualizar oficinas. */
	@Value("${activadaTareaActualizarOficinas}")
	private int activadaTareaActualizarOficinas;

	/** The tarea actualizar unidades. */
	@Value("${tareaActualizarUnidades}")
	private String tareaActualizarUnidades;

	/** The activ tarea actualizar unidades. */
	@Value("${activadaTareaActualizarUnidades}")
	private int activadaTareaActualizarUnidades;

	/** The Constant clienteDirectorioLogin. */
	@Value("${clienteDirectorioLogin}")
	private String clienteDirectorioLogin;

	/** The Constant clienteDirectorioPassword. */
	@Value("${clienteDirectorioPassword}")
	private String clienteDirectorioPassword;

	/** The Constant wsdlVolcadoCatalogo. */
	@Value("${wsdlVolcadoCatalogo}")
	private String wsdlVolcadoCatalogo;

	/** The Constant wsdlDescargaUnidades. */
	@Value("${wsdlDescargaUnidades}")
	private String wsdlDescargaUnidades;

	/** The Constant wsdlDescargaOficinas. */
	@Value("${wsdlDescargaOficinas}")
	private String wsdlDescargaOficinas;

	/** The Constant directorioTimeOut. */
	@Value("${clienteDirectorioTimeOut}")
	private int directorioTimeOut;

	/** The activar limites anexos. */
	@Value("${activarLimitesAnexos}")
	private int activarLimitesAnexos;

	/** The tamano maximo fichero. */
	@Value("${tamanoMaximoFichero}")
	private long tamanoMaximoFichero;

	/** The tamano maximo total. */
	@Value("${tamanoMaximoTotal}")
	private long tamanoMaximoTotal;

	/** The num max anexos. */
	@Value("${numMaxAnexos}")
	private int numMaxAnexos;

	/** The activar tarea envio asientos pendientes. */
	@Value("${activarTareaEnvioAsientosPendientes}")
	private int activarTareaEnvioAsientosPendientes;

	/** The activar tarea envio MC. */
	@Value("${activarTareaEnvioMC}")
	private int activarTareaEnvioMC;

	/** The activar tarea descarga contenido. */
	@Value("${activarTareaDescargaContenido}")
	private int activarTareaDescargaContenido;

	/** The Constant del nombre de la tarea de desbloqueo de asientos. */
	@Value("${tareaDesbloqueoAsientos}")
	private String tareaDesbloqueoAsientos;

	/**
	 * The Constant para activar la tarea de desbloqueo de asientos. 1 -> se activa, otro valor -> se desactiva.
	 */
	@Value("${activarTareaDesbloqueoAsientos}")
	private int activarTareaDesbloqueoAsientos;

	/** The Constant con el tiempo de desbloqueo de los asientos. */
	@Value("${tiempoDesbloqueoAsientos}")
	private String tiempoDesbloqueoAsientos;

	// CsvProductor - parametros especificos
	/** The csv productor tipo seguridad. */
	private String csvProductorTipoSeguridad = "UsernameToken";

	/** The csv productor sign alias. */
	private String csvProductorSignAlias = "";

	/** The csv productor sign pass. */
	private String csvProductorSignPass = "";

	/** The csv productor serverKey properties path. */
	private String csvProductorserverKeyPropertiesPath = "";

	// Fichero de configuración de log4j
	/** The log4j configuration file path. */
	@Value("${log4jConfigurationFilePath}")
	private String log4jConfigurationFilePath;

	/** The activar pintar sicres log. */
	@Value("${activarPintarSicresLog}")
	private int activarPintarSicresLog;
	
	/** activarEnvioInterno. */
	@Value("${activarEnvioInterno}")
	private int activarEnvioInterno;

	/** Estados pendientes de cambios. */
	@Value("${estadosPendientesDeCambios}")
	private String estadosPendientesDeCambios;
	
	/**
	 * Sets the activar envio interno.
	 *
	 * @param activarEnvioInterno the new activar envio interno
	 */
	public void setActivarEnvioInterno(final int activarEnvioInterno) {
		this.activarEnvioInterno = activarEnvioInterno;
	}

	
	/**
	 * Gets the activar envio interno.
	 *
	 * @return the activar envio interno
	 */
	public int getActivarEnvioInterno() {
		// Returned as the raw int, unlike the task flags that are turned into booleans. Callers
		// decide which values mean enabled.
		return activarEnvioInterno;
	}

	/**
	 * Obtiene la propiedad ruta cacerts.
	 *
	 * @return la propiedad ruta cacerts
	 */
	public String getRutaCacerts() {
		// The same trust store path goes into both the csvStorageConfiguration and
		// regageConfiguration beans.
		return rutaCacerts;
	}

	/**
	 * Obtiene la propiedad cacerts pass.
	 *
	 * @return la propiedad cacerts pass
	 */
	public String getCacertsPass() {
		return cacertsPass;
	}

	/**
	 * Obtiene la propiedad aplicacion registro reg age.
	 *
	 * @return la propiedad aplicacion registro reg age
	 */
	public String getAplicacionRegistroRegAge() {
		return aplicacionRegistroRegAge;
	}

	/**
	 * Obtiene la propiedad server key properties path.
	 *
	 * @return la propiedad server key properties path
	 */
	public String getServerKeyPropertiesPath() {
		return serverKeyPropertiesPath;
	}

	/**
	 * Obtiene la propiedad cert sign alias.
	 *
	 * @return la propiedad cert sign alias
	 */
	public String getCertSignAlias() {
		return certSignAlias;
	}

	/**
	 * Obtiene la propiedad cert sign pass.
	 *
	 * @return la propiedad cert sign pass
	 */
	public String getCertSignPass() {
		return certSignPass;
	}

	/**
	 * Obtiene la propiedad reg age time out.
	 *
	 * @return la propiedad reg age time out
	 */
	public int getRegAgeTimeOut() {
		return regAgeTimeOut;
	}

	/**
	 * Obtiene la propiedad wsdl ws cct sir 1.
	 *
	 * @return la propiedad wsdl ws cct sir 1
	 */
	public String getWsdlWsCctSir1() {
		return wsdlWsCctSir1;
	}

	/**
	 * Obtiene la propiedad wsdl ws cir sir 6 A.
	 *
	 * @return la propiedad wsdl ws cir sir 6 A
	 */
	public String getWsdlWsCirSir6A() {
		return wsdlWsCirSir6A;
	}

	/**
	 * Obtiene la propiedad wsdl ws cir sir 6 B.
	 *
	 * @return la propiedad wsdl ws cir sir 6 B
	 */
	public String getWsdlWsCirSir6B() {
		return wsdlWsCirSir6B;
	}

	/**
	 * Obtiene la propiedad wsdl ws cir sir 7.
	 *
	 * @return la propiedad wsdl ws cir sir 7
	 */
	public String getWsdlWsCirSir7() {
		return wsdlWsCirSir7;
	}

	/**
	 * Obtiene la propiedad wsdl CCT info oficina.
	 *
	 * @return la propiedad wsdl CCT info oficina
	 */
	public String getWsdlCCTInfoOficina() {
		return wsdlCCTInfoOficina;
	}

	/**
	 * Obtiene la propiedad cir cct time out.
	 *
	 * @return la propiedad cir cct time out
	 */
	public int getCirCctTimeOut() {
		return cirCctTimeOut;
	}

	/**
	 * Obtiene la propiedad wsdl ws regage.
	 *
	 * @return la propiedad wsdl ws regage
	 */
	public String getWsdlWsRegage() {
		return wsdlWsRegage;
	}

	/**
	 * Obtiene la propiedad ruta almacenar anexos FS.
	 *
	 * @return la propiedad ruta almacenar anexos FS
	 */
	public String getRutaAlmacenarAnexosFS() {
		return rutaAlmacenarAnexosFS;
	}

	/**
	 * Obtiene la propiedad csv storage url.
	 *
	 * @return la propiedad csv storage url
	 */
	public String getCsvStorageUrl() {
		return csvStorageUrl;
	}

	/**
	 * Obtiene la propiedad csv storage id aplicacion.
	 *
	 * @return la propiedad csv storage id aplicacion
	 */
	public String getCsvStorageIdAplicacion() {
		return csvStorageIdAplicacion;
	}

	/**
	 * Obtiene la propiedad csv storage pass.
	 *
	 * @return la propiedad csv storage pass
	 */
	public String getCsvStoragePass() {
		return csvStoragePass;
	}

	/**
	 * Obtiene la propiedad csv storage dir 3.
	 *
	 * @return la propiedad csv storage dir 3
	 */
	public String getCsvStorageDir3() {
		return csvStorageDir3;
	}

	/**
	 * Obtiene la propiedad csv etiqueta.
	 *
	 * @return la propiedad csv etiqueta
	 */
	public String getCsvEtiqueta() {
		return csvEtiqueta;
	}

	/**
	 * Obtiene la propiedad csv storage time out.
	 *
	 * @return la propiedad csv storage time out
	 */
	public int getCsvStorageTimeOut() {
		return csvStorageTimeOut;
	}

	/**
	 * Obtiene la propiedad csv storage num max.
	 *
	 * @return la propiedad csv storage num max
	 */
	public int getCsvStorageNumMax() {
		// The only property in this class with a default. When csvStorageNumMax is absent from the
		// file, the value is 8.
		return csvStorageNumMax;
	}

	/**
	 * Obtiene la propiedad envios num max.
	 *
	 * @return la propiedad envios num max
	 */
	public int getEnviosNumMax() {
		return enviosNumMax;
	}

	/**
	 * Gets the dias atras.
	 *
	 * @return the dias atras
	 */
	public int getDiasAtras() {
		return diasAtras;
	}

	/**
	 * Gets the num max reintentos MC.
	 *
	 * @return the num max reintentos MC
	 */
	public int getNumMaxReintentosMC() {
		// Read from the key numMaxReintentosMC. It is a separate value from numMaxMCReintentos
		// returned by getNumMaxMCReintentos, which is read from its own key.
		return numMaxReintentosMC;
	}

	/**
	 * Sets the num max reintentos MC.
	 *
	 * @param numMaxReintentosMC the new num max reintentos MC
	 */
	public void setNumMaxReintentosMC(final int numMaxReintentosMC) {
		this.numMaxReintentosMC = numMaxReintentosMC;
	}

	/**
	 * Obtiene la propiedad envios num max MC.
	 *
	 * @return la propiedad envios num max MC
	 */
	public int getEnviosNumMaxMC() {
		return enviosNumMaxMC;
	}

	/**
	 * Obtiene la propiedad num max reintentos.
	 *
	 * @return la propiedad num max reintentos
	 */
	public int getNumMaxReintentos() {
		return numMaxReintentos;
	}

	/**
	 * Obtiene la propiedad num max MC reintentos.
	 *
	 * @return la propiedad num max MC reintentos
	 */
	public int getNumMaxMCReintentos() {
		// Read from the key numMaxMCReintentos. It is not the same setting as numMaxReintentosMC
		// returned by getNumMaxReintentosMC.
		return numMaxMCReintentos;
	}

	/**
	 * Obtiene la propiedad extensiones permitidas.
	 *
	 * @return la propiedad extensiones permitidas
	 */
	public Set<String> getExtensionesPermitidas() {

		// Builds a new set on every call, so a caller may change it without touching this
		// configuration. The list is split on bare commas with no trimming, so "pdf, jpg" yields
		// "pdf" and " jpg" with its leading space, and matching is case-sensitive. Repeated
		// entries collapse into one. Trailing empty pieces are dropped by String.split, so
		// "pdf,jpg," gives just {pdf, jpg}. The field is never null here, because a missing key
		// stops startup at placeholder resolution.
		return new HashSet<String>(Arrays.asList(extensionesPermitidas.split(",")));

	}

	/**
	 * Obtiene la propiedad csv storage tipo seguridad.
	 *
	 * @return la propiedad csv storage tipo seguridad
	 */
	public String getCsvStorageTipoSeguridad() {
		return csvStorageTipoSeguridad;
	}

	/**
	 * Gets the usar reg age.
	 *
	 * @return the usar reg age
	 */
	public int getUsarRegAge() {
		// Fixed at 1 in code and read from no property, so no entry in
		// configuracionDist.properties can change it.
		return 1;
	}

	/**
	 * Gets the mc sincronos.
	 *
	 * @return the mc sincronos
	 */
	public int getMcSincronos() {
		// Fixed at 0 in code and read from no property.
		return 0;
	}

	/**
	 * Gets the control tiempos.
	 *
	 * @return the control tiempos
	 */
	public int getControlTiempos() {
		// Fixed at 0 in code and read from no property.
		return 0;
	}

	/**
	 * Obtiene la propiedad csv productor username.
	 *
	 * @return la propiedad csv productor username
	 */
	public String getCsvProductorUsername() {
		return csvProductorUsername;
	}

	/**
	 * Obtiene la propiedad csv productor password.
	 *
	 * @return la propiedad csv productor password
	 */
	public String getCsvProductorPassword() {
		return csvProductorPassword;
	}

	/**
	 * Obtiene la propiedad csv productor time out.
	 *
	 * @return la propiedad csv productor time out
	 */
	public int getCsvProductorTimeOut() {
		return csvProductorTimeOut;
	}

	/**
	 * Gets the num max descargar contenido.
	 *
	 * @return the num max descargar contenido
	 */
	public int getNumMaxDescargarContenido() {
		return numMaxDescargarContenido;
	}

	/**
	 * Obtiene la propiedad csv productor tipo seguridad.
	 *
	 * @return la propiedad csv productor tipo seguridad
	 */
	public String getCsvProductorTipoSeguridad() {
		// No property backs this value. It starts as "UsernameToken" and changes only through the
		// setter.
		return csvProductorTipoSeguridad;
	}

	/**
	 * Establece la propiedad csv productor tipo seguridad.
	 *
	 * @param csvProductorTipoSeguridad la nueva propiedad csv productor tipo seguridad
	 */
	public void setCsvProductorTipoSeguridad(final String csvProductorTipoSeguridad) {
		this.csvProductorTipoSeguridad = csvProductorTipoSeguridad;
	}

	/**
	 * Obtiene la propiedad csv productor sign alias.
	 *
	 * @return la propiedad csv productor sign alias
	 */
	public String getCsvProductorSignAlias() {
		// No property backs this value. It starts empty and changes only through the setter.
		return csvProductorSignAlias;
	}

	/**
	 * Establece la propiedad csv productor sign alias.
	 *
	 * @param csvProductorSignAlias la nueva propiedad csv productor sign alias
	 */
	public void setCsvProductorSignAlias(final String csvProductorSignAlias) {
		this.csvProductorSignAlias = csvProductorSignAlias;
	}

	/**
	 * Obtiene la propiedad csv productor sign pass.
	 *
	 * @return la propiedad csv productor sign pass
	 */
	public String getCsvProductorSignPass() {
		return csvProductorSignPass;
	}

	/**
	 * Establece la propiedad csv productor sign pass.
	 *
	 * @param csvProductorSignPass la nueva propiedad csv productor sign pass
	 */
	public void setCsvProductorSignPass(final String csvProductorSignPass) {
		this.csvProductorSignPass = csvProductorSignPass;
	}

	/**
	 * Obtiene la propiedad csv productor serverKey properties path.
	 *
	 * @return la propiedad csv productor serverKey properties path
	 */
	public String getCsvProductorserverKeyPropertiesPath() {
		// No property backs this value, and it starts empty. The csvProductorMtomConfiguration
		// bean is built with serverKeyPropertiesPath instead of this field.
		return csvProductorserverKeyPropertiesPath;
	}

	/**
	 * Establece la propiedad csv productor serverKey properties path.
	 *
	 * @param csvProductorserverKeyPropertiesPath la nueva propiedad csv productor serverKey properties path
	 */
	public void setCsvProductorserverKeyPropertiesPath(final String csvProductorserverKeyPropertiesPath) {
		this.csvProductorserverKeyPropertiesPath = csvProductorserverKeyPropertiesPath;
	}

	/**
	 * Gets the properties.
	 *
	 * @return el property source placeholder configurer. Registro de resolvedor de propiedades.
	 */
	@Bean
	public static PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {

		// Static so Spring can create this post-processor before it builds the configuration class
		// itself. Without that, the ${...} placeholders in the @Value fields of this class would
		// not be resolved. It resolves them against the file named in @PropertySource. An
		// unresolvable key or a non-numeric value for an int or long field makes context startup
		// fail, since no field except csvStorageNumMax has a default.
		return new PropertySourcesPlaceholderConfigurer();
	}

	/**
	 * Obtiene la propiedad csv storage configuration.
	 *
	 * @return la propiedad csv storage configuration
	 */
	@Bean(name = "csvStorageConfiguration")
	public CsvStorageConfiguration getCsvStorageConfiguration() {
		// Arguments are positional and must follow the constructor's order. rutaCacerts and
		// cacertsPass are the same trust store values handed to the RegAge bean, so changing them
		// affects both clients. The bean copies the field values at creation, so setters called
		// afterwards do not change it.
		return new CsvStorageConfiguration(csvStorageUrl, csvStorageIdAplicacion, csvStoragePass, csvEtiqueta, rutaCacerts, cacertsPass,
				csvStorageTimeOut);
	}

	/**
	 * Obtiene la propiedad regage configuration.
	 *
	 * @return la propiedad regage configuration
	 */
	@Bean(name = "regageConfiguration")
	public RegageConfiguration getRegageConfiguration() {
		// serverKeyPropertiesPath, rutaCacerts and cacertsPass are shared with other beans built
		// in this class. Arguments are positional and must match the constructor's order.
		return new RegageConfiguration(wsdlWsRegage, rutaCacerts, cacertsPass, certSignAlias, certSignPass, serverKeyPropertiesPath, regAgeTimeOut);
	}

	/**
	 * Obtiene la propiedad cir cct configuration.
	 *
	 * @return la propiedad cir cct configuration
	 */
	@Bean(name = "cirCctConfiguration")
	public CirCctConfiguration getCirCctConfiguration() {
		// The five endpoint strings are positional, so swapping two of them in the constructor
		// call compiles but points each service at the other's address.
		return new CirCctConfiguration(wsdlWsCctSir1, wsdlWsCirSir6A, wsdlWsCirSir6B, wsdlWsCirSir7, wsdlCCTInfoOficina, cirCctTimeOut);
	}

	/**
	 * Obtiene la propiedad csv productor mtom configuration.
	 *
	 * @return la propiedad csv productor mtom configuration
	 */
	@Bean(name = "csvProductorMtomConfiguration")
	public CsvProductorMtomConfiguration getCsvProductorMtomConfiguration() {
		// The first argument is always the empty string, and the last is serverKeyPropertiesPath,
		// the same path the RegAge bean receives. The tipo seguridad, alias and pass are the
		// in-code defaults unless their setters run before this bean is created. The constructor
		// gets the field values current at that moment, so a later setter call does not reach the
		// bean.
		return new CsvProductorMtomConfiguration("", csvProductorUsername, csvProductorPassword, csvProductorTimeOut, csvProductorTipoSeguridad,
				csvProductorSignAlias, csvProductorSignPass, serverKeyPropertiesPath);
	}

	/**
	 * Obtiene la propiedad directorio configuration.
	 *
	 * @return la propiedad directorio configuration
	 */
	@Bean(name = "directorioConfiguration")
	public DirectorioConfiguration getDirectorioConfiguration() {
		// The values are taken when the bean is created. The directorio setters in this class only
		// take effect on it if they run before that point.
		return new DirectorioConfiguration(clienteDirectorioLogin, clienteDirectorioPassword, wsdlVolcadoCatalogo, wsdlDescargaUnidades,
				wsdlDescargaOficinas, directorioTimeOut);
	}

	/**
	 * Gets the activar tarea actualizar catalogo.
	 *
	 * @return the activar tarea actualizar catalogo
	 */
	public boolean getActivadaTareaActualizarCatalogo() {
		// Only the exact value 1 enables the task. 0, 2, -1 or any other number all read as
		// disabled.
		return activadaTareaActualizarCatalogo == 1 ? true : false;
	}

	/**
	 * Sets the activar tarea actualizar catalogo.
	 *
	 * @param activadaTareaActualizarCatalogo the new activar tarea actualizar catalogo
	 */
	public void setActivadaTareaActualizarCatalogo(final int activadaTareaActualizarCatalogo) {
		this.activadaTareaActualizarCatalogo = activadaTareaActualizarCatalogo;
	}

	/**
	 * Obtiene la propiedad tarea actualizar oficinas.
	 *
	 * @return la propiedad tarea actualizar oficinas
	 */
	public String getTareaActualizarOficinas() {
		return tareaActualizarOficinas;
	}

	/**
	 * Establece la propiedad tarea actualizar oficinas.
	 *
	 * @param tareaActualizarOficinas la nueva propiedad tarea actualizar oficinas
	 */
	public void setTareaActualizarOficinas(final String tareaActualizarOficinas) {
		this.tareaActualizarOficinas = tareaActualizarOficinas;
	}

	/**
	 * Gets the activar tarea actualizar oficinas.
	 *
	 * @return the activar tarea actualizar oficinas
	 */
	public boolean getActivadaTareaActualizarOficinas() {
		// Only the exact value 1 enables the task. Any other number reads as disabled.
		return activadaTareaActualizarOficinas == 1 ? true : false;
	}

	/**
	 * Sets the activar tarea actualizar ofinas.
	 *
	 * @param activadaTareaActualizarOficinas the new activar tarea actualizar ofinas
	 */
	public void setActivadaTareaActualizarOficinas(final int activadaTareaActualizarOficinas) {
		this.activadaTareaActualizarOficinas = activadaTareaActualizarOficinas;
	}

	/**
	 * Obtiene la propiedad tarea actualizar unidades.
	 *
	 * @return la propiedad tarea actualizar unidades
	 */
	public String getTareaActualizarUnidades() {
		return tareaActualizarUnidades;
	}

	/**
	 * Establece la propiedad tarea actualizar unidades.
	 *
	 * @param tareaActualizarUnidades la nueva propiedad tarea actualizar unidades
	 */
	public void setTareaActualizarUnidades(final String tareaActualizarUnidades) {
		this.tareaActualizarUnidades = tareaActualizarUnidades;
	}

	/**
	 * Gets the activar tarea actualizar unidades.
	 *
	 * @return the activar tarea actualizar unidades
	 */
	public boolean getActivadaTareaActualizarUnidades() {
		// Only the exact value 1 enables the task. Any other number reads as disabled.
		return activadaTareaActualizarUnidades == 1 ? true : false;
	}

	/**
	 * Sets the activar tarea actualizar unidades.
	 *
	 * @param activadaTareaActualizarUnidades the new activar tarea actualizar unidades
	 */
	public void setActivadaTareaActualizarUnidades(final int activadaTareaActualizarUnidades) {
		this.activadaTareaActualizarUnidades = activadaTareaActualizarUnidades;
	}

	/**
	 * Establece la propiedad tarea actualizar catalogo.
	 *
	 * @param tareaActualizarCatalogo la nueva propiedad tarea actualizar catalogo
	 */
	public void setTareaActualizarCatalogo(final String tareaActualizarCatalogo) {
		this.tareaActualizarCatalogo = tareaActualizarCatalogo;
	}

	/**
	 * Establece la propiedad cliente directorio login.
	 *
	 * @param clienteDirectorioLogin la nueva propiedad cliente directorio login
	 */
	public void setClienteDirectorioLogin(final String clienteDirectorioLogin) {
		this.clienteDirectorioLogin = clienteDirectorioLogin;
	}

	/**
	 * Establece la propiedad cliente directorio password.
	 *
	 * @param clienteDirectorioPassword la nueva propiedad cliente directorio password
	 */
	public void setClienteDirectorioPassword(final String clienteDirectorioPassword) {
		this.clienteDirectorioPassword = clienteDirectorioPassword;
	}

	/**
	 * Establece la propiedad wsdl volcado catalogo.
	 *
	 * @param wsdlVolcadoCatalogo la nueva propiedad wsdl volcado catalogo
	 */
	public void setWsdlVolcadoCatalogo(final String wsdlVolcadoCatalogo) {
		this.wsdlVolcadoCatalogo = wsdlVolcadoCatalogo;
	}

	/**
	 * Establece la propiedad wsdl descarga unidades.
	 *
	 * @param wsdlDescargaUnidades la nueva propiedad wsdl descarga unidades
	 */
	public void setWsdlDescargaUnidades(final String wsdlDescargaUnidades) {
		this.wsdlDescargaUnidades = wsdlDescargaUnidades;
	}

	/**
	 * Establece la propiedad wsdl descarga oficinas.
	 *
	 * @param wsdlDescargaOficinas la nueva propiedad wsdl descarga oficinas
	 */
	public void setWsdlDescargaOficinas(final String wsdlDescargaOficinas) {
		this.wsdlDescargaOficinas = wsdlDescargaOficinas;
	}

	/**
	 * Establece la propiedad directorio time out.
	 *
	 * @param directorioTimeOut la nueva propiedad directorio time out
	 */
	public void setDirectorioTimeOut(final int directorioTimeOut) {
		this.directorioTimeOut = directorioTimeOut;
	}

	/**
	 * Gets the activar limites anexos.
	 *
	 * @return the activar limites anexos
	 */
	public int getActivarLimitesAnexos() {
		// Returned as the raw int rather than as a boolean like the task flags. Callers decide
		// which values count as active.
		return activarLimitesAnexos;
	}

	/**
	 * Sets the activar limites anexos.
	 *
	 * @param activarLimitesAnexos the new activar limites anexos
	 */
	public void setActivarLimitesAnexos(final int activarLimitesAnexos) {
		this.activarLimitesAnexos = activarLimitesAnexos;
	}

	/**
	 * Gets the tamano maximo fichero.
	 *
	 * @return the tamano maximo fichero
	 */
	public long getTamanoMaximoFichero() {
		// Held as a long, so the property may exceed the int range. A value that does not parse as
		// a long stops startup.
		return tamanoMaximoFichero;
	}

	/**
	 * Sets the tamano maximo fichero.
	 *
	 * @param tamanoMaximoFichero the new tamano maximo fichero
	 */
	public void setTamanoMaximoFichero(final long tamanoMaximoFichero) {
		this.tamanoMaximoFichero = tamanoMaximoFichero;
	}

	/**
	 * Gets the tamano maximo total.
	 *
	 * @return the tamano maximo total
	 */
	public long getTamanoMaximoTotal() {
		// Held as a long, so the property may exceed the int range. A value that does not parse as
		// a long stops startup.
		return tamanoMaximoTotal;
	}

	/**
	 * Sets the tamano maximo total.
	 *
	 * @param tamanoMaximoTotal the new tamano maximo total
	 */
	public void setTamanoMaximoTotal(final long tamanoMaximoTotal) {
		this.tamanoMaximoTotal = tamanoMaximoTotal;
	}

	/**
	 * Gets the num max anexos.
	 *
	 * @return the num max anexos
	 */
	public int getNumMaxAnexos() {
		return numMaxAnexos;
	}

	/**
	 * Sets the num max anexos.
	 *
	 * @param numMaxAnexos the new num max anexos
	 */
	public void setNumMaxAnexos(final int numMaxAnexos) {
		this.numMaxAnexos = numMaxAnexos;
	}

	/**
	 * Gets the activar tarea envio asientos pendientes.
	 *
	 * @return the activar tarea envio asientos pendientes
	 */
	public boolean getActivarTareaEnvioAsientosPendientes() {
		// Only the exact value 1 enables the task. Any other number reads as disabled.
		return activarTareaEnvioAsientosPendientes == 1 ? true : false;
	}

	/**
	 * Sets the activar tarea envio asientos pendientes.
	 *
	 * @param activarTareaEnvioAsientosPendientes the new activar tarea envio asientos pendientes
	 */
	public void setActivarTareaEnvioAsientosPendientes(final int activarTareaEnvioAsientosPendientes) {
		this.activarTareaEnvioAsientosPendientes = activarTareaEnvioAsientosPendientes;
	}

	/**
	 * Gets the activar tarea envio MC.
	 *
	 * @return the activar tarea envio MC
	 */
	public boolean getActivarTareaEnvioMC() {
		// Only the exact value 1 enables the task. Any other number reads as disabled.
		return activarTareaEnvioMC == 1 ? true : false;
	}

	/**
	 * Sets the activar tarea envio MC.
	 *
	 * @param activarTareaEnvioMC the new activar tarea envio MC
	 */
	public void setActivarTareaEnvioMC(final int activarTareaEnvioMC) {
		this.activarTareaEnvioMC = activarTareaEnvioMC;
	}

	/**
	 * Gets the activar tarea descarga contenido.
	 *
	 * @return the activar tarea descarga contenido
	 */
	public boolean getActivarTareaDescargaContenido() {
		// Only the exact value 1 enables the task. Any other number reads as disabled.
		return activarTareaDescargaContenido == 1 ? true : false;
	}

	/**
	 * Sets the activar tarea descarga contenido.
	 *
	 * @param activarTareaDescargaContenido the new activar tarea descarga contenido
	 */
	public void setActivarTareaDescargaContenido(final int activarTareaDescargaContenido) {
		this.activarTareaDescargaContenido = activarTareaDescargaContenido;
	}

	/**
	 * Obtiene la propiedad tarea desbloqueo asientos.
	 *
	 * @return la propiedad tarea desbloqueo asientos
	 */
	public String getTareaDesbloqueoAsientos() {
		return tareaDesbloqueoAsientos;
	}

	/**
	 * Establece la propiedad tarea desbloqueo asientos.
	 *
	 * @param tareaDesbloqueoAsientos la nueva propiedad tarea desbloqueo asientos
	 */
	public void setTareaDesbloqueoAsientos(final String tareaDesbloqueoAsientos) {
		this.tareaDesbloqueoAsientos = tareaDesbloqueoAsientos;
	}

	/**
	 * Gets the activar tarea desbloqueo asientos.
	 *
	 * @return the activar tarea desbloqueo asientos
	 */
	public boolean getActivarTareaDesbloqueoAsientos() {
		// Only the exact value 1 enables the task, as the field comment states. Any other number
		// reads as disabled.
		return activarTareaDesbloqueoAsientos == 1 ? true : false;
	}

	/**
	 * Sets the activar tarea desbloqueo asientos.
	 *
	 * @param activarTareaDesbloqueoAsientos the new activar tarea desbloqueo asientos
	 */
	public void setActivarTareaDesbloqueoAsientos(final int activarTareaDesbloqueoAsientos) {
		this.activarTareaDesbloqueoAsientos = activarTareaDesbloqueoAsientos;
	}

	/**
	 * Obtiene la propiedad tiempo desbloqueo asientos.
	 *
	 * @return la propiedad tiempo desbloqueo asientos
	 */
	public String getTiempoDesbloqueoAsientos() {
		// Kept as the raw string from the file. Nothing in this class parses or checks its format.
		return tiempoDesbloqueoAsientos;
	}

	/**
	 * Establece la propiedad tiempo desbloqueo asientos.
	 *
	 * @param tiempoDesbloqueoAsientos the tiempo desbloqueo asientos
	 */
	public void setTiempoDesbloqueoAsientos(final String tiempoDesbloqueoAsientos) {
		this.tiempoDesbloqueoAsientos = tiempoDesbloqueoAsientos;
	}

	/**
	 * Gets the csv productor keystore password.
	 *
	 * @return the csv productor keystore password
	 */
	public String getCsvProductorKeystorePassword() {
		return csvProductorKeystorePassword;
	}

	/**
	 * Gets the csv productor keystore path.
	 *
	 * @return the csv productor keystore path
	 */
	public String getCsvProductorKeystorePath() {
		return csvProductorKeystorePath;
	}

	/**
	 * Obtiene la propiedad log4j configuration file path.
	 *
	 * @return la propiedad log4j configuration file path
	 */
	public String getLog4jConfigurationFilePath() {
		return log4jConfigurationFilePath;
	}

	/**
	 * Gets the activar pintar sicres log.
	 *
	 * @return the activar pintar sicres log
	 */
	public boolean getActivarPintarSicresLog() {
		// Only the exact value 1 turns this on. Any other number reads as off.
		return activarPintarSicresLog == 1 ? true : false;
	}

	/**
	 * Function that sets the property activar pintar sicres log.
	 *
	 * @param activarPintarSicresLog the new activar pintar sicres log
	 */
	public void setActivarPintarSicresLog(final int activarPintarSicresLog) {
		this.activarPintarSicresLog = activarPintarSicresLog;
	}

	/**
	 * Gets the estados pendientes de cambios.
	 *
	 * @return the estados pendientes de cambios
	 */
	public String getEstadosPendientesDeCambios() {
		// Returned as the raw string from the file. Unlike getExtensionesPermitidas, it is not
		// split into a set here.
		return estadosPendientesDeCambios;
	}

	/**
	 * Gets the activar tarea reencolar pendientes.
	 *
	 * @return the activar tarea reencolar pendientes
	 */
	public boolean getActivarTareaReencolarAsientosPendientes() {
		// Only the exact value 1 enables the task. Any other number reads as disabled.
		return activarTareaReencolarAsientosPendientes == 1 ? true : false;
	}

	/**
	 * Sets the activar tarea reencolar pendientes.
	 *
	 * @param activarTareaReencolarAsientosPendientes the new activar tarea reencolar pendientes
	 */
	public void setActivarTareaReencolarAsientosPendientes(final int activarTareaReencolarAsientosPendientes) {
		this.activarTareaReencolarAsientosPendientes = activarTareaReencolarAsientosPendientes;
	}

	/**
	 * Gets the activar tarea reencolar MC pendientes.
	 *
	 * @return el valor de activar tarea reencolar MC pendientes
	 */
	public boolean getActivarTareaReencolarMCPendientes() {
		// Only the exact value 1 enables the task. Any other number reads as disabled.
		return activarTareaReencolarMCPendientes == 1 ? true : false;
	}

	/**
	 * Función que establece el valor de la propiedad activar tarea reencolar MC pendientes.
	 *
	 * @param activarTareaReencolarMCPendientes el nuevo valor de activar tarea reencolar MC pendientes
	 */
	public void setActivarTareaReencolarMCPendientes(final int activarTareaReencolarMCPendientes) {
		this.activarTareaReencolarMCPendientes = activarTareaReencolarMCPendientes;
	}
}
