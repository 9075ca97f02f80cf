package es.gob.ad.registros.sir.interModel.dao.enums;

/** Estado de procesado de un estado de asiento. */
public enum TipoAsientoProcesadoEnum {

	/**
	 * Stored as these string codes in IT_PROCESADO, so compare with getCodigo(), not the constant
	 * name.
	 */
	PENDIENTE_DE_PROCESAR("0"), PROCESADO("1");

	private final String codigo;

	TipoAsientoProcesadoEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
