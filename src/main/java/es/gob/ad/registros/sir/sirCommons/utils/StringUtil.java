package es.gob.ad.registros.sir.sirCommons.utils;

/** Utilidades de cadenas. */
public final class StringUtil {

	/** Indica si la cadena es nula o está en blanco. */
	public static boolean isCadenaVacia(String cadena) {
		// Whitespace-only counts as empty: "  " gives true.
		return cadena == null || cadena.isBlank();
	}
}
