package uci.conquerors;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import uci.conquerors.jugador.Jugador;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;

/**
 * Proposito : Controlar La logica de juego y el consumo de tiempo que demora
 * cada jugador en ejecutar su estrategia.
 *
 * Atributos : * Terreno : Para registrar el estado actual de la partida *
 * Jugadores : Colocar los jugadores que compiten
 */
class Juego {

    private Terreno terreno;
    private ContendorJugador[] jugadores;
    

    public ContendorJugador[] getJugadores() {
        return jugadores;
    }
    private int iteracion;
   

    /**
     * Each class must implement Jugador and have an accessible no-argument constructor. Player ids
     * equal their array index, 0..n-1.
     */
    public Juego(Class<?>[] jugadoresClass) throws InstantiationException, IllegalAccessException {
        jugadores = new ContendorJugador[jugadoresClass.length];

        int[] ids = new int[jugadoresClass.length];

        for (int i = 0; i < jugadoresClass.length; i++) {
            jugadores[i] = new ContendorJugador((Jugador) jugadoresClass[i].newInstance(), i);
            ids[i] = i;
        }

        // If Terreno construction fails, the error is printed and passed on to the caller.
        try {
            terreno = new Terreno(ids, 5);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        iteracion = 0;
        System.out.println(this.getClass().toString() + ": Iniciado el Juego con " + jugadoresClass.length + " jugadores.");
    }

    /**
     * Proposito Ejecutar la Estrategia de cada Jugador Relacion de Metodos :
     * Terreno CrearEstado : recoge información para el estado de juego que
     * puede observar cada Jugador Jugadores Execute : ejecuta la estrategia de
     * cada Jugador y retorna las acciones a ejecutar
     * Terreno execAcciones : dado las acciones solicitadas por cada jugador las
     * ejecuta en el juego
     *
     * Cada jugador se ejecuta en su propio hilo, que se detiene si excede el
     * timeout pactado.
     */
    void Iterar() {
        // The counter is incremented first, so the first turn sees iteration 1.
        this.iteracion++;
        terreno.Iterar();
        // Players act in index order. Each player's actions are applied before the next player's
        // state is built, so later players see the earlier players' moves.
        for (int i = 0; i < jugadores.length; i++) {
            ContendorJugador contendorJugador = jugadores[i];
            if (terreno.puedeIterar(contendorJugador.id)) {
                List<Accion> accions = null;
                try {
                    StatusGame estadoJuego = this.terreno.CrearEstado(contendorJugador.id, iteracion);
                    StatusShop estadoTienda = this.terreno.puedeComprar(contendorJugador.id);
                    // Each player gets 10000 ms per iteration. On a timeout or exception
                    // ExecAcciones is skipped, so none of that player's actions apply this
                    // iteration.
                    accions = IterationExecutor.execute(contendorJugador.getJugador(), estadoJuego, estadoTienda, Constants.TIME_EXEC);
                    this.terreno.ExecAcciones(accions, contendorJugador.id);
                } catch (TimeoutException e) {
                    System.out.println(this.getClass().toString() + ": El jugador " + contendorJugador.jugador.MyName() + " ha excedido el tiempo de ejecucion.");
                } catch (InterruptedException e) {
                    System.out.println("FATAL!!!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Proposito : Esta operación realiza un número fijo de iteraciones del
     * juego invocando a la operación Iterar.
     * <p>
     * Tras cada iteración almacena el estado actual del juego como una foto y
     * retorna la lista de fotos.
     * </p>
     * <p>
     * Cada Fotografía contiene:
     * <UL><LI>Una lista de las fotografías de cada edificio que exista en el
     * juego en la iteración correspondiente a la foto.</LI>
     * <LI>Una lista de la foto de cada ejército en movimiento en la iteración correspondiente a la foto.</LI>
     * <LI>Una lista con los datos desplegables por tablero de cada jugador en la iteración correspondiente a la foto.</LI></UL>
     * </p>
     */
    public List<PhotoState> PhotoJuego() {
        System.out.println(this.getClass().toString() + ": Comenzando Iteraciones");
        List<PhotoState> photoStates = new LinkedList<PhotoState>();
        // Runs 12000 iterations and keeps one snapshot each, so all 12000 stay in memory. In the
        // worst case each player adds 10 s per iteration.
        for (int i = 0; i < Constants.ITERATIONS; i++) {
            this.Iterar();
            photoStates.add(new PhotoState(this.terreno, jugadores));
        }
        System.out.println(this.getClass().toString() + ": Fin de Iteraciones");
        return photoStates;
    }
}
