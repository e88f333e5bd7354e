/*
 * Keeps the game board: buildings stored by grid cell, per-player data stored by id (the computer
 * defender uses -1), and the armies in transit. The constructor gives every listed player a
 * four-building villa and adds extra computer-owned buildings. ExecAcciones turns one player's
 * action list into level-ups, new armies and hires. Iterar advances every building and army and
 * settles arriving armies, moving points, coins and building counts between player entries.
 * CrearEstado builds a per-player view from a board snapshot that is cached per iteration number.
 */
package uci.conquerors;

import java.time.LocalTime;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import uci.conquerors.edificios.DataBuilding;
import uci.conquerors.enums.Soldiers;
import uci.conquerors.jugador.acciones.Accion;
import uci.conquerors.jugador.acciones.AccionAtacar;
import uci.conquerors.jugador.acciones.AccionSubirNivel;
import uci.conquerors.jugador.acciones.ContratarOficialConstructor;
import uci.conquerors.jugador.acciones.ContratarOficialEntrenador;
import uci.conquerors.oficiales.DataOficial;
import uci.conquerors.status.StatusArmy;
import uci.conquerors.status.StatusBuilding;
import uci.conquerors.status.StatusGame;
import uci.conquerors.status.StatusShop;
import uci.conquerors.utils.Punto2D;

class Terreno
{
    /**
     * Keyed by player id, with an entry at -1 for the computer. Both Iterar and ExecAcciones look
     * owners up here, so every owner id on a building needs an entry.
     */
    TreeMap<Integer,ContendorDatosJugador> jugadores = new TreeMap<Integer,ContendorDatosJugador>();
    /**
     * Keyed by P2toInt of the building's location. A cell holds at most one building, and nothing
     * in this class removes an entry.
     */
    TreeMap<Integer,Edificio> edifDictionary;
    List<Ejercito> ejercitos;

    public ContendorDatosJugador getJugador(int jugador)
    {
        return  jugadores.get(jugador);
    }

    public Collection<Edificio> getEdificios()
    {
        return edifDictionary.values();
    }


    public List<Ejercito> getEjercitos()
    {
        return  ejercitos;
    }

    /**
     * Packs a cell into one key as 35*x + y. For example, (2,3) gives 73. Two cells share a key
     * only if y reaches 35.
     */
    private int P2toInt(Punto2D p2)
    {
        return (int) (35.0*p2.getX() + p2.getY() );
    }

    ///jugadores representa un arreglo con todos los jugadores; el id -1 se reserva para la defensa PC
    public Terreno(int[] jugadores,int extra)
    {
        this.jugadores = new TreeMap<Integer,ContendorDatosJugador>();
        ejercitos = new LinkedList<Ejercito>();
        edifDictionary = new TreeMap<Integer,Edificio>();
        /*ubicacion PC*/

        ContendorDatosJugador cdjPC = new ContendorDatosJugador(-1); //PC
        cdjPC.setCantidadEdificios(0);
        cdjPC.setCantidadMonedas(0);
        cdjPC.setCantidadPuntos(0);
        cdjPC.setCantidadEjercitos(0);
        this.jugadores.put(cdjPC.getId(),cdjPC);



        /*ubicaciones jugadores*/
        for (int i = 0; i<jugadores.length;i++)
        {
            ContendorDatosJugador cdj = new ContendorDatosJugador(jugadores[i]);
            // crearVilla places exactly four buildings for this id, which matches the count of 4
            // set just below.
            crearVilla(cdj.getId());


            cdj.setCantidadEdificios(4);
            cdj.setCantidadMonedas(0);
            cdj.setCantidadPuntos(0);
            cdj.setCantidadEjercitos(0);
            this.jugadores.put(cdj.getId(), cdj);
        }

        /*construir otras ubicaciones*/
        Random rand = new Random(LocalTime.now().toNanoOfDay());
        for (int i = 0; i<extra;i++)
        {
            // Each extra round adds one computer building of each of the four types. Each level is
            // nextInt(POBLACION_NIVEL_MAX)+1, so it runs from 1 to POBLACION_NIVEL_MAX.
            colocarEdificio(-1,rand.nextInt(DataBuilding.POBLACION_NIVEL_MAX)+1,Soldiers.Castillo);
            colocarEdificio(-1,rand.nextInt(DataBuilding.POBLACION_NIVEL_MAX)+1,Soldiers.Cuartel);
            colocarEdificio(-1,rand.nextInt(DataBuilding.POBLACION_NIVEL_MAX)+1,Soldiers.Establo);
            colocarEdificio(-1,rand.nextInt(DataBuilding.POBLACION_NIVEL_MAX)+1,Soldiers.Forja);
        }

        System.out.println(this.getClass() + ": Terreno Creado");
    }

