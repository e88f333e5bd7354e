package uci.conquerors;

/**
 * Four directions an army can travel; constant order fixes their ordinal values.
 */
enum Trayecto //sentido del Ejercito
{
    L,  //Left
    R,  //right
    U,  //up
    D   //down
}
