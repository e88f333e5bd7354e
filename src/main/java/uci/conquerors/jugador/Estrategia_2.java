/*
 * Hires a trainer officer when affordable and asks every owned building to level up. Each owned
 * building with population of at least 45 then finds the nearest building whose owner differs from
 * this player's id, and adds an attack on it only about one time in ten. The attack's origin is
 * the owned building and its destination that nearest position.
 */
package uci.conquerors.jugador;

import java.util.LinkedList;
import java.util.List;

import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.jugador.acciones.AccionAtacar;
import uci.conquerors.jugador.acciones.AccionSubirNivel;
import uci.conquerors.jugador.acciones.ContratarOficialEntrenador;
import uci.conquerors.status.StatusBuilding;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;
import uci.conquerors.utils.Punto2D;

//Demo 2
public class Estrategia_2 implements Jugador {

	@Override
	public List<Accion> Execute(StatusGame ej, StatusShop puede) {
		List<Accion> accions = new LinkedList<Accion>();
		if(puede.CoachOficial())
			accions.add(new ContratarOficialEntrenador());
		
		List<StatusBuilding> edAll =  ej.getAllBuidings();
		for (int i=0; i<edAll.size() ;i++){
			StatusBuilding estadoEdificio = edAll.get(i);
			Punto2D punto = new Punto2D();
			// tocado and punto are reset for every building, so each owned building picks its own
			// nearest target.
			boolean tocado = false;
			if(estadoEdificio.getPlayer() == ej.getPersonalID()) {
				accions.add(new AccionSubirNivel(estadoEdificio.getPosition()));
				if(estadoEdificio.getPopulation()>=45) {
					for(int j=0; j<edAll.size();j++) {
						StatusBuilding estadoEdificioJ = edAll.get(j);
						if(estadoEdificioJ.getPlayer() != ej.getPersonalID()) {
							// The first non-owned building is always taken through !tocado, so the
							// default Punto2D is never used as a distance reference; later ones
							// replace it only when strictly closer, so ties keep the earlier
							// building.
							if(!tocado || estadoEdificio.getPosition().DistanciaA(estadoEdificioJ.getPosition()) < estadoEdificio.getPosition().DistanciaA(punto)) {
								tocado = true;
								punto = estadoEdificioJ.getPosition();
							}
						}
					}
						// Roughly one attack in ten, only once an enemy building was found.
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
		return "Demo 2";
	}

}
