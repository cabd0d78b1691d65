/*
 * Declares the outbound operations offered to client applications. They cover tracing, refreshing
 * the directory, requeueing exchanges, confirming, rejecting or forwarding received entries,
 * registering entries and sending them.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.bean.AsientoBean;
import es.gob.ad.registros.sir.interService.bean.ConfirmarRecibidoBean;
import es.gob.ad.registros.sir.interService.bean.PeticionRegistroBean;
import es.gob.ad.registros.sir.interService.bean.RechazarRecibidoBean;
import es.gob.ad.registros.sir.interService.bean.ReenviarRecibidoBean;
import es.gob.ad.registros.sir.interService.bean.RespuestaRegistrarBean;
import es.gob.ad.registros.sir.interService.exception.InterException;

import java.util.List;

/**
 * Operaciones de salida ofrecidas a las aplicaciones cliente.
 */
public interface SalidaService {

	void anotarTrazabilidad(AsientoBean asientoBean);

	void actualizarDirectorio() throws InterException;

	/**
	 * Requeues the listed exchanges for one processing office; the second overload also takes a
	 * target state.
	 */
	void reencolar(String cdEnRgProcesa, List<String> intercambios) throws InterException;

	void reencolar(String cdEnRgProcesa, List<String> intercambios, String estado) throws InterException;

	/**
	 * Confirm, reject and forward take the same beans as IConfirmarService, IRechazarService and
	 * IReenviarService.
	 */
	void confirmarRecibido(ConfirmarRecibidoBean confirmarRecibidoBean) throws InterException;

	void rechazarRecibido(RechazarRecibidoBean rechazarRecibidoBean) throws InterException;

	void reenviarRecibido(ReenviarRecibidoBean reenviarRecibidoBean) throws InterException;

	/**
	 * There are two registration paths: registrar works from an AsientoBean, and registrarRegage
	 * works from a PeticionRegistroBean.
	 */
	RespuestaRegistrarBean registrar(AsientoBean asientoBean) throws InterException;

	RespuestaRegistrarBean registrarRegage(PeticionRegistroBean peticionRegistroBean) throws InterException;

	void enviar(AsientoBean asientoBean) throws InterException;
}
