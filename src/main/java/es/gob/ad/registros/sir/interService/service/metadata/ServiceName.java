/*
 * Bean names for the Spring services, used as @Service values to register a bean and as @Resource
 * names to inject it. UtilServiceImpl, for example, registers under UTIL_SERVICE and injects
 * ENI_SERVICE, REFERENCIA_UNICA_SERVICE and CLIENTE_SERVICE. Because annotation attributes must be
 * compile-time constants, every entry is a static final String initialised from a literal.
 * Changing a value renames the bean. Code that refers to it through the constant follows the
 * change, but any configuration that spells out the literal name must be changed with it. The
 * private constructor prevents instances.
 */
package es.gob.ad.registros.sir.interService.service.metadata;

/**
 * The Class ServiceName.
 */
public class ServiceName {
	
	/**
	 * Most names share the "interSir" prefix; a few do not, and the lookup uses the exact string,
	 * prefix included or not.
	 */
	public static final String ANEXO_SERVICE = "interSirAnexoService";
	public static final String ASIENTO_SERVICE = "interSirAsientoService";
	public static final String BLOQUEO_ASIENTO_SERVICE = "interSirBloqueoAsientoService";
	public static final String BLOQUEO_CONTENIDO_SERVICE = "interSirBloqueoContenidoService";
	public static final String BLOQUEO_MC_SERVICE = "interSirBloqueoMcService";
	/**
	 * Injected into UtilServiceImpl for saving attachments to CSV storage.
	 */
	public static final String CLIENTE_SERVICE = "interSirClienteService";
	public static final String CONFIGURACION_SERVICE = "interSirConfiguracionService";
	public static final String CONFIRMAR_SERVICE = "interSirConfirmarService";
	public static final String CONVERSION_SERVICE = "interSirConversionService";
	/**
	 * One of the names without the "interSir" prefix, so it must be referred to exactly as
	 * written.
	 */
	public static final String CSV_PRODUCTOR_CLIENT_SERVICE = "csvProductorClientService";
	public static final String ENTRADA_SERVICE = "interSirEntradaService";
	public static final String ENVIAR_SERVICE = "interSirEnviarService";
	public static final String ENVIAR_FI_AL_CIR_SERVICE = "interSirEnviarFIAlCirService";
	public static final String ENVIAR_MC_AL_CIR_SERVICE = "interSirEnviarMCAlCirService";
	public static final String ENVIADO_SERVICE = "interSirEnviadoService";
	public static final String ESTADO_ASIENTO_SERVICE = "interSirEstadoAsientoService";
	public static final String FILE_SERVICE = "interSirFileService";
	public static final String MENSAJE_CONTROL_SERVICE = "interSirMensajeControlService";
	public static final String OFICINA_SERVICE = "interSirOficinaService";
	public static final String REGISTRAR_SERVICE = "interSirRegistrarService";
	public static final String RECIBIDO_SERVICE = "interSirRecibidoService";
	public static final String REGISTRAR_REGAGE_SERVICE = "interSirRegistrarRegageService";
	public static final String RECHAZAR_SERVICE = "interSirRechazarService";
	/**
	 * Injected into UtilServiceImpl to produce unique-reference XML; it also has no prefix.
	 */
	public static final String REFERENCIA_UNICA_SERVICE = "referenciaUnicaService";
	public static final String REENVIAR_SERVICE = "interSirReenviarService";
	public static final String SALIDA_SERVICE = "interSirSalidaService";
	public static final String TAREA_PROGRAMADA_SERVICE = "interSirTareaProgramadaService";
	public static final String TAREA_SERVICE = "interSirTareaService";
	public static final String TAREA_ENVIAR_ASIENTO_SERVICE = "interSirTareaEnviarAsientoService";
	public static final String TAREA_ENVIAR_CSV_STORAGE_SERVICE = "interSirTareaEnviarCsvStorageService";
	public static final String TAREA_ENVIAR_MC_SERVICE = "interSirTareaEnviarMcService";
	public static final String TAREA_FIRMAR_JUSTIFICANTE_SERVICE = "interSirTareaFirmarJustificanteService";
	/**
	 * The name UtilServiceImpl registers itself under.
	 */
	public static final String UTIL_SERVICE = "interSirUtilService";
	public static final String CONSULTA_SERVICE = "interSirConsultaService";
	public static final String AUDITORIA_SINCRO_SERVICE = "interSirAuditoriaSincroService";
	/**
	 * Names for services handling directory offices and units; the catalogue services that follow
	 * cover countries, regions, provinces, localities, entity states, services, extinction
	 * reasons, contact types, unit types, road types and administration levels.
	 */
	public static final String OFICINAS_DIR3_SERVICE = "interSirOficinasDIR3Service";
	public static final String UNIDADES_DIR3_SERVICE = "interSirUnidadesDIR3Service";
	public static final String CAT_PAIS_SERVICE = "interSirCatPaisService";
	public static final String CAT_COMUNIDAD_AUTONOMA_SERVICE = "interSirCatComunidadAutonomaService";
	public static final String CAT_PROVINCIA_SERVICE = "interSirCatProvinciaService";
	public static final String CAT_LOCALIDAD_SERVICE = "interSirCatLocalidadService";
	public static final String CLIENTE_DIR3_SERVICE = "interSirClienteDirectorioService";
	public static final String CAT_ESTADO_ENTIDAD_SERVICE = "interSirCatEstadoEntidadService";
	public static final String CAT_SERVICIOS_SERVICE = "interSirCatServiciosService";
	public static final String CAT_MOTIVO_EXTINCION_SERVICE = "interSirCatMotivoExtincionService";
	public static final String CAT_SERVICIOS_UO_SERVICE = "interSirCatServiciosUoService";
	public static final String CAT_TIPO_CONTACTO_SERVICE = "interSirCatTipoContactoService";
	public static final String CAT_TIPO_SERVICIOS_SERVICE = "interSirCatTipoServiciosService";
	public static final String CAT_TIPO_UNIDAD_NO_ORGANICA_SERVICE = "interSirCatTipoUnidadNoOrganicaService";
	public static final String CAT_TIPO_UNIDAD_ORGANICA_SERVICE = "interSirCatTipoUnidadOrganicaService";
	public static final String CAT_TIPO_VIA_SERVICE = "interSirCatTipoViaService";
	public static final String CAT_NIVEL_ADMINISTRACION_SERVICE = "interSirCatNivelAdministracionService";
	
