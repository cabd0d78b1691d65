// Sustituto del FileUtil de sirCommons: utilidades estáticas para ficheros en disco y Base64.
package es.gob.ad.registros.sir.sirCommons.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import org.apache.log4j.Logger;

public final class FileUtil {

	private static final Logger logger = Logger.getLogger(FileUtil.class);

	private FileUtil() {
	}

	public static boolean existFile(String ruta) {
		return ruta != null && new File(ruta).exists();
	}

	/** Borra el fichero; false si no existia o no se pudo borrar. */
	public static boolean deleteFile(String ruta) {
		if (ruta == null) {
			return false;
		}
		try {
			return Files.deleteIfExists(Paths.get(ruta));
		} catch (IOException e) {
			logger.warn("No se pudo borrar el fichero " + ruta, e);
			return false;
		}
	}

	public static byte[] getFile(String ruta) throws IOException {
		return Files.readAllBytes(Paths.get(ruta));
	}

	/** Escribe los bytes en la ruta (crea las carpetas que falten). */
	public static Path saveFile(byte[] contenido, String ruta) throws IOException {
		Path path = Paths.get(ruta);
		if (path.getParent() != null) {
			Files.createDirectories(path.getParent());
		}
		return Files.write(path, contenido);
	}

	public static void createPath(String ruta) throws IOException {
		Files.createDirectories(Paths.get(ruta));
	}

	/** Nombre del fichero sin carpeta ni extension; null si es null. */
	public static String getName(String nombreFichero) {
		if (nombreFichero == null) {
			return null;
		}
		String nombre = new File(nombreFichero).getName();
		int pos = nombre.lastIndexOf('.');
		return pos >= 0 ? nombre.substring(0, pos) : nombre;
	}

	public static String encodeBase64(byte[] contenido) {
		return contenido == null ? null : Base64.getEncoder().encodeToString(contenido);
	}

	/** Admite saltos de linea y espacios en el texto. */
	public static byte[] decodeBase64(String texto) {
		return texto == null ? null : Base64.getMimeDecoder().decode(texto);
	}

	/** Inversa de encodeBase64(hash.getBytes()). */
	public static String getHashFromBase64(String hashBase64) {
		return hashBase64 == null ? null : new String(decodeBase64(hashBase64), StandardCharsets.UTF_8);
	}
}
