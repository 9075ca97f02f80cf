/*
 * Two control-message kinds, with the one-letter codes stored in CD_TP_MENSAJE.
 */
package es.gob.ad.registros.sir.interService.operacion.mc;

/** Tipos de mensaje de control. */
public enum McTipo {

	CONFIRMACION("C"), RECHAZO("R");

	private final String codigo;

	McTipo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
