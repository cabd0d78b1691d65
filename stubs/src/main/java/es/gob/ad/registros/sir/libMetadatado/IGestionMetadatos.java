// Sustituto del IGestionMetadatos de libMetadatado: convierte un fichero técnico en su XML.
package es.gob.ad.registros.sir.libMetadatado;

import es.gob.ad.registros.sir.libMetadatado.domain.FicheroTecnico;
import es.gob.ad.registros.sir.libMetadatado.excepcion.MetadatosException;

public interface IGestionMetadatos {

	String marshalFichero(FicheroTecnico ficheroTecnico) throws MetadatosException;
}
