// Sustituto del InteresadoType del servicio web del CCT: tipo base de los interesados que lleva una traza.
package es.map.cct.bean;

public class InteresadoType {
}
