/*
 * Drives the Guardados tab of Centro and its config.xml, using small saved games built by guardar.
 * The tests cover replaying a chosen game and seeking through its time bar, how entries with
 * unusual names are titled, the warning dialogs for no selection or an unreadable file, and the
 * saved-games list surviving from one Centro to the next. Files are written under savedgames in
 * the working directory, and their names include nanoTime so that runs do not collide.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import uci.conquerors.jugador.Estrategia_1;
import uci.conquerors.jugador.Estrategia_3;

/**
 * The Guardados tab and config.xml.
 */
class GuardadosTest {

    /**
     * Records three iterations of a two-player map as photos. The savedgames directory is created
     * first because the callers save into it.
     */
    private static File guardar(String nombre) throws Exception {
        ContendorJugador[] jugadores = {new ContendorJugador(new Estrategia_1(), 0), new ContendorJugador(new Estrategia_3(), 1)};
        Terreno terreno = new Terreno(new int[]{0, 1}, 5);
        List<PhotoState> fotos = new LinkedList<PhotoState>();
        for (int i = 0; i < 3; i++) {
            terreno.Iterar();
            fotos.add(new PhotoState(terreno, jugadores));
        }
        new File("savedgames").mkdirs();
        return new SavedGame(fotos).save(new File(nombre));
    }

    /**
     * Builds and shows the window on the event thread. The one-element array lets the lambda hand
     * the window back.
     */
    private static Centro abrir() throws Exception {
        Centro[] centro = new Centro[1];
        Dialogos.enEdt(() -> {
            centro[0] = new Centro();
            centro[0].setVisible(true);
        });
        return centro[0];
    }

    /**
     * Selects the row whose index is the file URL's index in savedGames, so the list rows are
     * assumed to follow the order of savedGames. titulo relies on the same order.
     */
    private static void elegir(Centro centro, File file) throws Exception {
        URL url = file.toURI().toURL();
        Dialogos.enEdt(() -> centro.jList3.setSelectedIndex(centro.configData.savedGames.indexOf(url)));
    }

    private static String titulo(Centro centro, File file) throws Exception {
        return centro.jList3.getModel().getElementAt(centro.configData.savedGames.indexOf(file.toURI().toURL())).toString();
    }

    /**
     * Sends a synthetic single left click at height 25 and the given x.
     */
    private static void clic(Container barra, int x) throws Exception {
        Dialogos.enEdt(() -> barra.dispatchEvent(new MouseEvent(barra, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, 25, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    void verPartidoReproduceLaPartidaElegida() throws Exception {
        File file = guardar("savedgames/elegida_" + System.nanoTime());
        Centro centro = abrir();
        Dialogos.enEdt(() -> {
            // Tab 1 is chosen with a mouse press inside its bounds rather than with
            // setSelectedIndex, so the selection goes through the tab pane's own mouse handling.
            Rectangle pestana = centro.jTabbedPane1.getBoundsAt(1);
            centro.jTabbedPane1.dispatchEvent(new MouseEvent(centro.jTabbedPane1, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, pestana.x + 5, pestana.y + 5, 1, false, MouseEvent.BUTTON1));
        });
        assertEquals(1, centro.jTabbedPane1.getSelectedIndex());
        elegir(centro, file);
        Dialogos.pulsar(centro.jButton12);
        // Centro is expected to hide while the replay window is open.
        Dialogos.esperar(() -> centro.v != null && centro.v.isShowing() && !centro.isShowing());
        // paused on the final scene, a click at the start of the time bar shows the first photo
        Dialogos.esperar(() -> centro.v.finalizado);
        // The time bar is reached by position: the second child of the content pane's first child.
        // It depends on that layout order.
        Container barra = (Container) ((Container) centro.v.getContentPane().getComponent(0)).getComponent(1);
        // The test expects a click at the start of the bar to leave the finished state. The second
        // click at 150 moves further along, and the replay must still not be marked finished
        // afterwards.
        clic(barra, 20);
        clic(barra, 150);
        assertFalse(centro.v.finalizado);
        Dialogos.cerrar(centro.v);
        assertTrue(centro.isShowing() && centro.isEnabled());
        Dialogos.enEdt(centro::dispose);
    }

    @Test
    void unArchivoSinExtensionYUnaCarpetaSeListanPorSuNombre() throws Exception {
        File sinExtension = new File("savedgames/sin_extension");
        File carpeta = new File("savedgames/una_carpeta");
        carpeta.mkdirs();
        new FileOutputStream(sinExtension).close();
        Centro centro = abrir();
        // The expected titles drop any extension, turn underscores into spaces, capitalize each
        // word and end with a space, and a directory is listed in the same way as a file.
        assertEquals("Sin Extension ", titulo(centro, sinExtension));
        assertEquals("Una Carpeta ", titulo(centro, carpeta));
        Dialogos.enEdt(centro::dispose);
        sinExtension.delete();
        carpeta.delete();
    }

    @Test
    void verPartidoSinSeleccionOConArchivoIlegibleAvisa() throws Exception {
        File roto = new File("savedgames/roto_" + System.nanoTime() + ".ccg");
        new File("savedgames").mkdirs();
        try (FileOutputStream out = new FileOutputStream(roto)) {
            out.write("no es una partida".getBytes());
        }
        Centro centro = abrir();
        Dialogos.pulsar(centro.jButton12);
        // The first press happens with nothing selected. The second press happens with the
        // unreadable file selected.
        assertEquals("Debe seleccionar una cruzada guardada", Dialogos.responder("OptionPane.okButtonText"));
        elegir(centro, roto);
        Dialogos.pulsar(centro.jButton12);
        assertEquals("Ha ocurrido un error cargando la cruzada", Dialogos.responder("OptionPane.okButtonText"));
        // After the load error, Centro is enabled again and no replay window has been created.
        Dialogos.esperar(() -> centro.isEnabled() && centro.v == null);
        Dialogos.enEdt(centro::dispose);
        roto.delete();
    }

    @Test
    void configXmlSeEscribeAlCerrarYLoLeeElSiguienteCentro() throws Exception {
        // One game is saved in the working directory, outside savedgames, and one inside it.
        File fuera = guardar("fuera_" + System.nanoTime());
        File dentro = guardar("savedgames/dentro_" + System.nanoTime());
        Centro centro = abrir();
        centro.addnewFiles(new File[]{fuera});
        // With DISPOSE_ON_CLOSE set, the WINDOW_CLOSING event disposes this window before a second
        // Centro is opened.
        centro.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        Dialogos.cerrar(centro);

        Centro siguiente = abrir();
        List<URL> guardados = siguiente.configData.savedGames;
        // Each file is expected exactly once, so the directory scan and the stored list together
        // must not add duplicates. The list model must also match savedGames in size.
        assertEquals(1, Collections.frequency(guardados, fuera.toURI().toURL()));
        assertEquals(1, Collections.frequency(guardados, dentro.toURI().toURL()));
        assertEquals(guardados.size(), siguiente.jList3.getModel().getSize());
        Dialogos.enEdt(siguiente::dispose);
    }
}
