/*
 * Checks how an Ejercito moves. Its trip time is its distance divided by its troop's speed,
 * rounded up, and each Iterar call advances it along the straight line until the call that lands
 * it exactly on its destination returns true. The origin and destination are 5 points apart along
 * a 3-4-5 line.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

class EjercitoTest {

    private final Punto2D origen = new Punto2D(0, 0);
    private final Punto2D destino = new Punto2D(3, 4);

    private Ejercito ejercito(Soldiers tropa) {
        // The constructor takes the destination before the origin, so this army travels from (0,
        // 0) to (3, 4).
        return new Ejercito(1, 1, 1, tropa, 0, destino, origen);
    }

    @Test
    void elTiempoDelTrayectoDependeDeLaVelocidadDeLaTropa() {
        // 5 points at 0.02 per iteration, and at 0.08 (62.5 rounded up)
        assertEquals(250, ejercito(Soldiers.Castillo).getTiempo());
        assertEquals(250, ejercito(Soldiers.Cuartel).getTiempo());
        assertEquals(250, ejercito(Soldiers.Forja).getTiempo());
        assertEquals(63, ejercito(Soldiers.Establo).getTiempo());
    }

    @Test
    void llegaEnSuTiempoPasandoPorLaRecta() {
        Ejercito e = ejercito(Soldiers.Establo);
        // Before any iteration, the previous point is the origin.
        assertEquals(origen, e.getPuntoAnterior());
        for (int i = 1; i <= 25; i++) {
            assertFalse(e.Iterar());
        }
        // 25 * 0.08 = 2 points along the 3-4-5 line
        assertEquals(1.2, e.getPuntoActual().getX(), 1e-9);
        assertEquals(1.6, e.getPuntoActual().getY(), 1e-9);
        // The previous point is the one reached after 24 iterations, 24 × 0.08 = 1.92 points along
        // the line, and its x is 0.6 of that distance.
        assertEquals(1.92 * 0.6, e.getPuntoAnterior().getX(), 1e-9);
        for (int i = 26; i < 63; i++) {
            assertFalse(e.Iterar());
        }
        // The 63rd call, the rounded-up 62.5, is the first to return true, and the army then
        // stands exactly on the destination rather than near it.
        assertTrue(e.Iterar());
        assertEquals(destino, e.getPuntoActual());
    }
}
