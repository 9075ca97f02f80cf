/*
 * Fetches an anexo's bytes from the node by rfUnica, writes them under the configured anexos
 * folder, and records the absolute path and the downloaded state through AnexoService.
 */
package es.gob.ad.registros.sir.interService.service;

import es.gob.ad.registros.sir.interModel.dao.enums.TipoEstadoContenidoEnum;
import es.gob.ad.registros.sir.interModel.model.Anexo;
import es.gob.ad.registros.sir.interService.properties.ConfiguracionDistProperties;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/** Servicio de consulta del repositorio del nodo de intercambio. */
@Service("interSirConsultaService")
public class ConsultaService {

	@Resource(name = "interSirClienteService")
	private ClienteService clienteService;

	@Resource(name = "interSirAnexoService")
	private AnexoService anexoService;

	@Resource(name = "configuracionDistProperties")
	private ConfiguracionDistProperties configuracionDistProperties;

	/** Descarga el contenido del anexo a la carpeta de anexos y guarda el anexo como descargado. */
	public void descargarAnexoDeRepositorio(Anexo anexo) throws IOException {
		// The download comes first, so an InterException leaves neither a file nor a changed row.
		byte[] contenido = clienteService.descargar(anexo.getRfUnica());
		Path carpeta = Files.createDirectories(Paths.get(configuracionDistProperties.getRutaAnexos()).toAbsolutePath());
		// The file is named after rfUnica, so a second download of the same reference overwrites
		// it.
		anexo.setDsRutaArchivo(Files.write(carpeta.resolve(anexo.getRfUnica()), contenido).toString());
		// Reached only after the write has succeeded; stores code 2.
		anexoService.updateItContenido(anexo, TipoEstadoContenidoEnum.ANEXO_DESCARGADO.getCodigo());
	}
}
