/*
 * Drives the Centro window through its three match buttons, with Estrategia_1 and Estrategia_3
 * placed in two slots before each test. Each test presses a button through Dialogos, answers the
 * confirmation dialog with yes, then waits for the replay window, for a new saved game, or for
 * both. The saved-game check reads the file back with SavedGame.load and expects one photo per
 * iteration.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uci.conquerors.jugador.Estrategia_1;
import uci.conquerors.jugador.Estrategia_3;

/**
 * The three match buttons of the Tacticas tab, with Demo 1 and Demo 3 in two slots.
 */
class CentroTest {

    private Centro centro;

    /**
     * All of the setup runs in one invokeAndWait call, so the list selections and both clicks are
     * done before the assertion reads jButton1's text, which the test expects to name the tactic
     * put in that slot.
     */
    @BeforeEach
    void elegirDemo1YDemo3() throws Exception {
        Conquerors.registTactic(Estrategia_1.class, Estrategia_3.class);
        Dialogos.enEdt(() -> {
            centro = new Centro();
            centro.setVisible(true);
            centro.tacticas.setSelectedValue(Estrategia_1.class, false);
            centro.jButton4.doClick();
            centro.tacticas.setSelectedValue(Estrategia_3.class, false);
            centro.jButton1.doClick();
        });
        assertEquals("Estrategia_3", centro.jButton1.getText());
    }

    @AfterEach
    void cerrar() throws Exception {
        Dialogos.enEdt(centro::dispose);
    }

    /**
     * The click is queued on the event thread rather than run at once, so this thread stays free
     * to find and answer the modal dialog the button opens. The yes button is found by its
     * UIManager text.
     */
    private void jugar(JButton boton) throws Exception {
        Dialogos.pulsar(boton);
        Dialogos.responder("OptionPane.yesButtonText");
    }

    /**
     * The half-second sleep lets the replay run for a moment before its window is closed. Once it
     * is closed, Centro is expected to be showing and enabled again.
     */
    private void verReplay() throws Exception {
        Dialogos.esperar(() -> centro.v != null && centro.v.isShowing());
        assertTrue(centro.v.estadisticas.isShowing());
        Thread.sleep(500);
        Dialogos.cerrar(centro.v);
        assertTrue(centro.isShowing() && centro.isEnabled());
    }

    /**
     * antes is the saved-games list size taken before the match, so the wait ends once exactly one
     * entry has been added. The newest URL is taken as the last element of savedGames.
     */
    private void verGuardado(int antes) throws Exception {
        Dialogos.esperar(() -> centro.jList3.getModel().getSize() == antes + 1);
        URL url = centro.configData.savedGames.get(centro.configData.savedGames.size() - 1);
        File file = new File(url.toURI());
        assertTrue(file.getName().endsWith(".ccg") && file.getParentFile().getName().equals("savedgames"));
        assertEquals(Constants.ITERATIONS, SavedGame.load(file.getPath()).getPhotoStates().size());
    }

    @Test
    void verSolamenteAbreElReplay() throws Exception {
        jugar(centro.jButton9);
        verReplay();
    }

    @Test
    void salvarSolamenteEscribeYListaLaPartida() throws Exception {
        int antes = centro.jList3.getModel().getSize();
        jugar(centro.jButton8);
        verGuardado(antes);
    }

    @Test
    void verYSalvarHaceAmbos() throws Exception {
        int antes = centro.jList3.getModel().getSize();
        jugar(centro.jButton7);
        verGuardado(antes);
        verReplay();
    }
}
