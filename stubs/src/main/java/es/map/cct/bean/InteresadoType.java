// Stand-in for the CCT web service's InteresadoType: base type of the interesados a traza carries.
package es.map.cct.bean;

public class InteresadoType {
}
