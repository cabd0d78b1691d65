// Sustituto del DateEnum de sirCommons: los patrones de fecha que usa SIR, con utilidades para formatear y leer.
package es.gob.ad.registros.sir.sirCommons.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

public enum DateEnum {

	DDMMYYYYHHMMSS("dd/MM/yyyy HH:mm:ss"),
	YYYYMMDDHHMMSS("yyyyMMddHHmmss"),
	YYYYMMDDHHMMSSZ("yyyyMMddHHmmssZ"),
	YYYYMMDDTHHMMSS("yyyy-MM-dd'T'HH:mm:ss");

	private final String format;

	DateEnum(String format) {
		this.format = format;
	}

	public String getFormat() {
		return format;
	}

	/** Fecha actual pasada por el patron (se pierde lo que el patron no recoge, p. ej. los milisegundos). */
	public Date getSystemDate() throws ParseException {
		return getDateFromString(getStringFromDate(new Date()));
	}

	public String getStringFromDate(Date fecha) {
		return fecha == null ? null : new SimpleDateFormat(format).format(fecha);
	}

	public Date getDateFromString(String fecha) throws ParseException {
		return fecha == null ? null : new SimpleDateFormat(format).parse(fecha);
	}

	public Date getDateFromXMLGregorianCalendar(XMLGregorianCalendar fecha) throws ParseException {
		return fecha == null ? null : getDateFromString(getStringFromDate(fecha.toGregorianCalendar().getTime()));
	}
}
