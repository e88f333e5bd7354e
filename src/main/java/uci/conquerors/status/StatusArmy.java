/*
 * Immutable record of one army's origin, destination, remaining time and owner id, all set once in
 * the constructor.
 */
package uci.conquerors.status;

import uci.conquerors.utils.Punto2D;

//Esta clase recoge la data de los ejercitos
public class StatusArmy {
	private final Punto2D	origen;
	private final Punto2D	destino;
	private final int tiempoRestante;
	private final int propietario;
	
	public Punto2D getOrigen() {
		return origen;
	}
	public Punto2D 	getDestination() {
		return destino;
	}
	public int getEndingTime() {
		return tiempoRestante;
	}
	public int getPlayer() {
		return propietario;
	}
	
	/**
	 * tiempo comes before jugador; both are int, so swapping them still compiles.
	 */
	public StatusArmy(Punto2D origen, Punto2D destino, int tiempo, int jugador) {
		this.origen = origen;
		this.destino = destino;
		this.tiempoRestante = tiempo;
		this.propietario = jugador;
	}
	
}
