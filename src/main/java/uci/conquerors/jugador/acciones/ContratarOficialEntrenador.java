package uci.conquerors.jugador.acciones;

import uci.conquerors.utils.Punto2D;

//En base a ella, se construye la accion de Contratar un Oficial Entrenador
public class ContratarOficialEntrenador extends Accion {
	public ContratarOficialEntrenador(){
		// No position or troop kind; origen is a meaningless default point.
		super(new Punto2D());
	}
}
