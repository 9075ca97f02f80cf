package es.gob.ad.registros.sir.interService.scheduled.service;

/** Bloqueo de un anexo para control de ejecución concurrente. */
public interface IBloqueoContenidoService {

	/** Bloquea el ID; falla si ya está bloqueado. */
	boolean bloquear(Long id);

	/** Desbloquea el ID. */
	void desbloquear(Long id);
}
