/*
 * Loads one anexo together with its parent asiento and saves its content state;
 * BeanPropertyRowMapper maps columns to properties by name, so CD_ANEXO fills cdAnexo.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interModel.model.Asiento;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Servicio de anexos. */
@Service("interSirAnexoService")
public class AnexoService {

	@Resource(name = "jdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	/** Obtiene el anexo con su asiento. */
	public Anexo getAnexo(Long cdAnexo) {
		// queryForObject throws when no row matches, so an unknown ID fails here instead of
		// returning null.
		Anexo anexo = jdbcTemplate.queryForObject("SELECT * FROM ANEXO WHERE CD_ANEXO = ?",
				new BeanPropertyRowMapper<>(Anexo.class), cdAnexo);
		anexo.setAsiento(jdbcTemplate.queryForObject(
				"SELECT A.* FROM ASIENTO A JOIN ANEXO N ON N.CD_ASIENTO = A.CD_ASIENTO WHERE N.CD_ANEXO = ?",
				new BeanPropertyRowMapper<>(Asiento.class), cdAnexo));
		return anexo;
	}

	/** Guarda el estado del contenido y la ruta del archivo del anexo. */
	public void updateItContenido(Anexo anexo, String itContenido) {
		// The route is taken from the object, so callers must set dsRutaArchivo first; a null
		// there clears the stored route.
		jdbcTemplate.update("UPDATE ANEXO SET IT_CONTENIDO = ?, DS_RUTA_ARCHIVO = ? WHERE CD_ANEXO = ?", itContenido,
				anexo.getDsRutaArchivo(), anexo.getCdAnexo());
	}
}
