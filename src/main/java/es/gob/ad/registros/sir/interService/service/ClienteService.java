package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interService.exception.InterException;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.client.RestTemplate;

/** Cliente del nodo de intercambio. */
@Service("interSirClienteService")
public class ClienteService {

	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;

	private final RestTemplate restTemplate = new RestTemplate();

	/** Envía el mensaje en JSON a la ruta del nodo; true si lo acepta. */
	public boolean enviar(String ruta, Object mensaje) {
		try {
			// The default error handler throws on 4xx and 5xx, so false comes only from other
			// non-2xx statuses, such as 3xx.
			return restTemplate.postForEntity(configuracionDistProperties.getUrl() + ruta, mensaje, Void.class)
					.getStatusCode().is2xxSuccessful();
		} catch (RestClientException e) {
			throw error(e);
		}
	}

	/** Descarga del repositorio del nodo el contenido con la referencia rfUnica. */
	public byte[] descargar(String rfUnica) {
		try {
			// An unknown rfUnica arrives as InterException with codigo "404"; an empty body
			// returns null.
			return restTemplate.getForObject(configuracionDistProperties.getUrl() + "/anexos/" + rfUnica, byte[].class);
		} catch (RestClientException e) {
			throw error(e);
		}
	}

	/** El código es el estado HTTP de la respuesta, o CONEXION si no la hubo. */
	private InterException error(RestClientException e) {
		// Error responses carry their status, e.g. "404"; refused connections and timeouts have no
		// response and become CONEXION.
		String codigo = e instanceof RestClientResponseException r ? String.valueOf(r.getRawStatusCode()) : "CONEXION";
		return new InterException(codigo, e.getMessage(), e);
	}
}
