package es.gob.ad.registros.sir.interModel.model;

/** Anexo de un asiento; su contenido se guarda en el repositorio con la referencia rfUnica. */
public class Anexo {

	private Long cdAnexo;
	/**
	 * Also used as the file name under the anexos folder and as the last segment of the download
	 * path.
	 */
	private String rfUnica;
	/**
	 * ConsultaService sets it to the absolute path of the written file.
	 */
	private String dsRutaArchivo;
	private Asiento asiento;

	public Long getCdAnexo() {
		return cdAnexo;
	}

	public void setCdAnexo(Long cdAnexo) {
		this.cdAnexo = cdAnexo;
	}

	public String getRfUnica() {
		return rfUnica;
	}

	public void setRfUnica(String rfUnica) {
		this.rfUnica = rfUnica;
	}

	public String getDsRutaArchivo() {
		return dsRutaArchivo;
	}

	public void setDsRutaArchivo(String dsRutaArchivo) {
		this.dsRutaArchivo = dsRutaArchivo;
	}

	public Asiento getAsiento() {
		return asiento;
	}

	public void setAsiento(Asiento asiento) {
		this.asiento = asiento;
	}
}
