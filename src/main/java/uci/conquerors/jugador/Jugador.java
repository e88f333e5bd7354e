/*
 * Strategy contract: Execute maps game state and shop offers to actions; MyName returns a label.
 */
package uci.conquerors.jugador;

import java.util.List;

import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;

public interface Jugador {
	public List<Accion> Execute(StatusGame ej, StatusShop puede);
	public String MyName();
}
