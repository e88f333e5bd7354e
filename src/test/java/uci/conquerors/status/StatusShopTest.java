/*
 * Checks the edge values at which StatusShop grants its builder and coach flags, testing each one
 * just below and at its limit.
 */
package uci.conquerors.status;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StatusShopTest {

    @Test
    void constructorDesdeTreintaMonedasYMenosDeCienEdificiosEntrenadorDesdeCincuenta() {
        // 29 is one below the first-argument limit of 30.
        assertFalse(new StatusShop(29, 10).BuilderOficial());
        StatusShop treinta = new StatusShop(30, 99);
        assertTrue(treinta.BuilderOficial());
        assertFalse(treinta.CoachOficial());
        // Raising only the second argument from 99 to 100 turns the builder flag off.
        assertFalse(new StatusShop(30, 100).BuilderOficial());
        assertFalse(new StatusShop(49, 0).CoachOficial());
        // The coach flag holds at 50 even with a second argument of 100.
        assertTrue(new StatusShop(50, 100).CoachOficial());
    }
}
