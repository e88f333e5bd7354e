/*
 * Snapshot of one iteration. Every building, army and player in the given Terreno and contenders
 * is converted into the matching Photo object. Its fields are LinkedLists of classes from the game
 * package, which SavedGame's allow-list accepts on load.
 */
package uci.conquerors;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Fotografia del estado del juego en una iteracion, esto es posible ser obtenido 
 * por librerias de serializacion.
 * 
 */
class PhotoState implements Serializable {

    LinkedList<PhotoEdificio> edificios;
    LinkedList<PhotoEjercito> ejercitos;
    LinkedList<PhotoJugador> jugadores;

    public LinkedList<PhotoEdificio> getEdificios() {
        return edificios;
    }

    public LinkedList<PhotoEjercito> getEjercitos() {
        return ejercitos;
    }

    public LinkedList<PhotoJugador> getJugadores() {
        return jugadores;
    }

    public PhotoState(Terreno terreno, ContendorJugador[] contendorJugador) {
        // Copies the buildings into a LinkedList first and then walks it by index. Each get(i) on
        // a LinkedList walks the list, so the loop cost grows with the square of the count.
        LinkedList<Edificio> ed = new LinkedList<Edificio>(terreno.getEdificios());
        edificios = new LinkedList<PhotoEdificio>();
        for (int i = 0; i < ed.size(); i++) {
            Edificio edificio = ed.get(i);
            edificios.add(new PhotoEdificio(edificio.getUbicacion(),
                    edificio.getNivel(),
                    edificio.getPoblacion(),
                    edificio.getIdJugador(),
                    edificio.getTropa()));
        }
        LinkedList<Ejercito> ej = new LinkedList<Ejercito>(terreno.getEjercitos());
        ejercitos = new LinkedList<PhotoEjercito>();
        for (int i = 0; i < ej.size(); i++) {
            Ejercito ejercito = ej.get(i);
            ejercitos.add(new PhotoEjercito(ejercito.getPuntoActual(),
                    ejercito.getPuntoAnterior(),
                    ejercito.getPosActual(),
                    ejercito.getSoldados(),
                    ejercito.getPropietarioJugador(),
                    ejercito.getTipoSoldados()));
        }
        jugadores = new LinkedList<PhotoJugador>();
        for (int i = 0; i < contendorJugador.length; i++) {
            ContendorJugador cj = contendorJugador[i];
            // Player data is looked up by the contender's id, and the name is read from the
            // player's MyName each time a snapshot is taken.
            ContendorDatosJugador cdj = terreno.getJugador(cj.getId());
            jugadores.add(new PhotoJugador(cdj,cj.getJugador().MyName()));
        }
    }
}