    private void crearVilla(int jugador)
    {
        boolean esperando = true;
        Random rand = new Random(LocalTime.now().toNanoOfDay());
        int x = 0;
        int y = 0;
        while(esperando)
        {
            // The corner is drawn with x in 0..26 and y in 0..7, so the 5x5 block can reach x=30
            // and y=11.
            x = rand.nextInt(27);
            y = rand.nextInt(8);

            // This quickly rejects an occupied corner; the block scan below would also catch it.
            if(edifDictionary.containsKey(P2toInt(new Punto2D(x,y))))
                continue;

            boolean can = true;
            // The scan checks every cell of the 5x5 block x..x+4 by y..y+4. A villa is placed only
            // on a completely empty block, so the four retry loops below always find free cells
            // among the 25.
            for (int xi = x; xi < x + 5;xi++)
            {
                for (int yi = y; yi < y + 5;yi++)
                {
                    if(edifDictionary.get(P2toInt(new Punto2D(xi,yi)))!=null)
                        can = false;
                }
            }

            if(can)
            {
                /*ubicaciones*/
                Punto2D temp1 = new Punto2D(x+rand.nextInt(5), y+rand.nextInt(5));
                while (edifDictionary.get(P2toInt(temp1)) != null)
                    temp1 = new Punto2D(x+rand.nextInt(5), y+rand.nextInt(5));
                // The castle starts at level 3, while the other three buildings start at level 1.
                edifDictionary.put(P2toInt(temp1), new Edificio(3,Soldiers.Castillo,temp1,jugador));

                Punto2D temp2 = new Punto2D(x+rand.nextInt(5), y+rand.nextInt(5));
                while (edifDictionary.get(P2toInt(temp2)) != null)
                    temp2 = new Punto2D(x+rand.nextInt(5), y+rand.nextInt(5));
                edifDictionary.put(P2toInt(temp2), new Edificio(1,Soldiers.Cuartel,temp2,jugador));

                Punto2D temp3 = new Punto2D(x+rand.nextInt(5), y+rand.nextInt(5));
                while (edifDictionary.get(P2toInt(temp3)) != null)
                    temp3 = new Punto2D(x+rand.nextInt(5), y+rand.nextInt(5));
                edifDictionary.put(P2toInt(temp3), new Edificio(1,Soldiers.Establo,temp3,jugador));

                Punto2D temp4 = new Punto2D(x+rand.nextInt(5), y+rand.nextInt(5));
                while (edifDictionary.get(P2toInt(temp4)) != null)
                    temp4 = new Punto2D(x+rand.nextInt(5), y+rand.nextInt(5));
                edifDictionary.put(P2toInt(temp4), new Edificio(1,Soldiers.Forja,temp4,jugador));

                esperando = false;
            }
        }
    }

    private void colocarEdificio(int jugador,int nivel,Soldiers tropa)
    {
        boolean esperando = true;
        Random rand = new Random(LocalTime.now().toNanoOfDay());

        // Places a building only while the map holds 100 buildings or fewer; past that it places
        // nothing and returns.
        while(esperando && Constants.MAX_BUILD>=edifDictionary.values().size())
        {
            int x = rand.nextInt(Constants.FIELD_LENGTH);
            int y = rand.nextInt(Constants.FIELD_WIDTH);
            // A random cell is retried until an empty one is found. The loop ends only on success
            // or when the map count exceeds the limit.
            if(edifDictionary.get(P2toInt(new Punto2D(x,y)))==null)
            {
                edifDictionary.put(P2toInt(new Punto2D(x,y)),new Edificio(nivel,tropa, new Punto2D(x,y),jugador));
                esperando = false;
            }

        }
    }

