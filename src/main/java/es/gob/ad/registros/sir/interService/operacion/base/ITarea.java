package es.gob.ad.registros.sir.interService.operacion.base;

import java.util.List;

/** Tarea que procesa una lista de IDs. */
public interface ITarea {

	/** Procesa los IDs pasados. */
	void procesar(List<Long> ids);
}
