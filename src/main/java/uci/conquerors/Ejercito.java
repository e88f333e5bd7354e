/*
 * Represents an army in transit from origen to destino, carrying soldiers with fixed per-soldier
 * attack and defense. Each Iterar call advances a step counter and reports arrival when it equals
 * the travel time Punto2D gives for the route and troop type. Current and previous positions are
 * computed by Punto2D from that counter. In combat, attack is soldiers times per-soldier attack,
 * and incoming attack removes soldiers rounded up, clamped at zero.
 */
package uci.conquerors;

import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

class Ejercito {

    private int soldados;
    private double ataquePorSoldado, defensaPorSoldado;
    private int posActual;
    private Soldiers tipoSoldados;
    private int propietarioJugador;
    private Punto2D destino;
    private Punto2D origen;

    public int getSoldados() {
        return soldados;
    }

    public double getAtaquePorSoldado() {
        return ataquePorSoldado;
    }

    public double getDefensaPorSoldado() {
        return defensaPorSoldado;
    }

    public int getPosActual() {
        return posActual;
    }

    public Soldiers getTipoSoldados() {
        return tipoSoldados;
    }

    public int getPropietarioJugador() {
        return propietarioJugador;
    }

    public Punto2D getDestino() {
        return destino;
    }

    public Punto2D getOrigen() {
        return origen;
    }

    public Ejercito(int soldados, double ataquePorSoldado, double defensaPorSoldado, Soldiers tipoSoldados, int propietarioJugador, Punto2D destino, Punto2D origen) {
        this.soldados = soldados;
        this.ataquePorSoldado = ataquePorSoldado;
        this.defensaPorSoldado = defensaPorSoldado;
        this.tipoSoldados = tipoSoldados;
        this.propietarioJugador = propietarioJugador;
        this.destino = destino;
        this.origen = origen;
        this.posActual = 0;
    }

    /**
     * Returns true only on the call where posActual equals getTiempo, and false on later calls.
     * The counter is incremented before the comparison, so a travel time of zero is never matched.
     */
    public boolean Iterar() {
        posActual++;
        return posActual == getTiempo();
    }

    public void recibirAtaque(double ataque) {
        // Losses round up unless the division is exact: an attack of 100 against a defense of 30
        // gives 3.33 + 1, truncated to 4 soldiers lost.
        double soldadosPerdidos = ataque / defensaPorSoldado + (ataque % defensaPorSoldado == 0 ? 0 : 1);
        soldados -= (int) soldadosPerdidos;
        if (soldados <= 0) {
            soldados = 0;
        }
    }

    public double capacidadAtaque() {
        return soldados * ataquePorSoldado;
    }

    /**
     * Recomputed from Punto2D on every call rather than stored.
     */
    public int getTiempo() {
        return Punto2D.trayectoTiempo(origen, destino, tipoSoldados);
    }

    public Punto2D getPuntoActual() {
        return Punto2D.calculatePosition(posActual, origen, destino, tipoSoldados);
    }

    public Punto2D getPuntoAnterior() {
        return Punto2D.calculatePosition(posActual - 1, origen, destino, tipoSoldados);
    }
}
