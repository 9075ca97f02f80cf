package es.gob.ad.registros.sir.interService.properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/** Configuración del nodo de intercambio, leída de application.properties. */
@Component("configuracionDistProperties")
public class ConfiguracionDistProperties {

	/** URL del nodo de intercambio. */
	@Value("${dist.url}")
	private String url;

	/** Carpeta de los anexos descargados. */
	@Value("${dist.rutaAnexos}")
	private String rutaAnexos;

	/**
	 * Paths starting with "/" are appended to this value, so it should not end in a slash.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * A relative value resolves against the working directory; ConsultaService makes it absolute.
	 */
	public String getRutaAnexos() {
		return rutaAnexos;
	}
}
