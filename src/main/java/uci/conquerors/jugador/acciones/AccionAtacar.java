package uci.conquerors.jugador.acciones;

import uci.conquerors.utils.Punto2D;

//En base a ella, se construyen las acciones disponibles. Este es el caso de Atacar
public class AccionAtacar extends Accion {
	/**
	 * Target position; origen holds the attacking building's position.
	 */
	Punto2D	destino;
	
	public AccionAtacar(Punto2D origen, Punto2D destino) {
		super(origen);
		this.destino = destino;
	}
	public Punto2D getDestino() {
		return destino;
	}
}
