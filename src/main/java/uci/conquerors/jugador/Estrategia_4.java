/*
 * Hires a constructor officer tied to Forja when affordable and asks every owned building to level
 * up. Each owned building with population of at least 45 finds its closest building owned by
 * another player, skipping owner id -1, and adds an attack on it with roughly a one-in-ten chance.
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
import uci.conquerors.utils.Punto2D;

//Demo 4
public class Estrategia_4 implements Jugador {

	@Override
	public List<Accion> Execute(StatusGame ej, StatusShop puede) {
		List<Accion> accions = new LinkedList<Accion>();
		if(puede.BuilderOficial())
			accions.add(new ContratarOficialConstructor(Soldiers.Forja));
		
		List<StatusBuilding> edAll = ej.getAllBuidings();
		for (int i=0;i<edAll.size(); i++){
			StatusBuilding estadoEdificio = edAll.get(i);
			Punto2D punto = new Punto2D();
			boolean tocado = false;
			if(estadoEdificio.getPlayer() == ej.getPersonalID()){
				accions.add(new AccionSubirNivel(estadoEdificio.getPosition()));
				if(estadoEdificio.getPopulation() >= 45) {
					
					for(int j=0; j<edAll.size();j++) {
						StatusBuilding estadoEdificioJ = edAll.get(j);
						// Owner id -1 is excluded here, so such buildings are never chosen as
						// targets, unlike the check in Demo 2.
						if(estadoEdificioJ.getPlayer() != ej.getPersonalID() && estadoEdificioJ.getPlayer() != -1) {
							// The first qualifying building is always accepted; later ones replace
							// it only when strictly closer, so the earliest in list order wins
							// ties.
							if(!tocado || estadoEdificio.getPosition().DistanciaA(estadoEdificioJ.getPosition()) < estadoEdificio.getPosition().DistanciaA(punto)) {
								tocado = true;
								punto = estadoEdificioJ.getPosition();
							}
						}
					}
						// Attacks the target found with roughly 10% chance per qualifying building.
						if(tocado && Math.random()> 0.9) {
							accions.add(new AccionAtacar(estadoEdificio.getPosition(), punto));
				}
					
				}
			}
		}
	
		return accions;
	}

	@Override
	public String MyName() {
		return "Demo 4";
	}

}
