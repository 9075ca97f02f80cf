package es.gob.ad.registros.sir.interModel.dao.enums;

/** Estados de un asiento; el código es el nombre. */
public enum TipoEstadoEnum {

	R, PEC, PRAC, PERCH, PRAERCH;

	/**
	 * CD_ESTADO stores the constant name, so renaming a constant changes what matches stored rows.
	 */
	public String getCodigo() {
		return name();
	}
}
