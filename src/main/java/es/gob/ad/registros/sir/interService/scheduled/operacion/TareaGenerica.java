package es.gob.ad.registros.sir.interService.scheduled.operacion;

import es.gob.ad.registros.sir.interService.operacion.base.ITarea;

import java.util.List;

/**
 * Tarea Genérica.
 */
public abstract class TareaGenerica implements ITarea {

	/**
	 * Filled by bloquearIds and read by procesarIds and desbloquearIds; it is null until the first
	 * call to procesar.
	 */
	protected List<Long> idsBloqueados;

	public List<Long> getIdsBloqueados() {
		return idsBloqueados;
	}

	/**
	 * Procesar una tarea: bloquea los IDs, los procesa y los desbloquea.
	 * 
	 * @param ids
	 *            IDs a procesar
	 */
	@Override
	public void procesar(List<Long> ids) {
		// The order is required: ids are locked first, then only the locked ones are processed,
		// then released. Nothing in this method releases them if procesarIds throws, so subclasses
		// catch errors per id.
		bloquearIds(ids);
		procesarIds();
		desbloquearIds();
	}

	/**
	 * Bloquea para control de ejecución concurrente los IDs pasados.
	 * 
	 * @param ids
	 *            IDs a bloquear
	 */
	protected abstract void bloquearIds(List<Long> ids);

	/** Procesa los IDs. */
	protected abstract void procesarIds();

	/** Desbloquea los IDs Bloqueados. */
	protected abstract void desbloquearIds();
}
