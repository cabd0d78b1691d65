// Sustituto del FirmaConCertificadoBean de gestionEni: bytes de una firma con certificado (en bruto, pese al nombre).
package es.gob.ad.registros.sir.gestionEni.bean.firma;

public class FirmaConCertificadoBean {

	private byte[] firmaBase64;

	public byte[] getFirmaBase64() {
		return firmaBase64;
	}

	public void setFirmaBase64(byte[] firmaBase64) {
		this.firmaBase64 = firmaBase64;
	}
}
