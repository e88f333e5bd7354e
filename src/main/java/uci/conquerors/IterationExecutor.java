/*
 * Runs one player's Execute on a new thread and waits for it until a deadline. It returns the
 * player's actions, rethrows the exception Execute threw, or stops the thread and throws
 * TimeoutException.
 */
package uci.conquerors;

import java.util.List;
import java.util.concurrent.TimeoutException;

import uci.conquerors.jugador.Jugador;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;

class IterationExecutor {

    static List<Accion> execute(final Jugador jugador, final StatusGame ej, final StatusShop puede, long timeout) throws Exception {
        final Resultado resultado = new Resultado();
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    resultado.result = jugador.Execute(ej, puede);
                } catch (Exception ex) {
                    System.out.println(ex);
                    resultado.exception = ex;
                }
            }
        });
        t.start();

        // Turns the relative timeout in milliseconds into an absolute deadline.
        timeout += System.currentTimeMillis();
        // Waits in 50 ms joins. Only a non-null result ends the wait early, so when Execute
        // throws, or returns null, the loop runs until the deadline. A null result is then
        // reported as a timeout.
        while (resultado.result == null && System.currentTimeMillis() < timeout) {
            try {
                t.join(50);
            } catch (InterruptedException ex) {
                // ignore it
            }
        }
        if (resultado.exception != null) {
            t.stop();
            throw resultado.exception;
        } else if (resultado.result == null) {
            try {
                t.stop();
            } catch (Exception ex) {
                // ignore it
            }
            throw new TimeoutException();
        } else {
            return resultado.result;
        }
    }

    /**
     * The worker thread fills in one of these fields, and the calling thread reads it after
     * waiting.
     */
    private static class Resultado {

        List<Accion> result;
        Exception exception;
    }
}
