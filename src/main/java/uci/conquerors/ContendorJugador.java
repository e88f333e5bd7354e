package uci.conquerors;

import uci.conquerors.jugador.Jugador;

/**
 * Asocia un jugador con su id
 */
class ContendorJugador {

    Jugador jugador;
    int id;

    public Jugador getJugador() {
        return jugador;
    }

    public int getId() {
        return id;
    }

    /**
     * Calls jugador.MyName() at once, so jugador must not be null.
     */
    public ContendorJugador(Jugador jugador, int id) {
        this.jugador = jugador;
        this.id = id;
        System.out.println(getClass().toString() + ": Iniciado el jugador " + jugador.MyName() + " con id " + id + ".");
    }
}
