package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interModel.model.MensajeControl;
import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.operacion.mc.McTipo;
import es.gob.ad.registros.sir.interService.scheduled.service.IBloqueoMcService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;
import es.gob.ad.registros.sir.interService.service.MCService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Tarea para el envio de MCs
 */
@Component("tareaEenviarMC")
public class TareaEnviarMc extends TareaGenerica implements ITarea {

	/** Atributo que representa el log de la clase. */
	private static final Logger logger = Logger.getLogger(TareaEnviarMc.class);

	/** MC. */
	@Resource(name = "interSirMensajeControlService")
	protected MCService mcService;

	/** Servicio de Bloqueo de MCs. */
	@Resource(name = "interSirBloqueoMcService")
	private IBloqueoMcService bloqueoMcService;
	
	/** Servicio de Estado Asiento. */
	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;

	/**
	 * A true result from enviarMc increases the retry count; false records a correct send. An
	 * error in reading or in these updates is logged at info level only.
	 */
	@Override
	public void procesarIds() {
		// Recorremos los MCs bloqueados.
		for (Long id : idsBloqueados) {
			try {
				MensajeControl mC = mcService.getMc(id);

				boolean actualizarReintentos = enviarMc(mC);

				// Si hubo error se aumenta el número de reintentos
				if (actualizarReintentos) {
					mcService.updateMcNumReintentosFeEnvio(mC);
				} else {
					mcService.updateEnvioCorrecto(mC);
				}

			} catch (Exception e) {
				logger.info("Se ha producido un error al enviar el MC - [" + id + "]", e);
			}
		}
	}

	/**
	 * Envía el MC.
	 * 
	 * @param mC
	 *            MC a enviar
	 * @return true si hay que actualizar el número de reintentos
	 */
	private boolean enviarMc(MensajeControl mC) {
		// It starts as true so that a false check from isMCEnviadoOk and any exception both count
		// as a retry.
		boolean actualizarReintentos = true;
		try {
			if (mcService.isMCEnviadoOk(mC)) {
				// After a successful send, a confirmation moves the asiento state from PEC to
				// PRAC and a rejection moves it from PERCH to PRAERCH; other message types change
				// no state.
				if(McTipo.CONFIRMACION.getCodigo().equals(mC.getCdTpMensaje())) {
					//Actualizamos el estado de PEC a PRAC
					estadoAsientoService.updateEstadoPECtoPRAC(mC);
				}
				
				if(McTipo.RECHAZO.getCodigo().equals(mC.getCdTpMensaje())) {
					//Actualizamos el estado de PERCH a PRAERCH
					estadoAsientoService.updateEstadoPERCHtoPRAERCH(mC);					
				}
				actualizarReintentos = false;
			}
		} catch (Throwable e) {
			logger.error("[" + mC.getCdIntercambio() + "] Se ha producido un error en el proceso de envío de MC, "
					+ "se incrementa el número de reintentos. " + e.getMessage(), e);
		}

		return actualizarReintentos;
	}

	@Override
	protected void bloquearIds(List<Long> ids) {

		// Reset on every run so only the MCs locked now are processed and then released.
		idsBloqueados = new ArrayList<>();

		for (Long id : ids) {
			try {
				if (bloqueoMcService.bloquear(id)) {
					idsBloqueados.add(id);
					logger.debug("El MC se ha bloqueado - [" + id + "]");
				}
			} catch (Exception e) {
				logger.error("[" + e.getClass().getSimpleName()
						+ "] - El asiento está bloqueado por otra tarea - cdAsiento: " + id);
			} catch (Throwable e) {

				logger.error("El MC está bloqueado por otra tarea - [" + id + "]", e);
				logger.error("[Throwable Exception] El MC está bloqueado por otra tarea.", e);
			}
		}
	}

	@Override
	protected void desbloquearIds() {
		for (Long id : idsBloqueados) {
			try {
				bloqueoMcService.desbloquear(id);
			} catch (Exception e) {
				logger.error("Se ha producido un error al desbloquear el MC - [" + id + "]", e);
			}
		}
	}

}
