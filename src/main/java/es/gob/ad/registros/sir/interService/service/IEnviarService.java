package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Asiento;

/** Servicio de envío de asientos al nodo de intercambio. */
public interface IEnviarService {

	/** Envía el asiento; true si el nodo lo acepta. */
	boolean enviar(Asiento asiento);
}
