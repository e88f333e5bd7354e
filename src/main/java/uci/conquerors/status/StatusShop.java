/*
 * Decides from a coin count and building count which officers may be hired; both flags are fixed
 * at construction.
 */
package uci.conquerors.status;

import uci.conquerors.Constants;
import uci.conquerors.oficiales.DataOficial;

//Los servicios de la tienda que se encuentran disponibles para el jugador
public class StatusShop {
	private final boolean oficialConstructor;
	private final boolean oficialEntrenador;
	
	public boolean CoachOficial() { return oficialEntrenador;}
	public boolean BuilderOficial() {return oficialConstructor;}
	
	public StatusShop(int coins, int cantidadEdificios) {
		// Integer division makes 29 coins give false and 30 give true; the building count must
		// also be below Constants.MAX_BUILD.
		oficialConstructor = (coins/DataOficial.MONEDAS_CONTRATAR_CONSTRUCTOR >= 1) && (cantidadEdificios < Constants.MAX_BUILD);
		oficialEntrenador = (coins/DataOficial.MONEDAS_CONTRATAR_ENTRENADOR >= 1);
	}
	
}
