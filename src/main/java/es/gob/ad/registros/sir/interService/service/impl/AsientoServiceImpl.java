/*
 * Reads an asiento with its anexos and states through three queries, and writes back the processed
 * flag of each state; callers read, change itProcesado in memory, then call updateAsiento.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interModel.model.EstadoAsiento;
import es.gob.ad.registros.sir.interService.service.IAsientoService;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Servicio de asientos. */
@Service("interSirAsientoService")
public class AsientoServiceImpl implements IAsientoService {

	@Resource(name = "jdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	@Override
	public Asiento getAsiento(Long cdAsiento) {
		// Throws when no asiento has the ID; the two list queries run only for an existing one.
		Asiento asiento = jdbcTemplate.queryForObject("SELECT * FROM ASIENTO WHERE CD_ASIENTO = ?",
				new BeanPropertyRowMapper<>(Asiento.class), cdAsiento);
		// Ordering by key keeps the lists stable between calls; when there are no rows the list is
		// empty.
		asiento.setAnexos(jdbcTemplate.query("SELECT * FROM ANEXO WHERE CD_ASIENTO = ? ORDER BY CD_ANEXO",
				new BeanPropertyRowMapper<>(Anexo.class), cdAsiento));
		asiento.setEstadoAsientos(jdbcTemplate.query(
				"SELECT * FROM ESTADO_ASIENTO WHERE CD_ASIENTO = ? ORDER BY CD_ESTADO_ASIENTO",
				new BeanPropertyRowMapper<>(EstadoAsiento.class), cdAsiento));
		return asiento;
	}

	@Override
	public void updateAsiento(Asiento asiento) {
		for (EstadoAsiento ea : asiento.getEstadoAsientos()) {
			// One UPDATE per state, touching only IT_PROCESADO.
			jdbcTemplate.update("UPDATE ESTADO_ASIENTO SET IT_PROCESADO = ? WHERE CD_ESTADO_ASIENTO = ?",
					ea.getItProcesado(), ea.getCdEstadoAsiento());
		}
	}
}
