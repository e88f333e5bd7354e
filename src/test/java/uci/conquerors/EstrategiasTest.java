/*
 * Runs the four demo strategies for 30 iterations on a four-player map and checks two things: each
 * levels up or attacks only from buildings its own player owns, and each attacks at least once.
 * The actions are only collected and never passed to ExecAcciones, so the map keeps its starting
 * state throughout.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import uci.conquerors.jugador.Estrategia_1;
import uci.conquerors.jugador.Estrategia_2;
import uci.conquerors.jugador.Estrategia_3;
import uci.conquerors.jugador.Estrategia_4;
import uci.conquerors.jugador.Jugador;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.jugador.acciones.AccionAtacar;
import uci.conquerors.jugador.acciones.AccionSubirNivel;
import uci.conquerors.status.StatusShop;
import uci.conquerors.utils.Punto2D;

class EstrategiasTest {

    private final Terreno terreno = new Terreno(new int[]{0, 1, 2, 3}, 5);

    /**
     * Returns the owner of the building at punto, or Integer.MIN_VALUE when no building is there.
     * That value never equals a player id from 0 to 3, so an action from an empty cell fails the
     * assertion.
     */
    private int dueno(Punto2D punto) {
        for (Edificio e : terreno.getEdificios()) {
            if (e.getUbicacion().equals(punto)) {
                return e.getIdJugador();
            }
        }
        return Integer.MIN_VALUE;
    }

    @Test
    void cadaEstrategiaJuegaSoloSusEdificios() {
        Jugador[] estrategias = {new Estrategia_1(), new Estrategia_2(), new Estrategia_3(), new Estrategia_4()};
        // 50 more people everywhere, so every tactic's attack branch opens
        for (Edificio e : terreno.getEdificios()) {
            // The army's owner matches the building's owner, so RecibirAtaque adds its 50 soldiers
            // instead of fighting.
            e.RecibirAtaque(new Ejercito(50, 1, 1, e.getTropa(), e.getIdJugador(), e.getUbicacion(), e.getUbicacion()), terreno.getJugador(e.getIdJugador()));
        }
        int[] ataques = new int[4];
        for (int iteracion = 1; iteracion <= 30; iteracion++) {
            for (int id = 0; id < 4; id++) {
                // Each player gets a fresh state built from the current iteration and the same
                // StatusShop values on every call.
                for (Accion accion : estrategias[id].Execute(terreno.CrearEstado(id, iteracion), new StatusShop(1000, 10))) {
                    if (accion instanceof AccionSubirNivel || accion instanceof AccionAtacar) {
                        assertEquals(id, dueno(accion.getOrigen()));
                    }
                    if (accion instanceof AccionAtacar) {
                        ataques[id]++;
                    }
                }
            }
        }
        for (int id = 0; id < 4; id++) {
            assertTrue(ataques[id] > 0);
        }
    }
}
