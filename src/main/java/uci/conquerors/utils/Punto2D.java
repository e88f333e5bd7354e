package uci.conquerors.utils;

import java.io.Serializable;

import uci.conquerors.edificios.DataBuilding;
import uci.conquerors.enums.Soldiers;

/**
 * Punto del mapa, en puntos del terreno. Se guarda en cada PhotoState, por eso es Serializable, y
 * se compara por sus coordenadas.
 */
public class Punto2D implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double x;
    private final double y;

    public Punto2D() {
        this(0, 0);
    }

    public Punto2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Distancia en linea recta hasta otro punto.
     */
    public double DistanciaA(Punto2D otro) {
        return Math.hypot(otro.x - x, otro.y - y);
    }

    /**
     * Puntos que avanza por iteracion un ejercito de esa tropa.
     */
    private static double velocidad(Soldiers tropa) {
        switch (tropa) {
            case Castillo:
                return DataBuilding.CASTILLO_VELOCIDAD;
            case Cuartel:
                return DataBuilding.CUARTEL_VELOCIDAD;
            case Establo:
                return DataBuilding.ESTABLO_VELOCIDAD;
            default:
                return DataBuilding.FORJA_VELOCIDAD;
        }
    }

    /**
     * Iteraciones que necesita la tropa para ir de origen a destino, redondeadas hacia arriba.
     */
    public static int trayectoTiempo(Punto2D origen, Punto2D destino, Soldiers tropa) {
        return (int) Math.ceil(origen.DistanciaA(destino) / velocidad(tropa));
    }

    /**
     * Punto de la recta de origen a destino al que llega la tropa tras paso iteraciones: el origen
     * con paso <= 0, el destino desde el tiempo del trayecto en adelante.
     */
    public static Punto2D calculatePosition(int paso, Punto2D origen, Punto2D destino, Soldiers tropa) {
        if (paso <= 0) {
            return origen;
        }
        if (paso >= trayectoTiempo(origen, destino, tropa)) {
            return destino;
        }
        double avance = paso * velocidad(tropa) / origen.DistanciaA(destino);
        return new Punto2D(origen.x + (destino.x - origen.x) * avance, origen.y + (destino.y - origen.y) * avance);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Punto2D)) {
            return false;
        }
        Punto2D otro = (Punto2D) obj;
        return Double.compare(x, otro.x) == 0 && Double.compare(y, otro.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(x) + Double.hashCode(y);
    }
}
