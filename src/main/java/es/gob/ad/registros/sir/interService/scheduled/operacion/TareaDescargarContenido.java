/*
 * Downloads annex content for a batch of annex IDs, then updates a reception state of the parent
 * asiento. The inherited procesar runs bloquearIds, procesarIds and desbloquearIds in that order.
 * bloquearIds fills the shared idsBloqueados list with only the IDs it managed to lock, and the
 * other two steps walk that same list. Each annex is marked as being downloaded and then fetched
 * from the repository; on any failure it is put back to pending download so a later run can pick
 * it up.
 */
package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoAsientoProcesadoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;
import es.gob.ad.registros.sir.interService.scheduled.service.IBloqueoContenidoService;
import es.gob.ad.registros.sir.interService.service.AnexoService;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.ConsultaService;
import es.gob.ad.registros.sir.interService.service.IAsientoService;
import es.gob.ad.registros.sir.interService.service.IConversionService;
import es.gob.ad.registros.sir.sirCommons.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Tarea para la descarga de anexos
 */
@Component("tareaDescargarContenido")
public class TareaDescargarContenido extends TareaGenerica implements ITarea {

	/**
	 * Atributo que representa el log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(TareaDescargarContenido.class);

	/** Servicio: AnexoService */
	@Resource(name = "interSirAnexoService")
	private AnexoService anexoService;
	
	/** Servicio: ClienteService */
	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;

	/** Servicio: BloqueoContenidoService */
	@Resource(name = "interSirBloqueoContenidoService")
	private IBloqueoContenidoService bloqueoContenidoService;

	/** Servicio: ConversionService */
	@Resource(name = "interSirConversionService")
	private IConversionService conversionService;

	/** Servicio: AsientoService */
	@Resource(name = "interSirAsientoService")
	private IAsientoService asientoService;
	
	/** Servicio: ConsultaService */
	@Resource(name = "interSirConsultaService")
	private ConsultaService consultaService;
	
	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;

	@Override
	public void procesarIds() {
		// Each ID is handled on its own: an exception escaping descargarAnexo, such as one from
		// loading the annex, is logged and the loop moves on to the next ID.
		for (Long id : idsBloqueados) {
			try {
				descargarAnexo(id);
			} catch (Exception e) {
				logger.error("Se ha producido un error al descargar el anexo - [" + id + "]", e);
			}
		}
	}

	private void actualizaEstadoAsientoProcesado(Anexo anexo) {
		// The asiento is reloaded by its code so the scan below sees the current state of all its
		// annexes, including the one just downloaded.
		Asiento asiento = asientoService.getAsiento(anexo.getAsiento().getCdAsiento());
		boolean anexosDescargados = true;
		
		for(Anexo an : asiento.getAnexos()) {			
			// An annex counts as missing when it has a unique reference but no stored file path;
			// annexes without a reference are ignored, and the first missing one ends the scan.
			if (!StringUtil.isCadenaVacia(an.getRfUnica()) && StringUtil.isCadenaVacia(an.getDsRutaArchivo())) {
				anexosDescargados = false;
				logger.info("[" + asiento.getCdIntercambio() + "] - Falta por descargar el anexo con CD_ANEXO: " + an.getCdAnexo());
				break;
			}	
		}
		
		// Only the first state with code R is changed and saved; if the asiento has none, nothing
		// is written. Its flag becomes PROCESADO when anexosDescargados is false and
		// PENDIENTE_DE_PROCESAR otherwise.
		for(EstadoAsiento ea : asiento.getEstadoAsientos()) {
			TipoAsientoProcesadoEnum estadoProcesado = TipoAsientoProcesadoEnum.PENDIENTE_DE_PROCESAR;
			
			if (ea.getCdEstado().equals(TipoEstadoEnum.R.getCodigo())) {
				if (!anexosDescargados) {
					estadoProcesado = TipoAsientoProcesadoEnum.PROCESADO;
				}
				ea.setItProcesado(estadoProcesado.getCodigo());
				logger.info("[" + asiento.getCdIntercambio() + "] - EstadoAsiento con CD_ESTADO_ASIENTO " + 
						ea.getCdEstadoAsiento() + " marcado como " + estadoProcesado);
				asientoService.updateAsiento(asiento);
				break;
			}			
		}
	}	
	
	/**
	 * Descarga el anexo a través del servicio de repositorio
	 * 
	 * @param id
	 *            ID del anexo a descargar
	 */
	private void descargarAnexo(Long id) {
		// Loaded outside the try, so a failure here leaves the content status untouched and
		// reaches procesarIds instead.
		Anexo anexo = anexoService.getAnexo(id);
		try {
			// Written before the download; both catch blocks return the status to pending
			// download.
			anexoService.updateItContenido(anexo, TipoEstadoContenidoEnum.ANEXO_EN_PROCESO_DESCARGA.getCodigo());
			consultaService.descargarAnexoDeRepositorio(anexo);
			// Runs only after a successful download.
			actualizaEstadoAsientoProcesado(anexo);
		} catch (InterException e) {
			anexoService.updateItContenido(anexo, TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo());
			logger.error("Se ha producido un error al descargar el anexo - [" + anexo.getCdAnexo() + "]", e);
		} catch (Throwable e) {
			anexoService.updateItContenido(anexo, TipoEstadoContenidoEnum.ANEXO_PENDIENTE_DESCARGA.getCodigo());
			logger.error("[Throwable Exception] Se ha producido un error al descargar el anexo.", e);
		}
	}

	@Override
	protected void bloquearIds(List<Long> ids) {
		// A fresh list per run means desbloquearIds releases only IDs locked in this run. An ID is
		// kept only when bloquear returns true; a false result or an exception skips it, so it is
		// neither processed nor unlocked here.
		idsBloqueados = new ArrayList<>();

		for (Long id : ids) {
			try {
				if (bloqueoContenidoService.bloquear(id)) {
					idsBloqueados.add(id);
					logger.info("El Anexo se ha bloqueado - [" + id + "]");
				}
			} catch (Exception e) {
				logger.error("[" + e.getClass().getSimpleName() + "] - El Anexo está bloqueado por otra tarea - ["
						+ id + "]", e);
			}
		}
	}

	@Override
	protected void desbloquearIds() {
		for (Long id : idsBloqueados) {
			try {
				// A failed unlock is logged and the remaining IDs are still released.
				bloqueoContenidoService.desbloquear(id);
			} catch (Exception e) {
				logger.error("Se ha producido un error al desbloquear el Anexo - [" + id + "]", e);
			}
		}
	}

}
