/*
 * Builds one turn's action list: a constructor officer tied to Forja is hired when the shop allows
 * it, then every owned building asks to level up. Each owned building with population of at least
 * 30 scans all buildings in list order, and for each one not owned by this player rolls a random
 * number; the first roll above 0.58 adds an attack on that building and ends the scan. Actions
 * come back in the order they were added.
 */
package uci.conquerors.jugador;

import java.util.LinkedList;
import java.util.List;

import uci.conquerors.enums.Soldiers;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.jugador.acciones.AccionAtacar;
import uci.conquerors.jugador.acciones.AccionSubirNivel;
import uci.conquerors.jugador.acciones.ContratarOficialConstructor;
import uci.conquerors.status.StatusBuilding;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;

//Demo 1
public class Estrategia_1 implements Jugador {

	@Override
	public List<Accion> Execute(StatusGame ej, StatusShop puede) {
		List<Accion> accions = new LinkedList<Accion>();
		if(puede.BuilderOficial())
			accions.add(new ContratarOficialConstructor(Soldiers.Forja));
		
		List<StatusBuilding> edAll = ej.getAllBuidings();
		for (int i=0;i<edAll.size(); i++){
			StatusBuilding estadoEdificio = edAll.get(i);
			if(estadoEdificio.getPlayer() == ej.getPersonalID()) {
				accions.add(new AccionSubirNivel(estadoEdificio.getPosition()));
				if(estadoEdificio.getPopulation()>=30) {
					for(int j=0; j<edAll.size();j++) {
						StatusBuilding estadoEdificioJ = edAll.get(j);
						if(estadoEdificioJ.getPlayer() != ej.getPersonalID()) {
							// Each non-owned building has a 42% chance, so with three of them an
							// attack happens about 80% of the time (1 - 0.58^3 ≈ 0.80).
							if(Math.random()> 0.58) {
								accions.add(new AccionAtacar(estadoEdificio.getPosition(), estadoEdificioJ.getPosition()));
								break;
							}
						}
					}
				}
			}
		}
		
		return accions;
	}

	@Override
	public String MyName() {
		return "Demo 1";
	}

}
