package es.gob.ad.registros.sir.interService.exception;

/** Error en la comunicación con el nodo de intercambio. */
public class InterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** Código del error. */
	private final String codigo;

	/** Descripción del error. */
	private final String descripcion;

	public InterException(String codigo, String descripcion, Throwable causa) {
		// The message reads "[codigo] descripcion", where codigo is an HTTP status such as "404"
		// or CONEXION.
		super("[" + codigo + "] " + descripcion, causa);
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
