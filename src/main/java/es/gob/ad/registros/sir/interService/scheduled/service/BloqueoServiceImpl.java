package es.gob.ad.registros.sir.interService.scheduled.service;

import org.springframework.jdbc.core.JdbcTemplate;

/** Bloqueo de IDs en una tabla cuya clave primaria no admite un segundo bloqueo del mismo ID. */
public class BloqueoServiceImpl implements IBloqueoAsientoService, IBloqueoContenidoService, IBloqueoMcService {

	private final JdbcTemplate jdbcTemplate;

	/** Tabla de bloqueos. */
	private final String tabla;

	public BloqueoServiceImpl(JdbcTemplate jdbcTemplate, String tabla) {
		this.jdbcTemplate = jdbcTemplate;
		this.tabla = tabla;
	}

	/** Un ID ya bloqueado lanza DuplicateKeyException. */
	@Override
	public boolean bloquear(Long id) {
		// A table name cannot be a bound parameter, so tabla is concatenated into the SQL; pass
		// only fixed names.
		jdbcTemplate.update("INSERT INTO " + tabla + " (ID) VALUES (?)", id);
		// Never false: a taken ID throws instead, so callers must catch the exception.
		return true;
	}

	@Override
	public void desbloquear(Long id) {
		// Unlocking an ID that holds no lock deletes nothing and does not fail.
		jdbcTemplate.update("DELETE FROM " + tabla + " WHERE ID = ?", id);
	}
}
