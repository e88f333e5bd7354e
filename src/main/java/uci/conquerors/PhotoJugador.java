/*
 * Value object copying one player's counters at snapshot time, together with the display name, for
 * the scoreboard and for saved games.
 */
package uci.conquerors;

import java.io.Serializable;

/**
 * Clase para tener los datos del Jugador por iteracion
 *
 */
class PhotoJugador implements Serializable {

    int id;
    int coins;
    int points;
    String name;
    int cantsEdif;
    int cantsEjer;
    int oficialConstructor;
    int oficialEntrenador;

    public int getOficialConstructor() {
        return oficialConstructor;
    }

    public int getOficialEntrenador() {
        return oficialEntrenador;
    }

    public int getCantsEjer() {
        return cantsEjer;
    }

    public int getId() {
        return id;
    }

    public int getCoins() {
        return coins;
    }

    public int getPoints() {
        return points;
    }

    public String getName() {
        return name;
    }

    public int getCantsEdif() {
        return cantsEdif;
    }

    /**
     * Copies primitive values, so later changes in the player data do not alter this snapshot. The
     * officer counts come from cantidadConstructores and cantidadEntrenadores.
     */
    public PhotoJugador(ContendorDatosJugador cdj, String name) {
        this.id = cdj.id;
        this.coins = cdj.cantidadMonedas;
        this.points = cdj.cantidadPuntos;
        this.name = name;
        this.cantsEdif = cdj.cantidadEdificios;
        this.cantsEjer = cdj.cantidadEjercitos;
        this.oficialConstructor = cdj.cantidadConstructores;
        this.oficialEntrenador = cdj.cantidadEntrenadores;
    }
}
