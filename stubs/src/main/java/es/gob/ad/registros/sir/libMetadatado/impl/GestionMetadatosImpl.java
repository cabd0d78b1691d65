// Sustituto del GestionMetadatosImpl de libMetadatado: pasa el fichero técnico a XML con JAXB.
package es.gob.ad.registros.sir.libMetadatado.impl;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import es.gob.ad.registros.sir.libMetadatado.IGestionMetadatos;
import es.gob.ad.registros.sir.libMetadatado.domain.FicheroTecnico;
import es.gob.ad.registros.sir.libMetadatado.excepcion.MetadatosException;

public class GestionMetadatosImpl implements IGestionMetadatos {

	@Override
	public String marshalFichero(FicheroTecnico ficheroTecnico) throws MetadatosException {
		try {
			Marshaller marshaller = JAXBContext.newInstance(FicheroTecnico.class).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			StringWriter xml = new StringWriter();
			marshaller.marshal(ficheroTecnico, xml);
			return xml.toString();
		} catch (JAXBException e) {
			throw new MetadatosException("Error al generar el XML del fichero tecnico", e);
		}
	}
}
