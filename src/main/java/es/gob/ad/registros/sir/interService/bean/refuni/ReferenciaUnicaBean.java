package es.gob.ad.registros.sir.interService.bean.refuni;

public class ReferenciaUnicaBean {
}
