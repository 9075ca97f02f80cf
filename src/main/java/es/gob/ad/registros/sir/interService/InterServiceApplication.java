/*
 * Starts the Spring context, looks up the ITarea bean named by the first argument and passes it
 * the remaining arguments as Long IDs; three BloqueoServiceImpl beans share the JdbcTemplate, each
 * over its own lock table.
 */
package es.gob.ad.registros.sir.interService;

import es.gob.ad.registros.sir.interService.operacion.base.ITarea;
import es.gob.ad.registros.sir.interService.scheduled.service.BloqueoServiceImpl;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

/** Arranque: ejecuta la tarea del primer argumento sobre los IDs que le siguen. */
@SpringBootApplication
public class InterServiceApplication {

	public static void main(String[] args) {
		// The context is closed once procesar returns or throws, so the process ends after one
		// run.
		try (ConfigurableApplicationContext contexto = SpringApplication.run(InterServiceApplication.class, args)) {
			// Example: the args tareaEnviarAsientos 5 6 give procesar([5, 6]); with no arguments
			// args[0] throws, and a non-numeric ID throws NumberFormatException before any
			// processing.
			contexto.getBean(args[0], ITarea.class)
					.procesar(Arrays.stream(args).skip(1).map(Long::valueOf).collect(Collectors.toList()));
		}
	}

	@Bean(name = "interSirBloqueoAsientoService")
	public BloqueoServiceImpl bloqueoAsientoService(JdbcTemplate jdbcTemplate) {
		return new BloqueoServiceImpl(jdbcTemplate, "BLOQUEO_ASIENTO");
	}

	@Bean(name = "interSirBloqueoContenidoService")
	public BloqueoServiceImpl bloqueoContenidoService(JdbcTemplate jdbcTemplate) {
		return new BloqueoServiceImpl(jdbcTemplate, "BLOQUEO_ANEXO");
	}

	@Bean(name = "interSirBloqueoMcService")
	public BloqueoServiceImpl bloqueoMcService(JdbcTemplate jdbcTemplate) {
		return new BloqueoServiceImpl(jdbcTemplate, "BLOQUEO_MC");
	}
}
