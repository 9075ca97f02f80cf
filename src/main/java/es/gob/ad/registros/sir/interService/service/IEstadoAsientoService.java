package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;

/** Servicio de estados de asiento. */
public interface IEstadoAsientoService {

	/** Marca el asiento como en proceso de envío. */
	void updateAsientoItEnvioAEnProcesoDeEnvio(Asiento asiento);

	/** Marca el asiento como envío procesado. */
	void updateAsientoItEnvioAEnvioProcesado(Asiento asiento);

	/** Marca el asiento como pendiente de envío. */
	void updateAsientoItEnvioAPendienteEnvio(Asiento asiento);

	/** Pasa de PEC a PRAC los estados del asiento del intercambio del MC. */
	void updateEstadoPECtoPRAC(MensajeControl mc);

	/** Pasa de PERCH a PRAERCH los estados del asiento del intercambio del MC. */
	void updateEstadoPERCHtoPRAERCH(MensajeControl mc);
}
