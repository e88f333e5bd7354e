package uci.conquerors.status;

import java.util.List;

//El estado del juego se compone fundamentalmente de la ID de cada jugador, 
//las monedas y tambien la data acerca de los edificios y ejercitos del mapa
public class StatusGame {
	private final int iter;
	private final int personalID;
	
	private final int personalPoints;
	private final int personalCoins;
	
	private final List<StatusBuilding> edificios;
	private final List<StatusArmy> ejercitos;
	
	public int getIteration() { return iter;}
	
	public int getPersonalID() {
		return personalID;
	}
	
	public int getPersonalPoints() {
		return personalPoints;
	}
	
	public int getPersonalCoins() {
		return personalCoins;
	}
	
	public List<StatusArmy> getAllArmys() {
		return ejercitos;
	}
	
	/**
	 * Returns the stored list itself, so every strategy reads the same instance.
	 */
	public List<StatusBuilding> getAllBuidings() {
		return edificios;
	}
	
	/**
	 * First argument is the player's own id, second the iteration; both lists are kept by
	 * reference.
	 */
	public StatusGame(int ident, int iteracion, int misPuntos, int misMonedas,
						List<StatusBuilding> edificios, List<StatusArmy> ejercitos) {
		this.personalPoints = misPuntos;
		this.personalCoins = misMonedas;
		
		this.edificios = edificios;
		this.ejercitos = ejercitos;
		
		this.personalID = ident;
		this.iter = iteracion;
	}
}
