package uci.conquerors;

import java.io.Serializable;

import uci.conquerors.edificios.DataBuilding;
import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

/**
 * Edificios poseen un Nivel y ubicado en una posicion del mapa, y se almacenan
 * en una fotografia la referencia al Jugador poseedor y el tipo de Tropa que se
 * puede Entrenar
 */
class PhotoEdificio implements Serializable {

    Punto2D ubicacion;
    int nivel;
    double poblacion;
    int jugador;
    Soldiers tipo;

    public PhotoEdificio(Punto2D ubicacion, int nivel, double poblacion, int jugador, Soldiers tipo) {
        this.ubicacion = ubicacion;
        this.nivel = nivel;
        // Stored as a percentage of the capacity nivel*10. For example, nivel 2 with poblacion 15
        // gives 15*100/20 = 75.0. nivel 0 gives Infinity or NaN rather than an exception.
        this.poblacion = poblacion * 100 / (nivel * DataBuilding.POBLACION_NIVEL);
        this.jugador = jugador;
        this.tipo = tipo;
    }

    public Punto2D getUbicacion() {
        return ubicacion;
    }

    public int getNivel() {
        return nivel;
    }

    public double getPoblacion() {
        return poblacion;
    }

    public int getJugador() {
        return jugador;
    }

    public Soldiers getTipo() {
        return tipo;
    }
}
