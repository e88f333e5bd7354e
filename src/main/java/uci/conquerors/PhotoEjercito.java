/*
 * Snapshot of a moving army: its position, size, owner and troop type, plus a direction and an
 * animation frame derived from its last step.
 */
package uci.conquerors;

import java.io.Serializable;

import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

/**
 * Los ejercito son descritos por su imagen dependiendo de hacia donde se mueve
 * y cual fue la ultima vez que se movio
 *
 */
class PhotoEjercito implements Serializable {

    Punto2D punto;
    Trayecto trayecto;
    int image;
    int tamano;
    int idJugador;
    Soldiers tropa;

    public Trayecto getTrayecto() {
        return trayecto;
    }

    public int getIdJugador() {
        return idJugador;
    }

    public Soldiers getTropa() {
        return tropa;
    }

    /**
     * At path position 0 the direction is D. Otherwise a horizontal change wins: previous (5,3) to
     * current (4,3) gives L. With equal X, (4,5) to (4,3) gives U, and any other case, including
     * no movement, gives D.
     */
    public PhotoEjercito(Punto2D actual, Punto2D anterior, int posActual, int tamano, int idJugador, Soldiers tropa) {
        this.punto = actual;
        this.tamano = tamano;
        this.idJugador = idJugador;
        this.tropa = tropa;
        if (posActual == 0) {
            trayecto = Trayecto.D;
        } else {
            if (anterior.getX() > punto.getX()) {
                trayecto = Trayecto.L;
            } else if (anterior.getX() < punto.getX()) {
                trayecto = Trayecto.R;
            } else {
                if (anterior.getY() > punto.getY()) {
                    trayecto = Trayecto.U;
                } else {
                    trayecto = Trayecto.D;
                }
            }
        }
        // The frame index cycles through 0..7 as the path position grows. For example, position 10
        // gives frame 2.
        image = posActual % 8;
    }

    public Punto2D puntoActual() {
        return this.punto;
    }
}
