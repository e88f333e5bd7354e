/*
 * Checks that a tactic registered through Conquerors appears in the tactic list of the Centro
 * window that start opens, and that main registers each of the four demo strategies exactly once.
 * abierto finds the opened Centro among all frames, so each test can dispose it at the end.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Collections;
import java.util.List;

import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

import uci.conquerors.jugador.Estrategia_1;
import uci.conquerors.jugador.Estrategia_2;
import uci.conquerors.jugador.Estrategia_3;
import uci.conquerors.jugador.Estrategia_4;
import uci.conquerors.jugador.Jugador;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;

class ConquerorsTest {

    /**
     * A minimal Jugador that never acts. Only its class object is looked for in the list.
     */
    public static class TacticaPropia implements Jugador {

        @Override
        public List<Accion> Execute(StatusGame ej, StatusShop puede) {
            return Collections.emptyList();
        }

        @Override
        public String MyName() {
            return "Propia";
        }
    }

    /**
     * Keeps the last showing Centro among all frames, or returns null when none is showing.
     */
    private static Centro abierto() {
        Centro centro = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof Centro && f.isShowing()) {
                centro = (Centro) f;
            }
        }
        return centro;
    }

    @Test
    void unaTacticaRegistradaApareceEnLaListaDeCentro() throws Exception {
        Conquerors.registTactic(TacticaPropia.class);
        Dialogos.enEdt(Conquerors::start);
        Centro centro = abierto();
        ListModel<?> lista = centro.tacticas.getModel();
        boolean listada = false;
        for (int i = 0; i < lista.getSize(); i++) {
            // The list model holds Class objects, so an identity comparison with the class literal
            // finds the entry.
            listada |= lista.getElementAt(i) == TacticaPropia.class;
        }
        assertTrue(listada);
        centro.dispose();
    }

    @Test
    void mainRegistraCadaDemoUnaSolaVez() throws Exception {
        Dialogos.enEdt(() -> Conquerors.main(new String[0]));
        for (Class<?> demo : new Class<?>[]{Estrategia_1.class, Estrategia_2.class, Estrategia_3.class, Estrategia_4.class}) {
            // Exactly one occurrence is expected for each demo. A second registration of the same
            // class would make the count 2 and fail the test.
            assertEquals(1, Collections.frequency(Conquerors.REGISTERED_TACTICS, demo));
        }
        abierto().dispose();
    }
}
