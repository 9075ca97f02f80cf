/*
 * Sends a batch of asientos, each under a lock so that concurrent tasks do not send the same one.
 * The inherited procesar locks the IDs into idsBloqueados, sends each locked asiento and then
 * unlocks the same list. The send status of each asiento moves to in process, then to processed or
 * back to pending.
 */
package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.scheduled.service.IBloqueoAsientoService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IEnviarService;
import es.gob.ad.registros.sir.interService.service.IEstadoAsientoService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/** Tarea para enviar asientos. */
@Component("tareaEnviarAsientos")
public class TareaEnviarAsientos extends TareaGenerica implements ITarea {

	/** Atributo que representa el log de la clase. */
	private static final Logger logger = Logger.getLogger(TareaEnviarAsientos.class);
	
	/** Propiedades */
	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;
	
	/** Servicio: Asientos */
	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;
	
	/** Servicio: Enviar */
	@Resource(name = "interSirEnviarService")
	private IEnviarService enviarService;
	
	/** Servicio: Estado Asiento */
	@Resource(name = "interSirEstadoAsientoService")
	private IEstadoAsientoService estadoAsientoService;
	
	/** Servicio: Bloqueo Asiento */
	@Resource(name = "interSirBloqueoAsientoService")
	private IBloqueoAsientoService bloqueoAsientoService;
	
	@Override
	protected void procesarIds() {
		
		// An exception that escapes enviarAsiento, such as one from loading the asiento, is logged
		// and the next ID is still sent.
		for (Long id : idsBloqueados) {
			try {
				enviarAsiento(id);
			} catch (Exception ex) {
				logger.error("Se ha producido un error al enviar el cdAsiento: " + id, ex);
			}
		}
	}
	
	/**
	 * Envía un asiento. Si no se puede enviar, queda pendiente de envío.
	 * 
	 * @param id
	 *            ID de asiento
	 */
	private void enviarAsiento(Long id) {
		// Loaded before the try, so a load failure leaves the send status unchanged.
		Asiento asiento = asientoService.getAsiento(id);

		try {
			// Marked in process before sending; every outcome below overwrites this with processed
			// or pending, so a failed send is left for a later run.
			estadoAsientoService.updateAsientoItEnvioAEnProcesoDeEnvio(asiento);
			
	        // A false result from enviar is treated like an error: the asiento returns to pending
	        // send, but nothing is logged.
	        if (enviarService.enviar(asiento)) {
	        	estadoAsientoService.updateAsientoItEnvioAEnvioProcesado(asiento);
	        }
	        else {
	        	estadoAsientoService.updateAsientoItEnvioAPendienteEnvio(asiento);
	        }
	        
		} catch (InterException e) {
			estadoAsientoService.updateAsientoItEnvioAPendienteEnvio(asiento);
			
			// Logs the exchange code and the exception's code and description, without the stack
			// trace.
			logger.error("[" + asiento.getCdIntercambio() + "] No se ha podido enviar el asiento y se encola. InterException con codigo [" + e.getCodigo() + "] - Descripcion:" + e.getDescripcion());			
		} catch (Throwable e) {
			estadoAsientoService.updateAsientoItEnvioAPendienteEnvio(asiento);
			
			logger.error("[Throwable Exception] No se ha podido enviar el asiento y se encola.", e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * <br>
	 * Los errores al bloquear se registran en el log y el asiento no se procesa.
	 */
	@Override
	protected void bloquearIds(List<Long> ids) {
		// Rebuilt on each run so that desbloquearIds releases only what this run locked; IDs whose
		// lock fails or throws are skipped.
		idsBloqueados = new ArrayList<>();

		for (Long id : ids) {
			try {
				if (bloqueoAsientoService.bloquear(id)) {
					idsBloqueados.add(id);
					logger.debug("El asiento se ha bloqueado - cdAsiento: " + id);
				}
			} catch (Exception e) {
				logger.error("[" + e.getClass().getSimpleName() + "] - El asiento está bloqueado por otra tarea - cdAsiento: " 
						+ id, e);
			}
		}
	}
	
	@Override
	protected void desbloquearIds() {
		for (Long id : idsBloqueados) {
			try {
				// Each unlock is tried separately; a failure is logged and the rest are still
				// released.
				bloqueoAsientoService.desbloquear(id);
			} catch (Exception e) {
				logger.error("Se ha producido un error al desbloquear el id: " + id, e);
			}
		}
	}
}
