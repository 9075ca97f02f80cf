/*
 * Registral entry as loaded by AsientoServiceImpl.getAsiento, which fills both lists from separate
 * queries; AnexoService.getAnexo leaves them null.
 */
package es.gob.ad.registros.sir.interModel.model;

import java.util.List;

/** Asiento registral. */
public class Asiento {

	private Long cdAsiento;
	private String cdIntercambio;
	private List<Anexo> anexos;
	/**
	 * updateAsiento iterates this list and writes back each element's itProcesado, so it must be
	 * non-null before that call.
	 */
	private List<EstadoAsiento> estadoAsientos;

	public Long getCdAsiento() {
		return cdAsiento;
	}

	public void setCdAsiento(Long cdAsiento) {
		this.cdAsiento = cdAsiento;
	}

	public String getCdIntercambio() {
		return cdIntercambio;
	}

	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
	}

	public List<Anexo> getAnexos() {
		return anexos;
	}

	public void setAnexos(List<Anexo> anexos) {
		this.anexos = anexos;
	}

	public List<EstadoAsiento> getEstadoAsientos() {
		return estadoAsientos;
	}

	public void setEstadoAsientos(List<EstadoAsiento> estadoAsientos) {
		this.estadoAsientos = estadoAsientos;
	}
}
