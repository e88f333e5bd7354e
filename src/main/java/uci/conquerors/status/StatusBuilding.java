/*
 * Immutable snapshot of one building: owner, position, level, population, attack, defence, troop
 * kind and army attack and defence. despuesEnvioEjercito builds a new snapshot with population and
 * all four combat values halved, keeping owner, position, level and troop unchanged.
 */
package uci.conquerors.status;

import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

//Esta clase recoge la data de los edificios
public class StatusBuilding {
	private final int propietario;
	private final Punto2D ubicacion;
	
	private final int nivel;
	private final double ataque;
	private final int poblacion;
	private final double defensa;
	private final Soldiers tropa;
	
	private final double ejAtaque;
	private final double ejDefensa;
	
	public Punto2D getPosition() {
		return ubicacion;
	}
	public int getLevel() {
		return nivel;
	}
	
	public int getPopulation() {
		return poblacion;
	}
	
	public double getAtack() {
		return ataque;
	}
	
	public double getDefense() {
		return defensa;
	}
	
	public int getPlayer() {
		return propietario;
	}
	
	public Soldiers getSoldiers() {
		return tropa;
	}
	
	/**
	 * Parameter order differs from field order: poblacion comes before ataque, and propietario
	 * follows defensa.
	 */
	public StatusBuilding(Punto2D ubicacion,int nivel, int poblacion, double ataque, 
			double defensa, int propietario, Soldiers tropa, double ejAtaque, double ejDefensa) {
		this.ubicacion = ubicacion;
		
		this.nivel = nivel;
		this.poblacion = poblacion;
		this.ataque = ataque;
		this.defensa = defensa;
		this.propietario = propietario;
		this.tropa = tropa;
		
		this.ejAtaque = ejAtaque;
		this.ejDefensa = ejDefensa;
	}
	
	public double getAtackArmy() {return ejAtaque;}
	public double getDefenseArmy() {return ejDefensa;}
	
	public StatusBuilding despuesEnvioEjercito() {
		// Population halves by integer division, so 45 becomes 22 and 1 becomes 0; the double
		// values halve exactly.
		return new StatusBuilding(this.ubicacion,this.nivel,this.poblacion/2,this.ataque/2,this.defensa/2,this.propietario,this.tropa,
				this.ejAtaque/2,this.ejDefensa/2);
	}
}
