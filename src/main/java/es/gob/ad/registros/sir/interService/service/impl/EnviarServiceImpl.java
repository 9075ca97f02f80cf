/*
 * Posts the asiento as JSON to the node's /asientos path through ClienteService; connection
 * failures and HTTP error responses surface as InterException rather than false.
 */
package es.gob.ad.registros.sir.interService.service.impl;

import es.gob.ad.registros.sir.interModel.model.Asiento;
import es.gob.ad.registros.sir.interService.service.ClienteService;
import es.gob.ad.registros.sir.interService.service.IEnviarService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/** Servicio de envío de asientos al nodo de intercambio. */
@Service("interSirEnviarService")
public class EnviarServiceImpl implements IEnviarService {

	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;

	@Override
	public boolean enviar(Asiento asiento) {
		// The path is appended to dist.url.
		return clienteService.enviar("/asientos", asiento);
	}
}
