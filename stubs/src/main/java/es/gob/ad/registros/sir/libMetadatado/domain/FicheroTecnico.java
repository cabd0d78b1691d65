// Stand-in for libMetadatado FicheroTecnico: the technical metadata file (no members are used yet).
package es.gob.ad.registros.sir.libMetadatado.domain;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ficheroTecnico")
public class FicheroTecnico {
}