	/**
	 * Services for contact data and for the relations and services linked to offices and units,
	 * together with the directory task service.
	 */
	public static final String CAT_CONTACTO_SERVICE = "interSirCatContactoService";
	public static final String CONTACTO_OFI_SERVICE = "interSirContactoOfiService";
	public static final String CONTACTO_UO_SERVICE = "interSirContactoUoService";
	public static final String RELACIONES_SIR_OFI_SERVICE = "interSirRelacionesSirOfiService";
	public static final String RELACIONES_UNIDADES_HIST_SERVICE = "interSirRelacionesUnidadesHistService";
	public static final String SERVICIOS_OFI_SERVICE = "interSirServiciosOfiService";
	public static final String TAREAS_DIR3_SERVICE = "interSirTareasDIR3Service";
	
	/**
	 * The two ENI names have no prefix; ENI_SERVICE is the one UtilServiceImpl injects to generate
	 * and parse ENI XML.
	 */
	public static final String ENI_DOCUMENT_SERVICE ="eniDocumentServiceImpl";
	public static final String ENI_SERVICE = "eniService";
	
	/**
	 * Names of the migration services for entries, offices and entry states, kept apart from the
	 * regular services.
	 */
	public static final String ASIENTO_MIGRATION_SERVICE = "asientoMigrationService";
	
	public static final String OFICINA_MIGRATION_SERVICE = "oficinaMigrationService";
	
	public static final String ESTADO_ASIENTO_MIGRATION_SERVICE = "estadoAsientoMigrationService";
	
	/**
	 * General state service, separate from ESTADO_ASIENTO_SERVICE and from the migration version
	 * of it.
	 */
	public static final String ESTADO_SERVICE = "interSirEstadoService";
	
	
	/**
	 * Instantiates a new service name.
	 */
	private ServiceName() {
		// vacio
	}
}
