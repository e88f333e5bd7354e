/*
 * Holds fixed tuning numbers for buildings: the population cap and maximum level, the population
 * growth rate per iteration for each of the four building types, a population reduction factor,
 * and per-type attack, defense, soldier rate and a bonus value. Terreno uses POBLACION_NIVEL_MAX
 * as the upper bound for the levels of computer-owned buildings.
 */
package uci.conquerors.edificios;

public class DataBuilding
{
    public static final int POBLACION_NIVEL = 10; //cantidad maxima de poblacion
    public static final int POBLACION_NIVEL_MAX = 5; //Nivel maxi del edificio

    /**
     * The castle and stable grow at twice the rate of the barracks and forge, 0.1 against 0.05 per
     * iteration.
     */
    public static final double CASTILLO_POBLACION_VELOCIDAD = 0.1; //poblacion/iteracion
    public static final double CUARTEL_POBLACION_VELOCIDAD = 0.05; //poblacion/iteracion
    public static final double ESTABLO_POBLACION_VELOCIDAD = 0.1; //poblacion/iteracion
    public static final double FORJA_POBLACION_VELOCIDAD = 0.05; //poblacion/iteracion

    public static final double POBLACION_REDUCCION = 0.5; //factor de reduccion de la poblacion

    /**
     * Among the four types, the forge has the highest attack and defense (90/90) and the barracks
     * the lowest (10/10). The stable trades attack for defense, and the castle does the reverse.
     */
    public static final double CASTILLO_ATAQUE = 70.0;
    public static final double CASTILLO_DEFENSA = 50.0;
    public static final double CASTILLO_VELOCIDAD = 0.02; // soldados /iteracion
    public static final double CASTILLO_PLUS_RESGUARDO = 30.0;

    public static final double ESTABLO_ATAQUE = 50.0;
    public static final double ESTABLO_DEFENSA = 80.0;
    /**
     * At 0.08, the stable produces soldiers four times as fast as the other three types, which are
     * all at 0.02.
     */
    public static final double ESTABLO_VELOCIDAD = 0.08; // soldados /iteracion
    public static final double ESTABLO_PLUS_RESGUARDO = 20.0;

    public static final double FORJA_ATAQUE = 90.0;
    public static final double FORJA_DEFENSA = 90.0;
    public static final double FORJA_VELOCIDAD = 0.02; // soldados /iteracion
    public static final double FORJA_PLUS_RESGUARDO = 5.0;

    public static final double CUARTEL_ATAQUE = 10.0;
    public static final double CUARTEL_DEFENSA = 10.0;
    public static final double CUARTEL_VELOCIDAD = 0.02;// soldados /iteracion
    public static final double CUARTEL_PLUS_RESGUARDO = 2.0;
}
