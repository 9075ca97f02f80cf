/*
 * Runs the three task beans against an in-memory H2 database and a local HTTP server from
 * NodoIntercambio, and checks the rows and files each task leaves; the server and its folder are
 * static and shared by every test, and each test inserts distinct IDs.
 */
package es.gob.ad.registros.sir.interService;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.gob.ad.registros.sir.interService.operacion.base.ITarea;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.NodoIntercambio;

/** Las tres tareas contra el nodo sustituto. */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
class TareasTest {

	/**
	 * The server answers GET requests with files from this folder by last path segment, and each
	 * POST adds a file here.
	 */
	static Path nodo;
	static HttpServer servidor;

	@Resource(name = "jdbcTemplate")
	JdbcTemplate jdbc;

	@Resource(name = "tareaDescargarContenido")
	ITarea descargar;

	@Resource(name = "tareaEnviarAsientos")
	ITarea enviarAsientos;

	@Resource(name = "tareaEenviarMC")
	ITarea enviarMc;

	@DynamicPropertySource
	static void propiedades(DynamicPropertyRegistry registro) throws Exception {
		// Runs before the context starts; port 0 lets the server pick a free port.
		nodo = Files.createTempDirectory("nodo");
		servidor = NodoIntercambio.iniciar(0, nodo);
		registro.add("dist.url", () -> "http://localhost:" + servidor.getAddress().getPort());
		// Downloaded anexos go to an anexos subfolder of the same folder.
		registro.add("dist.rutaAnexos", () -> nodo.resolve("anexos").toString());
	}

	/**
	 * Returns one value as text; LISTAGG joins rows with commas and skips NULLs, and the
	 * assertions rely on both.
	 */
	String valor(String consulta, Object... ids) {
		return jdbc.queryForObject(consulta, String.class, ids);
	}

	@Test
	void descargarContenido() throws Exception {
		jdbc.batchUpdate("INSERT INTO ASIENTO VALUES (1, 'I1', '0')", "INSERT INTO ESTADO_ASIENTO VALUES (1, 1, 'R', NULL)",
				"INSERT INTO ANEXO (CD_ANEXO, CD_ASIENTO, RF_UNICA) VALUES (1, 1, 'rf1'), (2, 1, 'rf2')");
		Files.writeString(nodo.resolve("rf1"), "uno");
		Files.writeString(nodo.resolve("rf2"), "dos");
		descargar.procesar(List.of(1L, 2L));
		assertEquals("2,2", valor("SELECT LISTAGG(IT_CONTENIDO) FROM ANEXO WHERE CD_ANEXO IN (?, ?)", 1, 2));
		assertEquals("dos", Files.readString(Path.of(valor("SELECT DS_RUTA_ARCHIVO FROM ANEXO WHERE CD_ANEXO = ?", 2))));
		// Expects the state row to end with IT_PROCESADO 0, PENDIENTE_DE_PROCESAR.
		assertEquals("0", valor("SELECT IT_PROCESADO FROM ESTADO_ASIENTO WHERE CD_ESTADO_ASIENTO = ?", 1));
	}

	@Test
	void anexoSinContenidoVuelveAPendienteYElBloqueadoNoCambia() {
		jdbc.batchUpdate("INSERT INTO ASIENTO VALUES (3, 'I3', '0')", "INSERT INTO BLOQUEO_ANEXO VALUES (4)",
				"INSERT INTO ANEXO (CD_ANEXO, CD_ASIENTO, RF_UNICA) VALUES (3, 3, 'falta'), (4, 3, 'falta')");
		// ID 3 appears twice and 4 is already locked; neither the repeat nor the lock may make
		// procesar throw.
		descargar.procesar(List.of(3L, 4L, 3L));
		// Expects anexo 3 back at 0 after the 404, and anexo 4 untouched at NULL, which LISTAGG
		// drops, so the result is just 0.
		assertEquals("0", valor("SELECT LISTAGG(IT_CONTENIDO) FROM ANEXO WHERE CD_ANEXO IN (?, ?)", 3, 4));
		// Only the lock inserted by the test remains; the task released its own lock on 3.
		assertEquals("4", valor("SELECT LISTAGG(ID) FROM BLOQUEO_ANEXO"));
	}

	@Test
	void enviarAsientos() throws Exception {
		jdbc.update("INSERT INTO ASIENTO VALUES (5, 'I5', '0'), (6, 'I6', '0')");
		enviarAsientos.procesar(List.of(5L, 6L));
		assertEquals("2,2", valor("SELECT LISTAGG(IT_ENVIO) FROM ASIENTO WHERE CD_ASIENTO IN (?, ?)", 5, 6));
		// Each POST creates a file prefixed asientos- in the folder, one per asiento.
		assertEquals(2, Files.list(nodo).filter(p -> p.toString().contains("asientos")).count());
	}

	@Test
	void enviarMc() {
		jdbc.batchUpdate("INSERT INTO ASIENTO VALUES (7, 'I7', '0')",
				"INSERT INTO ESTADO_ASIENTO VALUES (7, 7, 'PEC', NULL), (8, 7, 'PERCH', NULL)",
				"INSERT INTO MENSAJE_CONTROL (CD_MENSAJE_CONTROL, CD_INTERCAMBIO, CD_TP_MENSAJE) VALUES (7, 'I7', 'C'), (8, 'I7', 'R')");
		enviarMc.procesar(List.of(7L, 8L));
		// MC 7 of type C moves PEC to PRAC, and MC 8 of type R moves PERCH to PRAERCH.
		assertEquals("PRAC,PRAERCH", valor("SELECT LISTAGG(CD_ESTADO) FROM ESTADO_ASIENTO WHERE CD_ASIENTO = ?", 7));
		assertEquals("TRUE,TRUE", valor("SELECT LISTAGG(IT_ENVIADO) FROM MENSAJE_CONTROL WHERE CD_INTERCAMBIO = ?", "I7"));
	}

	@Test
	void nodoInaccesibleDejaPendienteYLosBloqueadosNoCambian() throws Exception {
		jdbc.batchUpdate("INSERT INTO ASIENTO VALUES (9, 'I9', NULL), (10, 'I10', NULL)",
				"INSERT INTO MENSAJE_CONTROL (CD_MENSAJE_CONTROL, CD_INTERCAMBIO, CD_TP_MENSAJE) VALUES (9, 'I9', 'C'), (10, 'I10', 'C')",
				"INSERT INTO BLOQUEO_ASIENTO VALUES (10)", "INSERT INTO BLOQUEO_MC VALUES (10)");
		int puerto = servidor.getAddress().getPort();
		// With the server stopped, every call fails to connect.
		servidor.stop(0);
		try {
			enviarAsientos.procesar(List.of(9L, 10L));
			enviarMc.procesar(List.of(9L, 10L));
		} finally {
			// Restarted on the same port because dist.url was fixed at startup and later tests
			// share it.
			servidor = NodoIntercambio.iniciar(puerto, nodo);
		}
		// Asiento 9 falls back to 0 while locked asiento 10 keeps NULL, so LISTAGG yields one
		// value.
		assertEquals("0", valor("SELECT LISTAGG(IT_ENVIO) FROM ASIENTO WHERE CD_ASIENTO IN (?, ?)", 9, 10));
		// MC 9 counts one failed retry; locked MC 10 keeps 0.
		assertEquals("1,0", valor("SELECT LISTAGG(NU_REINTENTOS) FROM MENSAJE_CONTROL WHERE CD_MENSAJE_CONTROL IN (?, ?)", 9, 10));
	}
}
