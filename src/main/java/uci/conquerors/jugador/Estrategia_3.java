/*
 * Hires a constructor officer tied to Establo when the shop allows it, collects owned buildings
 * into edMy and asks each whose level is below DataBuilding.POBLACION_NIVEL_MAX to level up. One
 * target is then chosen for the whole player: the non-owned building with the smallest sum of
 * distances to all owned buildings. Every owned building with population above 45 attacks that
 * same target.
 */
package uci.conquerors.jugador;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import uci.conquerors.edificios.DataBuilding;
import uci.conquerors.enums.Soldiers;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.jugador.acciones.AccionAtacar;
import uci.conquerors.jugador.acciones.AccionSubirNivel;
import uci.conquerors.jugador.acciones.ContratarOficialConstructor;
import uci.conquerors.status.StatusBuilding;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;
import uci.conquerors.utils.Punto2D;

//Demo 3
public class Estrategia_3 implements Jugador {

	@Override
	public List<Accion> Execute(StatusGame ej, StatusShop puede) {
		List<Accion> accions = new LinkedList<Accion>();
		if(puede.BuilderOficial())
			accions.add(new ContratarOficialConstructor(Soldiers.Establo));
		
		List<StatusBuilding> edAll = ej.getAllBuidings();
		List<StatusBuilding> edMy = new ArrayList<StatusBuilding>();
		for (int i=0;i<edAll.size(); i++){
			StatusBuilding estadoEdificio = edAll.get(i);
			if(estadoEdificio.getPlayer() == ej.getPersonalID()) {
				edMy.add(estadoEdificio);
				if(estadoEdificio.getLevel() < DataBuilding.POBLACION_NIVEL_MAX)
					accions.add(new AccionSubirNivel(estadoEdificio.getPosition()));
			}
		}
		// If no building is owned by another player, punto keeps these infinite coordinates and
		// attacks are still aimed at it.
		Punto2D punto = new Punto2D(Double.POSITIVE_INFINITY,Double.POSITIVE_INFINITY);
		double distanciaglobal = Double.POSITIVE_INFINITY;
		for (int i=0; i<edAll.size() ;i++){
			StatusBuilding estadoEdificioAtacar = edAll.get(i);
			Punto2D puntoAtacar = estadoEdificioAtacar.getPosition();
			if(estadoEdificioAtacar.getPlayer() != ej.getPersonalID()) {
				// Example: with two owned buildings, a candidate at distances 2 and 2 sums to 4
				// and beats one at 3 and 5 summing to 8. With edMy empty every sum is 0, so the
				// first non-owned building wins through the strict comparison.
				double temp = 0.0;
				for (int j=0;j<edMy.size();j++) {
					StatusBuilding estadoEdificio = edMy.get(j);
					Punto2D ataca = estadoEdificio.getPosition();
					temp += ataca.DistanciaA(puntoAtacar);
				}
				if(temp < distanciaglobal) {
					distanciaglobal = temp;
					punto = puntoAtacar;
				}
			}
		}
		for (int j=0;j<edMy.size();j++) {
			StatusBuilding estadoEdificio = edMy.get(j);
			Punto2D ataca = estadoEdificio.getPosition();
			// The threshold is strictly above 45, so a population of exactly 45 does not attack.
			if(estadoEdificio.getPopulation() > 45)
				accions.add(new AccionAtacar(ataca,punto));
		}
		
		return accions;
	}

	@Override
	public String MyName() {
		return "Demo 3";
	}

}
