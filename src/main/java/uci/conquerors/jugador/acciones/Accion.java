package uci.conquerors.jugador.acciones;

import uci.conquerors.utils.Punto2D;

//Cada Accion tiene un origen, aunq en algunas ese dato es basura
public abstract class Accion {

	/**
	 * Hiring actions set this to a default Punto2D() that carries no position.
	 */
	Punto2D origen;
	
	public Accion(Punto2D origen) {
		this.origen = origen;
	}
	public Punto2D getOrigen() {
		return origen;
	}
}
