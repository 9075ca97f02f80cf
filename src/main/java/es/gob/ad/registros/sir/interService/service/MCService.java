package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.model.MensajeControl;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Servicio de mensajes de control. */
@Service("interSirMensajeControlService")
public class MCService {

	@Resource(name = "jdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;

	/** Obtiene el MC. */
	public MensajeControl getMc(Long cdMensajeControl) {
		// Throws EmptyResultDataAccessException for an unknown ID.
		return jdbcTemplate.queryForObject("SELECT * FROM MENSAJE_CONTROL WHERE CD_MENSAJE_CONTROL = ?",
				new BeanPropertyRowMapper<>(MensajeControl.class), cdMensajeControl);
	}

	/** Envía el MC al nodo; true si lo acepta. */
	public boolean isMCEnviadoOk(MensajeControl mc) {
		// Posted as JSON to /mensajes; connection and HTTP errors throw InterException instead of
		// returning false.
		return clienteService.enviar("/mensajes", mc);
	}

	/** Suma un reintento y anota la fecha de envío. */
	public void updateMcNumReintentosFeEnvio(MensajeControl mc) {
		// The increment happens in SQL rather than from a read value, so concurrent updates keep
		// every count; a NULL count stays NULL.
		jdbcTemplate.update("UPDATE MENSAJE_CONTROL SET NU_REINTENTOS = NU_REINTENTOS + 1, FE_ENVIO = CURRENT_TIMESTAMP"
				+ " WHERE CD_MENSAJE_CONTROL = ?", mc.getCdMensajeControl());
	}

	/** Marca el MC como enviado y anota la fecha de envío. */
	public void updateEnvioCorrecto(MensajeControl mc) {
		// Leaves NU_REINTENTOS untouched; the boolean reads back as TRUE in H2.
		jdbcTemplate.update("UPDATE MENSAJE_CONTROL SET IT_ENVIADO = ?, FE_ENVIO = CURRENT_TIMESTAMP"
				+ " WHERE CD_MENSAJE_CONTROL = ?", true, mc.getCdMensajeControl());
	}
}
