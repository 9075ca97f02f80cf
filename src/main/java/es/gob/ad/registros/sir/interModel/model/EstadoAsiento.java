/*
 * State row of an asiento: cdEstado holds a TipoEstadoEnum name such as PEC, and itProcesado holds
 * a TipoAsientoProcesadoEnum code.
 */
package es.gob.ad.registros.sir.interModel.model;

/** Estado de un asiento. */
public class EstadoAsiento {

	private Long cdEstadoAsiento;
	private String cdEstado;
	/**
	 * The only field updateAsiento writes back, keyed by cdEstadoAsiento.
	 */
	private String itProcesado;

	public Long getCdEstadoAsiento() {
		return cdEstadoAsiento;
	}

	public void setCdEstadoAsiento(Long cdEstadoAsiento) {
		this.cdEstadoAsiento = cdEstadoAsiento;
	}

	public String getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getItProcesado() {
		return itProcesado;
	}

	public void setItProcesado(String itProcesado) {
		this.itProcesado = itProcesado;
	}
}
