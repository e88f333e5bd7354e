/*
 * Checks IterationExecutor.execute with two failing tactics. An exception thrown by a tactic
 * reaches the caller as the same exception type, and a tactic that never returns makes the call
 * throw TimeoutException, after which its thread must end within five seconds.
 */
package uci.conquerors;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

import uci.conquerors.jugador.Jugador;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;

class IterationExecutorTest {

    /**
     * Records the thread that runs Execute, so the test can wait for it to end after the timeout.
     */
    private Thread hilo;

    private List<Accion> ejecutar(Jugador jugador) throws Exception {
        // An empty game state and shop are enough because neither tactic reads them. The last
        // argument is the limit that the slow tactic exceeds.
        return IterationExecutor.execute(jugador, new StatusGame(0, 1, 0, 0, new LinkedList<>(), new LinkedList<>()), new StatusShop(0, 0), 300);
    }

    @Test
    void laExcepcionDeLaTacticaLlegaAlJuego() {
        assertThrows(IllegalStateException.class, () -> ejecutar(new Jugador() {
            public List<Accion> Execute(StatusGame ej, StatusShop puede) {
                throw new IllegalStateException();
            }

            public String MyName() {
                return "Falla";
            }
        }));
    }

    @Test
    void laTacticaQueSePasaDelTiempoSeDetiene() throws Exception {
        assertThrows(TimeoutException.class, () -> ejecutar(new Jugador() {
            public List<Accion> Execute(StatusGame ej, StatusShop puede) {
                hilo = Thread.currentThread();
                // This loop never returns, so only the executor's limit can end the call.
                while (true) {
                    Thread.onSpinWait();
                }
            }

            public String MyName() {
                return "Lenta";
            }
        }));
        // The join waits at most 5000 ms, and the thread must no longer be alive after it.
        hilo.join(5000);
        assertFalse(hilo.isAlive());
    }
}
