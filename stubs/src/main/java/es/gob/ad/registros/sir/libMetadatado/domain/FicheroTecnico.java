// Sustituto del FicheroTecnico de libMetadatado: el fichero de metadatos técnicos (aún no se usa ningún miembro).
package es.gob.ad.registros.sir.libMetadatado.domain;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ficheroTecnico")
public class FicheroTecnico {
}