    public void Iterar()
    {
        // All buildings advance before any army, so an army that arrives this step meets a
        // building that has already been updated.
        for(Map.Entry<Integer,Edificio> entry: edifDictionary.entrySet())
            entry.getValue().Iterar();

        for (int i = 0; i < ejercitos.size();i++) {
            // When the army's Iterar returns true, the army is resolved against the building at
            // its destination. The destination was checked to exist when the army was created in
            // ExecAcciones.
            if(ejercitos.get(i).Iterar())
            {
                Punto2D destino = ejercitos.get(i).getDestino();
                int prop = edifDictionary.get(P2toInt(destino)).getIdJugador();

                // The defender's player data is passed so the building can use its owner's bonuses
                // when it resolves the fight.
                edifDictionary.get(P2toInt(destino)).RecibirAtaque(ejercitos.get(i),jugadores.get(edifDictionary.get(P2toInt(destino)).getIdJugador()));
                int newProp =  edifDictionary.get(P2toInt(destino)).getIdJugador();

                // When ownership changes, the new owner gains points, coins and one building. The
                // old owner loses points and one building, unless that owner is the computer (-1).
                if(prop!=newProp)
                {
                    jugadores.get(newProp).plusPuntos(Constants.POINTS_PER_CONQUISTAR_BUILDING);
                    jugadores.get(newProp).plusMonedas(Constants.COINS_PER_CONQUISTAR_BUILDING);
                    if(prop!=-1)
                        jugadores.get(prop).minusPuntos(Constants.POINTS_PER_PERDER_BUILDING);
                    jugadores.get(newProp).plusEdificio();
                    if(prop!=-1)
                        jugadores.get(prop).minusEdificio();
                }else if(prop!=ejercitos.get(i).getPropietarioJugador() && prop!=-1)
                {
                    jugadores.get(prop).plusPuntos(Constants.POINTS_PER_GANAR_BUILDING_DEFENSE);
                   //propietario PC no se suman puntos
                }

                jugadores.get(ejercitos.get(i).getPropietarioJugador()).minusEjercitos();
                // Removing the army shifts the later elements down one place, so i is decremented
                // to avoid skipping the next army.
                ejercitos.remove(i);
                i--;
            }
        }
    }

    public boolean puedeIterar(int jugador)
    {
        // A player with no buildings left cannot act.
        return jugadores.get(jugador).getCantidadEdificios()>0;
    }

    public StatusShop puedeComprar(int jugador)
    {
        // The shop status takes the player's coins and the total number of buildings on the map,
        // including everyone's.
        return new StatusShop(jugadores.get(jugador).getCantidadMonedas(),edifDictionary.values().size());
    }

