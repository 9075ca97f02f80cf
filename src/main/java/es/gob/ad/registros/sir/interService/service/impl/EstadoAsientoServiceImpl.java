/*
 * Sets an asiento's send state in ASIENTO.IT_ENVIO (0 pending, 1 in progress, 2 processed) and
 * advances ESTADO_ASIENTO codes for a control message; each public method is one fixed value or
 * transition passed to one of two private updates.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Servicio de estados de asiento. */
@Service("interSirEstadoAsientoService")
public class EstadoAsientoServiceImpl implements IEstadoAsientoService {

	/** Códigos del estado de envío del asiento (IT_ENVIO). */
	private static final String PENDIENTE_ENVIO = "0", EN_PROCESO_DE_ENVIO = "1", ENVIO_PROCESADO = "2";

	@Resource(name = "jdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	@Override
	public void updateAsientoItEnvioAEnProcesoDeEnvio(Asiento asiento) {
		updateItEnvio(asiento, EN_PROCESO_DE_ENVIO);
	}

	@Override
	public void updateAsientoItEnvioAEnvioProcesado(Asiento asiento) {
		updateItEnvio(asiento, ENVIO_PROCESADO);
	}

	@Override
	public void updateAsientoItEnvioAPendienteEnvio(Asiento asiento) {
		updateItEnvio(asiento, PENDIENTE_ENVIO);
	}

	@Override
	public void updateEstadoPECtoPRAC(MensajeControl mc) {
		updateEstado(mc, TipoEstadoEnum.PEC, TipoEstadoEnum.PRAC);
	}

	@Override
	public void updateEstadoPERCHtoPRAERCH(MensajeControl mc) {
		updateEstado(mc, TipoEstadoEnum.PERCH, TipoEstadoEnum.PRAERCH);
	}

	private void updateItEnvio(Asiento asiento, String itEnvio) {
		// Keyed only by cdAsiento; an unknown ID updates no row and raises nothing.
		jdbcTemplate.update("UPDATE ASIENTO SET IT_ENVIO = ? WHERE CD_ASIENTO = ?", itEnvio, asiento.getCdAsiento());
	}

	/** Cambia los estados origen del asiento cuyo cdIntercambio lleva el MC. */
	private void updateEstado(MensajeControl mc, TipoEstadoEnum origen, TipoEstadoEnum destino) {
		// Example: an MC with cdIntercambio I7 and the transition PEC to PRAC turns every PEC row
		// of any asiento whose CD_INTERCAMBIO is I7 into PRAC; rows in other states stay as they
		// are, so a repeat changes nothing.
		jdbcTemplate.update("UPDATE ESTADO_ASIENTO SET CD_ESTADO = ? WHERE CD_ESTADO = ? AND CD_ASIENTO IN"
				+ " (SELECT CD_ASIENTO FROM ASIENTO WHERE CD_INTERCAMBIO = ?)", destino.getCodigo(), origen.getCodigo(),
				mc.getCdIntercambio());
	}
}
