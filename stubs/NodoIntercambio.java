/*
 * Stand-in for the remote exchange node, which cannot be had here. A POST (an asiento or a control
 * message) is written to a new file in the folder and answered 200; a GET of /anexos/{rfUnica} answers
 * the bytes of the folder's file of that name, or 404 when there is none.
 * Start: java stubs/NodoIntercambio.java <port> <folder>
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Nodo de intercambio sustituto. */
public class NodoIntercambio {

	/** Arranca el nodo en el puerto (0: uno libre) sobre la carpeta. */
	public static HttpServer iniciar(int puerto, Path carpeta) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", puerto), 0);
		servidor.createContext("/", intercambio -> {
			String ruta = intercambio.getRequestURI().getPath();
			byte[] respuesta = new byte[0];
			int estado = 200;
			if ("POST".equals(intercambio.getRequestMethod())) {
				Files.write(Files.createTempFile(carpeta, ruta.substring(1) + "-", ".json"),
						intercambio.getRequestBody().readAllBytes());
			} else {
				Path archivo = carpeta.resolve(ruta.substring(ruta.lastIndexOf('/') + 1));
				if (Files.isRegularFile(archivo)) {
					respuesta = Files.readAllBytes(archivo);
				} else {
					estado = 404;
				}
			}
			intercambio.sendResponseHeaders(estado, respuesta.length);
			intercambio.getResponseBody().write(respuesta);
			intercambio.close();
		});
		servidor.start();
		return servidor;
	}

	public static void main(String[] args) throws IOException {
		iniciar(Integer.parseInt(args[0]), Files.createDirectories(Paths.get(args[1])));
	}
}
