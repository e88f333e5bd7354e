/*
 * Checks a building's rules through small hand-built cases: how its population moves toward its
 * cap, when it can level up, how many soldiers it sends, and how it handles arriving armies. The
 * expected numbers come from the tests themselves: a level 1 building starts with 10 people, a
 * friendly army adds its soldiers, and leveling from 2 to 3 costs 10 people.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

class EdificioTest {

    /**
     * A fresh instance is made for each test under JUnit's default lifecycle, so a trainer added
     * in one test does not carry over.
     */
    private final ContendorDatosJugador datos = new ContendorDatosJugador(0);
    /**
     * Doubles as the location of every test building and as the destination of every army built by
     * ejercito, which is why the quieto case sends to (2, 3).
     */
    private final Punto2D aqui = new Punto2D(2, 3);

    /** An army of Forja soldiers (90 attack, 90 defense each) arriving here. */
    private Ejercito ejercito(int soldados, int jugador) {
        // The constructor takes the destination before the origin, so this army heads from (9, 9)
        // to aqui.
        return new Ejercito(soldados, 90, 90, Soldiers.Forja, jugador, aqui, new Punto2D(9, 9));
    }

    @Test
    void laPoblacionVaHaciaNivelPorDiezAlRitmoDeSuTropa() {
        Edificio castillo = new Edificio(2, Soldiers.Castillo, aqui, 0);
        Edificio cuartel = new Edificio(2, Soldiers.Cuartel, aqui, 0);
        // level 3 with 10 people, below its 30
        castillo.subirNivel();
        cuartel.subirNivel();
        // A level 1 Establo that has received 5 friendly soldiers holds 15 people, above the 10
        // the test expects as its cap.
        Edificio lleno = new Edificio(1, Soldiers.Establo, aqui, 0);
        lleno.RecibirAtaque(ejercito(5, 0), datos);
        for (int i = 0; i < 21; i++) {
            castillo.Iterar();
            cuartel.Iterar();
            lleno.Iterar();
        }
        // After 21 iterations the castillo has gained 2 people and the cuartel 1. The overfull
        // establo has dropped from 15 to 13.
        assertEquals(12, castillo.getPoblacion());
        assertEquals(11, cuartel.getPoblacion());
        assertEquals(13, lleno.getPoblacion());
    }

    @Test
    void subirNivelHastaCincoConMasDeMediaPoblacion() {
        Edificio tope = new Edificio(5, Soldiers.Forja, aqui, 0);
        assertFalse(tope.puedeSubirNivel());
        tope.subirNivel();
        assertEquals(5, tope.getNivel());
        assertEquals(50, tope.getPoblacion());

        // At level 2 this building holds 20 people. Sending half leaves 10, which is not above
        // half of 20, so it cannot level up. One more soldier makes 11, which is enough, and
        // leveling from 2 to 3 leaves 11 − 10 = 1.
        Edificio mitad = new Edificio(2, Soldiers.Forja, aqui, 0);
        mitad.EnviarAtaque(new Punto2D(), datos);
        assertFalse(mitad.puedeSubirNivel());
        mitad.subirNivel();
        assertEquals(2, mitad.getNivel());
        mitad.RecibirAtaque(ejercito(1, 0), datos);
        assertTrue(mitad.puedeSubirNivel());
        mitad.subirNivel();
        assertEquals(3, mitad.getNivel());
        assertEquals(1, mitad.getPoblacion());
    }

    @Test
    void enviarAtaqueMandaLaMitadDeLaPoblacion() {
        // Gives player 0 one trainer. The expected attack of 100 per soldier is written as 50 +
        // 50.
        datos.plusEntrenadores();
        Edificio establo = new Edificio(1, Soldiers.Establo, aqui, 0);
        Punto2D destino = new Punto2D(7, 7);
        // The building keeps half of its population, rounded down, and sends the rest. The trace
        // is 10 → 5, then 5 → 2, then 2 → 1, then 1 → 0, and the last send carries one soldier.
        Ejercito mitad = establo.EnviarAtaque(destino, datos);
        assertEquals(5, mitad.getSoldados());
        assertEquals(5, establo.getPoblacion());
        assertEquals(50 + 50, mitad.getAtaquePorSoldado());
        assertEquals(destino, mitad.getDestino());
        establo.EnviarAtaque(destino, datos);
        establo.EnviarAtaque(destino, datos);
        assertEquals(1, establo.getPoblacion());
        assertEquals(1, establo.EnviarAtaque(destino, datos).getSoldados());
        assertEquals(0, establo.getPoblacion());

        Edificio quieto = new Edificio(1, Soldiers.Establo, aqui, 0);
        // Sending to the building's own location produces an army with no soldiers and leaves the
        // population at 10.
        assertEquals(0, quieto.EnviarAtaque(new Punto2D(2, 3), datos).getSoldados());
        assertEquals(10, quieto.getPoblacion());
    }

    @Test
    void recibirAtaqueRefuerzaResisteOCambiaDeDueno() {
        Edificio propio = new Edificio(1, Soldiers.Cuartel, aqui, 0);
        // An army of the owner's own player is added to the population: 10 + 4 = 14.
        propio.RecibirAtaque(ejercito(4, 0), datos);
        assertEquals(14, propio.getPoblacion());

        // 30 people hit for 3000 and wipe out the 5 attackers, who kill one defender
        Edificio castillo = new Edificio(3, Soldiers.Castillo, aqui, 0);
        Ejercito debil = new Ejercito(5, 10, 10, Soldiers.Cuartel, 1, aqui, new Punto2D(9, 9));
        castillo.RecibirAtaque(debil, datos);
        assertEquals(0, debil.getSoldados());
        assertEquals(29, castillo.getPoblacion());
        assertEquals(0, castillo.getIdJugador());

        // 30 people hit for 360, killing 4 of 20 attackers, who empty the building
        Edificio cuartel = new Edificio(3, Soldiers.Cuartel, aqui, 0);
        // The 20 attackers have 90 defense each, so 360 damage kills 360 / 90 = 4 of them. The
        // remaining 16 take the building for player 1, which drops it to level 1 with 16 people.
        cuartel.RecibirAtaque(ejercito(20, 1), datos);
        assertEquals(1, cuartel.getIdJugador());
        assertEquals(1, cuartel.getNivel());
        assertEquals(16, cuartel.getPoblacion());
    }
}
