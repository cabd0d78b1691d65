/*
 * Accepted file formats, each listing its extensions, the MIME types it accepts and its ENI format
 * name. Two lookups lead to a constant: by exact extension, or by a MIME type that is trimmed and
 * lowercased first. Several MIME types appear under more than one constant, and in that case
 * declaration order decides which constant the MIME lookup returns.
 */
package es.gob.ad.registros.sir.interService.utils.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Formatos de fichero admitidos: extensiones, tipos MIME aceptados (en minúsculas) y nombre de formato ENI.
 */
public enum TipoMimeEnum {

	FILE_PDF(new String[] { "pdf" }, new String[] { "application/pdf", "application/x-pdf" }, "pdf"),
	FILE_JPEG(new String[] { "jpg", "jpeg" }, new String[] { "image/jpeg", "image/jpg", "image/pjpeg" }, "jpeg"),
	FILE_PNG(new String[] { "png" }, new String[] { "image/png" }, "png"),
	FILE_TIFF(new String[] { "tiff", "tif" }, new String[] { "image/tiff", "image/tif" }, "tiff"),
	/**
	 * Declared before FILE_XSIG, so "application/xml" and "text/xml" always resolve to FILE_XML in
	 * the MIME lookup; FILE_XSIG is reachable only through its extension.
	 */
	FILE_XML(new String[] { "xml" }, new String[] { "text/xml", "application/xml" }, "xml"),
	// Firmas XAdES: se guardan con el MIME application/xml
	FILE_XSIG(new String[] { "xsig" }, new String[] { "application/xml", "text/xml" }, "xsig"),
	FILE_TXT(new String[] { "txt" }, new String[] { "text/plain" }, "txt"),
	FILE_ODT(new String[] { "odt" }, new String[] { "application/vnd.oasis.opendocument.text" }, "odt"),
	FILE_ODS(new String[] { "ods" }, new String[] { "application/vnd.oasis.opendocument.spreadsheet" }, "ods"),
	FILE_DOC(new String[] { "doc" }, new String[] { "application/msword" }, "doc"),
	FILE_DOCX(new String[] { "docx" },
			new String[] { "application/vnd.openxmlformats-officedocument.wordprocessingml.document" }, "docx"),
	FILE_XLS(new String[] { "xls" }, new String[] { "application/vnd.ms-excel" }, "xls"),
	FILE_XLSX(new String[] { "xlsx" },
			new String[] { "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" }, "xlsx"),
	FILE_RTF(new String[] { "rtf" }, new String[] { "application/rtf", "text/rtf" }, "rtf"),
	FILE_HTML(new String[] { "html", "htm" }, new String[] { "text/html" }, "html"),
	FILE_ZIP(new String[] { "zip" }, new String[] { "application/zip", "application/x-zip-compressed" }, "zip"),
	// Firmas CAdES
	FILE_CSIG(new String[] { "csig" }, new String[] { "application/pkcs7-signature", "application/pkcs7-mime" }, "csig");

	private final String[] extensiones;

	private final String[] tipoMime;

	private final Set<String> tipoMimeSet;

	private final String nombreFormato;

	private TipoMimeEnum(String[] extensiones, String[] tipoMime, String nombreFormato) {
		this.extensiones = extensiones;
		this.tipoMime = tipoMime;
		// The set is built once per constant and wrapped as unmodifiable, so getTipoMimeSet can
		// hand it out directly. Its contains check is case-sensitive, which is why every listed
		// MIME type is lowercase.
		this.tipoMimeSet = Collections.unmodifiableSet(new LinkedHashSet<String>(Arrays.asList(tipoMime)));
		this.nombreFormato = nombreFormato;
	}

	public String[] getTipoMime() {
		// Returns a copy, so callers that change the array cannot alter the constant's own list.
		return tipoMime.clone();
	}

	public Set<String> getTipoMimeSet() {
		return tipoMimeSet;
	}

	public String getNombreFormato() {
		return nombreFormato;
	}

	/** Constante de esa extensión (en minúsculas), o null si no hay ninguna. */
	public static TipoMimeEnum getEnumByExtension(String extension) {
		for (TipoMimeEnum tipo : values()) {
			// The match is exact and case-sensitive: "jpg" and "jpeg" both give FILE_JPEG, while
			// "PDF" or ".pdf" give null. The first constant in declaration order wins.
			if (Arrays.asList(tipo.extensiones).contains(extension)) {
				return tipo;
			}
		}
		return null;
	}

	/** Primera constante que acepta ese tipo MIME (sin distinguir mayúsculas), o null si no hay ninguna. */
	public static TipoMimeEnum getEnumByTipoMimeByString(String tipoMime) {
		// A null argument returns null at once, before trim can fail.
		if (tipoMime == null) {
			return null;
		}
		// Normalising with Locale.ROOT keeps the lowercasing independent of the default locale.
		// For example, " Image/JPEG " becomes "image/jpeg" and matches FILE_JPEG.
		String buscado = tipoMime.trim().toLowerCase(Locale.ROOT);
		for (TipoMimeEnum tipo : values()) {
			if (tipo.tipoMimeSet.contains(buscado)) {
				return tipo;
			}
		}
		return null;
	}
}
