package uci.conquerors.jugador.acciones;

import uci.conquerors.utils.Punto2D;

//En base a ella, se construyen las acciones disponibles. Este es el caso de Mejorar
public class AccionSubirNivel extends Accion {
	/**
	 * origen is the position of the building to upgrade; nothing else.
	 */
	public AccionSubirNivel(Punto2D origen) {
		super(origen);
	}
}
