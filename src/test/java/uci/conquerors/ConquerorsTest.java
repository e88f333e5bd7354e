package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Collections;
import java.util.List;

import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

import uci.conquerors.jugador.Jugador;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;

class ConquerorsTest {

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

    @Test
    void unaTacticaRegistradaApareceEnLaListaDeCentro() throws Exception {
        Conquerors.registTactic(TacticaPropia.class);
        Dialogos.enEdt(Conquerors::start);
        Centro centro = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof Centro && f.isShowing()) {
                centro = (Centro) f;
            }
        }
        ListModel<?> lista = centro.tacticas.getModel();
        boolean listada = false;
        for (int i = 0; i < lista.getSize(); i++) {
            listada |= lista.getElementAt(i) == TacticaPropia.class;
        }
        assertTrue(listada);
        centro.dispose();
    }
}
