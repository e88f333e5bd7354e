/*
 * Checks the map through direct actions on a two-player Terreno. Leveling up scores only for the
 * owner, an action from an empty cell does not stop the ones after it, attacks are capped per
 * owned building, officers are hired only with enough coins, and iterating scores captures and
 * defenses. It ends with a large map whose construction must finish within 30 seconds. de and
 * enviar read and change the map's building and army lists directly.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import uci.conquerors.enums.Soldiers;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.jugador.acciones.AccionAtacar;
import uci.conquerors.jugador.acciones.AccionSubirNivel;
import uci.conquerors.jugador.acciones.ContratarOficialConstructor;
import uci.conquerors.jugador.acciones.ContratarOficialEntrenador;
import uci.conquerors.utils.Punto2D;

class TerrenoTest {

    /**
     * A new map is built for each test, so changes made in one test do not carry over.
     */
    private final Terreno terreno = new Terreno(new int[]{0, 1}, 5);

    /**
     * A null tropa matches any troop. Player -1 holds the buildings no one owns.
     */
    private List<Edificio> de(int jugador, Soldiers tropa) {
        List<Edificio> edificios = new ArrayList<Edificio>();
        for (Edificio e : terreno.getEdificios()) {
            if (e.getIdJugador() == jugador && (tropa == null || e.getTropa() == tropa)) {
                edificios.add(e);
            }
        }
        return edificios;
    }

    private void ejecutar(int jugador, Accion... acciones) {
        terreno.ExecAcciones(Arrays.asList(acciones), jugador);
    }

    /** An army half a point away from its target, which it reaches in 25 iterations. */
    private void enviar(int jugador, int soldados, Edificio objetivo) {
        Punto2D destino = objetivo.getUbicacion();
        // The destination comes first. At the Forja speed of 0.02 per iteration, 0.5 points take
        // 0.5 / 0.02 = 25 iterations.
        terreno.getEjercitos().add(new Ejercito(soldados, 90, 90, Soldiers.Forja, jugador, destino, new Punto2D(destino.getX() + 0.5, destino.getY())));
        // The army is added straight to the list, so the player's army count is raised by hand to
        // match.
        terreno.getJugador(jugador).plusEjercitos();
    }

    @Test
    void subirNivelDaTresPuntosSoloAlDueno() {
        Edificio castillo = de(0, Soldiers.Castillo).get(0);
        // Player 1 acting on player 0's castle changes nothing: the castle stays at its starting
        // level 3 until player 0 raises it to 4.
        ejecutar(1, new AccionSubirNivel(castillo.getUbicacion()));
        assertEquals(3, castillo.getNivel());
        ejecutar(0, new AccionSubirNivel(castillo.getUbicacion()));
        assertEquals(4, castillo.getNivel());
        assertEquals(3, terreno.getJugador(0).getCantidadPuntos());
        assertEquals(0, terreno.getJugador(1).getCantidadPuntos());
    }

    @Test
    void unaAccionDesdeUnaCeldaVaciaNoDetieneLasSiguientes() {
        List<Punto2D> ocupadas = new ArrayList<Punto2D>();
        for (Edificio e : terreno.getEdificios()) {
            ocupadas.add(e.getUbicacion());
        }
        Punto2D vacia = new Punto2D(0, 15);
        // Walks along row y = 15 until it finds a cell with no building.
        for (int x = 1; ocupadas.contains(vacia); x++) {
            vacia = new Punto2D(x, 15);
        }
        Edificio castillo = de(0, Soldiers.Castillo).get(0);
        // Both actions from the empty cell are ignored and create no army. The third action still
        // raises the castle.
        ejecutar(0, new AccionSubirNivel(vacia), new AccionAtacar(vacia, castillo.getUbicacion()), new AccionSubirNivel(castillo.getUbicacion()));
        assertEquals(4, castillo.getNivel());
        assertTrue(terreno.getEjercitos().isEmpty());
    }

    @Test
    void atacarConHastaCincoEjercitosPorEdificioPropio() {
        Edificio castillo = de(0, Soldiers.Castillo).get(0);
        AccionAtacar ataque = new AccionAtacar(castillo.getUbicacion(), de(1, Soldiers.Cuartel).get(0).getUbicacion());
        ejecutar(1, ataque);
        // Player 0 owns 4 buildings, so 20 armies is the cap. At 20 the attack is refused, and at
        // 19 it is accepted. The level 3 castle has 30 people, keeps 15 and sends 15. The count
        // then returns to 20. The first call, made by player 1 with player 0's castle, adds no
        // army.
        terreno.getJugador(0).setCantidadEjercitos(4 * 5);
        ejecutar(0, ataque);
        assertEquals(0, terreno.getEjercitos().size());
        terreno.getJugador(0).setCantidadEjercitos(4 * 5 - 1);
        ejecutar(0, ataque);
        assertEquals(1, terreno.getEjercitos().size());
        assertEquals(15, terreno.getEjercitos().get(0).getSoldados());
        assertEquals(4 * 5, terreno.getJugador(0).getCantidadEjercitos());
    }

    @Test
    void constructorPorTreintaMonedasYEntrenadorPorCincuenta() {
        ContendorDatosJugador datos = terreno.getJugador(0);
        int edificios = terreno.getEdificios().size();
        // 29 coins is one short of the 30 a constructor costs. 80 coins pays 30 + 50 for both
        // officers and leaves 0, and 49 is one short of a trainer.
        datos.setCantidadMonedas(29);
        ejecutar(0, new ContratarOficialConstructor(Soldiers.Forja));
        assertEquals(edificios, terreno.getEdificios().size());
        datos.setCantidadMonedas(80);
        ejecutar(0, new ContratarOficialConstructor(Soldiers.Forja), new ContratarOficialEntrenador());
        assertEquals(edificios + 1, terreno.getEdificios().size());
        assertEquals(2, de(0, Soldiers.Forja).size());
        assertEquals(5, datos.getCantidadEdificios());
        assertEquals(1, datos.getCantidadConstructores());
        assertEquals(1, datos.getCantidadEntrenadores());
        assertEquals(0, datos.getCantidadMonedas());
        datos.setCantidadMonedas(49);
        ejecutar(0, new ContratarOficialEntrenador());
        assertEquals(1, datos.getCantidadEntrenadores());
    }

    @Test
    void iterarPuntuaLasCapturasYLasDefensas() {
        List<Edificio> delUno = de(1, null);
        // The lone soldier is added first and lands on player 1's first building. Then 10000
        // soldiers are sent at each of player 1's buildings and at one unowned building, and all
        // of them arrive within the 25 iterations.
        enviar(0, 1, delUno.get(0));
        for (Edificio e : delUno) {
            enviar(0, 10000, e);
        }
        enviar(0, 10000, de(-1, null).get(0));
        for (int i = 0; i < 25; i++) {
            terreno.Iterar();
        }
        ContendorDatosJugador cero = terreno.getJugador(0);
        ContendorDatosJugador uno = terreno.getJugador(1);
        // Player 0 captures 5 buildings: 5 × 100 points, 5 × 4 coins, and 4 + 5 buildings. Player
        // 1 is expected to end at 1 for the defense against the lone soldier minus 80 for each of
        // its 4 lost buildings.
        assertEquals(5 * 100, cero.getCantidadPuntos());
        assertEquals(5 * 4, cero.getCantidadMonedas());
        assertEquals(4 + 5, cero.getCantidadEdificios());
        assertEquals(0, cero.getCantidadEjercitos());
        assertEquals(1 - 4 * 80, uno.getCantidadPuntos());
        assertEquals(0, terreno.getJugador(-1).getCantidadPuntos());
        assertTrue(terreno.getEjercitos().isEmpty());
        // Player 1, with no buildings and no armies left, can no longer iterate, while player 0
        // can.
        assertTrue(terreno.puedeIterar(0));
        assertFalse(terreno.puedeIterar(1));
    }

    @Test
    void muchasRondasExtraLlenanElMapaHasta101EdificiosSinColgarse() {
        // The timeout is preemptive, so a construction that never ends fails after 30 seconds
        // instead of blocking the test run. The second argument 30 is expected to fill the map to
        // exactly 101 buildings.
        Terreno lleno = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new Terreno(new int[]{0, 1}, 30));
        assertEquals(101, lleno.getEdificios().size());
    }
}
