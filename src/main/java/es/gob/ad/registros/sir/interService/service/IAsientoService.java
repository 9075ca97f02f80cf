package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Asiento;

/** Servicio de asientos. */
public interface IAsientoService {

	/** Obtiene el asiento con sus anexos y sus estados. */
	Asiento getAsiento(Long cdAsiento);

	/** Guarda el itProcesado de los estados del asiento. */
	void updateAsiento(Asiento asiento);
}
