package es.gob.ad.registros.sir.interModel.dao.enums;

/** Estado de la descarga del contenido de un anexo. */
public enum TipoEstadoContenidoEnum {

	/**
	 * ConsultaService writes the "2" of ANEXO_DESCARGADO to IT_CONTENIDO once the file is written.
	 */
	ANEXO_PENDIENTE_DESCARGA("0"), ANEXO_EN_PROCESO_DESCARGA("1"), ANEXO_DESCARGADO("2");

	private final String codigo;

	TipoEstadoContenidoEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
