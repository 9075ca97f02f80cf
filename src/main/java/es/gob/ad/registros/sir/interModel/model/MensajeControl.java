/*
 * Control message read from MENSAJE_CONTROL; cdTpMensaje holds a McTipo code.
 */
package es.gob.ad.registros.sir.interModel.model;

/** Mensaje de control (MC) sobre el asiento de un intercambio. */
public class MensajeControl {

	private Long cdMensajeControl;
	/**
	 * Matched against ASIENTO.CD_INTERCAMBIO when states are moved, so every asiento sharing this
	 * value is affected, not just one.
	 */
	private String cdIntercambio;
	private String cdTpMensaje;

	public Long getCdMensajeControl() {
		return cdMensajeControl;
	}

	public void setCdMensajeControl(Long cdMensajeControl) {
		this.cdMensajeControl = cdMensajeControl;
	}

	public String getCdIntercambio() {
		return cdIntercambio;
	}

	public void setCdIntercambio(String cdIntercambio) {
		this.cdIntercambio = cdIntercambio;
	}

	public String getCdTpMensaje() {
		return cdTpMensaje;
	}

	public void setCdTpMensaje(String cdTpMensaje) {
		this.cdTpMensaje = cdTpMensaje;
	}
}
