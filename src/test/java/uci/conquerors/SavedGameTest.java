/*
 * Checks the saved-game file format. save adds the .ccg extension, and load returns the photos
 * with their building and player data intact. It also checks that load refuses a file whose top
 * object is a class it does not accept, throwing InvalidClassException.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.InvalidClassException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uci.conquerors.jugador.Estrategia_1;
import uci.conquerors.jugador.Estrategia_2;

class SavedGameTest {

    /**
     * JUnit creates this directory before each test and removes it afterwards.
     */
    @TempDir
    File dir;

    @Test
    void guardarAnadeCcgYCargarDevuelveLasFotos() throws Exception {
        ContendorJugador[] jugadores = {new ContendorJugador(new Estrategia_1(), 0), new ContendorJugador(new Estrategia_2(), 1)};
        Terreno terreno = new Terreno(new int[]{0, 1}, 5);
        List<PhotoState> fotos = new LinkedList<PhotoState>();
        fotos.add(new PhotoState(terreno, jugadores));
        fotos.add(new PhotoState(terreno, jugadores));
        // The name "partida" has no extension, and the returned file has .ccg appended.
        File file = new SavedGame(fotos).save(new File(dir, "partida"));
        assertEquals("partida.ccg", file.getName());

        List<PhotoState> leidas = SavedGame.load(file.getPath()).getPhotoStates();
        assertEquals(2, leidas.size());
        // Compares the last building of the second photo before and after the round trip by
        // location, type and owner.
        PhotoEdificio antes = fotos.get(1).getEdificios().getLast();
        PhotoEdificio despues = leidas.get(1).getEdificios().getLast();
        assertEquals(antes.getUbicacion(), despues.getUbicacion());
        assertEquals(antes.getTipo(), despues.getTipo());
        assertEquals(antes.getJugador(), despues.getJugador());
        // The player at index 1 was built with Estrategia_2, and the test expects it to be named
        // "Demo 2" after loading.
        assertEquals("Demo 2", leidas.get(0).getJugadores().get(1).getName());
    }

    @Test
    void unaClaseFueraDeLaListaNoSeCarga() throws Exception {
        // A Vector of photos is written as the top object instead of a LinkedList. Saving
        // succeeds, but loading it must fail.
        File file = new SavedGame(new Vector<PhotoState>()).save(new File(dir, "vector.ccg"));
        assertThrows(InvalidClassException.class, () -> SavedGame.load(file.getPath()));
    }
}
