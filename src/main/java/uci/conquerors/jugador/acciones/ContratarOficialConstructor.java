package uci.conquerors.jugador.acciones;

import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

//En base a ella, se construye la accion de contratar un Oficial Constructor
public class ContratarOficialConstructor extends Accion {
	Soldiers tropa;
	public Soldiers getTropa() {
		return tropa;
	}
	public ContratarOficialConstructor(Soldiers t) {
		// Hiring has no location, so origen gets a default Punto2D() without meaning.
		super(new Punto2D());
		tropa = t;
	}
	
}
