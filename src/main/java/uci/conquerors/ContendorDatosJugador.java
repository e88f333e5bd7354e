/*
 * Keeps one player's running counters (buildings, coins, points, armies, trainers and builders)
 * under a fixed id, each with a setter and increment or decrement helpers. The minus methods
 * subtract with no floor, so a count can go below zero, and the plus methods do no overflow check.
 * The trainer count alone drives PlusAtaque and PlusDefensa, which Edificio adds to its
 * per-soldier values in combat and when forming an Ejercito.
 */
package uci.conquerors;

import uci.conquerors.oficiales.DataOficial;

/**
 * Información de los jugadors
 * cantidadEdificios es la cantidad de edificios del juugador
 * cantidadMonedas es la cantidad de monedas de un jugador
 * cantidadPuntos es la cantidad de puntos de un jugador
 * cantidadEjercitos es la cantidad de ejercitos del jugador
 */
      
class ContendorDatosJugador{
    /**
     * The id is set only by the constructor and has no setter.
     */
    int id;
    int cantidadEdificios, cantidadMonedas, cantidadPuntos, cantidadEjercitos;

    public int getId() {
        return id;
    }

    public ContendorDatosJugador(int id) {
        this.id = id;
        // Every construction prints the class name and id to standard output.
        System.out.println(getClass().toString() + ": Datos del jugador  con id " + id + ".");
    }

    public int getCantidadEdificios() {
        return cantidadEdificios;
    }

    public void setCantidadEdificios(int cantidadEdificios) {
        this.cantidadEdificios = cantidadEdificios;
    }
    
    public void plusEdificio() {
        this.cantidadEdificios++;
    }    
    
    public void minusEdificio() {
        this.cantidadEdificios--;
    }

    public int getCantidadMonedas() {
        return cantidadMonedas;
    }

    public void setCantidadMonedas(int cantidadMonedas) {
        this.cantidadMonedas = cantidadMonedas;
    }
    
    /**
     * A negative argument lowers the total instead; the amount is not validated.
     */
    public void plusMonedas(int plus) {
        this.cantidadMonedas += plus;
    }
    
    public void minusMonedas(int minus) {
        this.cantidadMonedas -= minus;
    }

    public int getCantidadPuntos() {
        return cantidadPuntos;
    }

    public void setCantidadPuntos(int cantidadPuntos) {
        this.cantidadPuntos = cantidadPuntos;
    }
    
    public void plusPuntos(int plus) {
        this.cantidadPuntos += plus;
    }
    
    public void minusPuntos(int minus) {
        this.cantidadPuntos -= minus;
    }

    public int getCantidadEjercitos() {
        return cantidadEjercitos;
    }

    public void setCantidadEjercitos(int cantidadEjercitos) {
        this.cantidadEjercitos = cantidadEjercitos;
    }
    
    public void plusEjercitos() {
        this.cantidadEjercitos++;
    }
    
    public void minusEjercitos() {
        this.cantidadEjercitos--;
    }

    /**
     * Grows linearly with trainers: zero trainers gives zero bonus, and each trainer adds one
     * ENTRENADOR_PLUS_DEFENSA to every soldier's defense.
     */
    public double PlusDefensa() {
        return cantidadEntrenadores * DataOficial.ENTRENADOR_PLUS_DEFENSA;
    }
    
    /**
     * Same linear rule as PlusDefensa, using ENTRENADOR_PLUS_ATAQUE: with zero trainers the attack
     * bonus is zero.
     */
    public double PlusAtaque() {
        return cantidadEntrenadores * DataOficial.ENTRENADOR_PLUS_ATAQUE;
    }
    
    
    /**
     * Declared after the bonus methods that read it; field order does not matter to them, and it
     * starts at zero.
     */
    int cantidadEntrenadores = 0;

    public int getCantidadEntrenadores() {
        return cantidadEntrenadores;
    }

    public void setCantidadEntrenadores(int cantidadEntrenadores) {
        this.cantidadEntrenadores = cantidadEntrenadores;
    }
    
    
    public void plusEntrenadores() {
        this.cantidadEntrenadores++;
    }
    
    public void minusEntrenadores() {
        this.cantidadEntrenadores--;
    }
    
    
    /**
     * Builders are counted here but feed neither bonus method.
     */
    int cantidadConstructores = 0;

    public int getCantidadConstructores() {
        return cantidadConstructores;
    }

    public void setCantidadConstructores(int cantidadConstructores) {
        this.cantidadConstructores = cantidadConstructores;
    }
    
    
    public void plusConstructores() {
        this.cantidadConstructores++;
    }
    
    public void minusConstructores() {
        this.cantidadConstructores--;
    }
}
