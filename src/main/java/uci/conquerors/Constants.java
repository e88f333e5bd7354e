/*
 * Holds fixed game values for timing, buildings and armies, field size, points and coins, all as
 * public static constants.
 */
package uci.conquerors;

/**
 * All game's constants
 */
public class Constants {
    // TIME
    public static final int TIME_EXEC = 10000;
    /**
     * Integer division: 10000 / 1000 gives 10.
     */
    public static final int MINS = TIME_EXEC / 1000;
    public static final int ITERATIONS = 12000;
    /**
     * This equals 1 / ITERATION_PER_SECOND (1 / 20.0 = 0.05), so keep the two values consistent
     * when changing either.
     */
    public static final double ITERATION_TIME = 0.05;
    public static final double ITERATION_PER_SECOND = 20.0;
    // BUILDS AND ARMY
    public static final int ARMYS_PER_BUILD = 5;
    public static final int MAX_BUILD = 100;
    // FIELD
    public static final int FIELD_LENGTH = 35;
    public static final int FIELD_WIDTH = 16;

    // POINTS
    public static final int POINTS_PER_CONQUISTAR_BUILDING = 100;
    public static final int POINTS_PER_PERDER_BUILDING = 80;
    public static final int POINTS_PER_GANAR_BUILDING_DEFENSE = 1;
    public static final int POINTS_PER_UP_LEVEL_BUILDING = 3;
    // MONEY
    public static final int COINS_PER_CONQUISTAR_BUILDING = 4;
}
