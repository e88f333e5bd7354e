package uci.conquerors;

import uci.conquerors.jugador.Jugador;

/**
 * Asocia un jugador con su id
 */
class ContendorJugador {

    Jugador j;
    int id;

    public Jugador getJugador() {
        return j;
    }

    public int getId() {
        return id;
    }

    /**
     * Calls j.MyName() at once, so j must not be null.
     */
    public ContendorJugador(Jugador j, int id) {
        this.j = j;
        this.id = id;
        System.out.println(getClass().toString() + ": Iniciado el jugador " + j.MyName() + " con id " + id + ".");
    }
}