    public void ExecAcciones(List<Accion> accions,int jugador)
    {
        // Actions run in list order, so an earlier action can change the coins, ownership or army
        // count that a later one checks.
        for (int i = 0; i < accions.size();i++)
        {
            Accion accion = accions.get(i); // obtengo acion
            // A level-up applies only if the origin cell has a building, jugador owns it, and the
            // building allows it. Each successful level-up earns points.
            if (accion instanceof AccionSubirNivel && edifDictionary.containsKey(P2toInt(accion.getOrigen()))) //subir nivel
            {
                int prop = edifDictionary.get(P2toInt(accion.getOrigen())).getIdJugador();
                if(prop==jugador)
                {
                    if(edifDictionary.get(P2toInt(accion.getOrigen())).puedeSubirNivel())
                    {
                        edifDictionary.get(P2toInt(accion.getOrigen())).subirNivel();
                        jugadores.get(prop).plusPuntos(Constants.POINTS_PER_UP_LEVEL_BUILDING);
                    }
                }
            }else if(accion instanceof AccionAtacar && edifDictionary.containsKey(P2toInt(accion.getOrigen()))) // atacar
            {
                AccionAtacar accionAtacar = (AccionAtacar)accion;
                int prop = edifDictionary.get(P2toInt(accion.getOrigen())).getIdJugador();
                if(prop==jugador)
                {
                    //verifico que no pueda hacer juagadas invalidas
                    if(edifDictionary.get(P2toInt(accionAtacar.getDestino())) != null)
                    {
                        // A player may have at most buildings * ARMYS_PER_BUILD armies in flight.
                        // With 4 buildings, that is four times the constant.
                        if(jugadores.get(jugador).getCantidadEjercitos()<jugadores.get(jugador).getCantidadEdificios()*Constants.ARMYS_PER_BUILD)
                        {
                            Ejercito e = edifDictionary.get(P2toInt(accion.getOrigen())).EnviarAtaque(accionAtacar.getDestino(),jugadores.get(jugador));
                            // An army with no soldiers is discarded and does not count against the
                            // limit.
                            if(e.getSoldados()>0)
                            {
                                ejercitos.add(e);
                                jugadores.get(jugador).plusEjercitos();
                            }
                        }
                    }
                }
            }
            else if(accion instanceof ContratarOficialConstructor) // contratar constructor
            {
                 ContratarOficialConstructor coc = (ContratarOficialConstructor)accion;

                 // The hire succeeds only if the player can pay and the map is below MAX_BUILD. It
                 // places a level-1 building of the requested troop at a random free cell on the
                 // whole field.
                 if(jugadores.get(jugador).getCantidadMonedas()>=DataOficial.MONEDAS_CONTRATAR_CONSTRUCTOR && edifDictionary.values().size()<Constants.MAX_BUILD)
                 {
                     colocarEdificio(jugador,1,coc.getTropa());
                     jugadores.get(jugador).minusMonedas(DataOficial.MONEDAS_CONTRATAR_CONSTRUCTOR);
                     jugadores.get(jugador).plusEdificio();
                     jugadores.get(jugador).plusConstructores();
                 }
            }
            else if(accion instanceof ContratarOficialEntrenador) // contratar entrenador
            {
                // A trainer costs coins only; it places nothing on the map.
                if(jugadores.get(jugador).getCantidadMonedas()>=DataOficial.MONEDAS_CONTRATAR_ENTRENADOR)
                {
                    jugadores.get(jugador).minusMonedas(DataOficial.MONEDAS_CONTRATAR_ENTRENADOR);
                    jugadores.get(jugador).plusEntrenadores();
                }
            }
        }
    }

    /**
     * These fields cache the board snapshot for the iteration number last seen; the starting value
     * -1 forces the first build.
     */
    private int temp_iteracion=-1;
    List<StatusBuilding> temp_edificios = new LinkedList<StatusBuilding>();
    List<StatusArmy> temp_ejercitos = new LinkedList<StatusArmy>();

    public StatusGame CrearEstado(int jugador,int niteracion)
    {
        // The building and army lists are rebuilt only when the iteration number changes. Every
        // player asking in the same iteration shares the lists, which show the board as it was at
        // the first call.
        if(temp_iteracion!= niteracion) {
            temp_iteracion= niteracion;
            temp_edificios = new LinkedList<StatusBuilding>();
            LinkedList<Edificio> coll = new LinkedList<Edificio>(edifDictionary.values());
            for (int i = 0; i<coll.size();i++)
            {
                Edificio edificio = coll.get(i);
                // Attack, defense and the two army figures are computed with the owner's player
                // data, so they include that owner's bonuses.
                StatusBuilding estadoEdificio = new StatusBuilding(edificio.getUbicacion(), edificio.getNivel(), edificio.getPoblacion(), edificio.getCapacidadAtaque(jugadores.get(edificio.getIdJugador())), edificio.getCapacidadDefensa(jugadores.get(edificio.getIdJugador())), edificio.getIdJugador(), edificio.getTropa(), edificio.EjAtaque(jugadores.get(edificio.getIdJugador())), edificio.EjDefensa(jugadores.get(edificio.getIdJugador())));
                temp_edificios.add(estadoEdificio);
            }

            temp_ejercitos = new LinkedList<StatusArmy>();
            for (int i = 0; i<ejercitos.size();i++)
            {
                Ejercito ejercito = ejercitos.get(i);
                // The third value is the remaining travel, getTiempo minus getPosActual.
                temp_ejercitos.add(new StatusArmy(ejercito.getOrigen(),ejercito.getDestino(),ejercito.getTiempo()-ejercito.getPosActual(),ejercito.getPropietarioJugador()));
            }
        }
        // Only the points and coins in the result are specific to the player; the lists are
        // shared.
        return  new StatusGame(jugador,niteracion,jugadores.get(jugador).getCantidadPuntos(),jugadores.get(jugador).getCantidadMonedas(),temp_edificios,temp_ejercitos);
    }
}
