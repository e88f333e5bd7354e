/*
 * Models one building: an owner id, a level, a troop type that selects per-soldier attack and
 * defense values, and a population. Each Iterar call moves population one unit at a time toward
 * the level target nivel * POBLACION_NIVEL. subirNivel trades population for a level, and
 * EnviarAtaque splits off half the population as an Ejercito. RecibirAtaque either absorbs an army
 * of the same owner or fights a hostile one round by round, switching owner on capture. Trainer
 * bonuses come from the ContendorDatosJugador passed to each call.
 */
package uci.conquerors;

import uci.conquerors.edificios.DataBuilding;
import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

class Edificio {

    private int nivel;
    /**
     * Fractional accumulator of growth; a population step fires only when it passes 1.
     */
    private double contadorHumano;
    private int poblacion;
    private final Soldiers tropa;
    private final Punto2D ubicacion;
    /**
     * Not final because a capture in RecibirAtaque hands the building to the attacker.
     */
    private int idJugador;

    public int getNivel() {
        return nivel;
    }

    public int getPoblacion() {
        return poblacion;
    }

    public Soldiers getTropa() {
        return tropa;
    }

    public Punto2D getUbicacion() {
        return ubicacion;
    }

    public int getIdJugador() {
        return idJugador;
    }

    public Edificio(int nivel, Soldiers tropa, Punto2D ubicacion, int idJugador) {
        this.nivel = nivel;
        this.tropa = tropa;
        this.ubicacion = ubicacion;
        this.idJugador = idJugador;
        // Starts exactly at the level target, so Iterar leaves population unchanged until an
        // attack, dispatch or level change moves it away.
        this.poblacion = this.nivel * DataBuilding.POBLACION_NIVEL;
        contadorHumano = 0;
    }

    public void Iterar() {
        double aumento;
        switch (tropa) {
            case Castillo:
                aumento = DataBuilding.CASTILLO_POBLACION_VELOCIDAD;
                break;
            case Cuartel:
                aumento = DataBuilding.CUARTEL_POBLACION_VELOCIDAD;
                break;
            case Establo:
                aumento = DataBuilding.ESTABLO_POBLACION_VELOCIDAD;
                break;
            case Forja:
                aumento = DataBuilding.FORJA_POBLACION_VELOCIDAD;
                break;
            default:
                aumento = .1;
                break;
        }
        // The test is strictly greater than 1: with a rate of 0.3 the step fires on the fourth
        // call (about 1.2), leaving about 0.2 in the counter.
        contadorHumano += aumento;
        if (contadorHumano - 1 > 0) {
            contadorHumano -= 1;
            // Population drifts one unit toward nivel * POBLACION_NIVEL from either side; at the
            // target it stays put, but the counter is still reduced.
            if (this.poblacion > this.nivel * DataBuilding.POBLACION_NIVEL) {
                this.poblacion--;
            } else if (this.poblacion < this.nivel * DataBuilding.POBLACION_NIVEL) {
                this.poblacion++;
            }
        }
    }

    /**
     * Uses the same test as subirNivel, so true here means the next subirNivel call succeeds if
     * nothing changes in between.
     */
    public boolean puedeSubirNivel() {
        if (nivel == DataBuilding.POBLACION_NIVEL_MAX) {
            return false;
        }
        return poblacion > nivel * DataBuilding.POBLACION_NIVEL * DataBuilding.POBLACION_REDUCCION;
    }

    public void subirNivel() {
        if (DataBuilding.POBLACION_NIVEL_MAX != nivel) {
            if (poblacion > nivel * DataBuilding.POBLACION_NIVEL * DataBuilding.POBLACION_REDUCCION) {
                // The cost is the threshold truncated to int. Because population was strictly
                // above the unrounded threshold, at least one unit remains: a threshold of 7.5
                // with population 8 costs 7 and leaves 1.
                poblacion -= (int) ((nivel * DataBuilding.POBLACION_NIVEL) * DataBuilding.POBLACION_REDUCCION);
                nivel++;
            }
        }
    }

    /**
     * oRecibe supplies the trainer bonuses this building uses for both its counterattack and its
     * defense.
     */
    public void RecibirAtaque(Ejercito e, ContendorDatosJugador oRecibe) {
        if (idJugador == e.getPropietarioJugador()) {
            // An army with the same owner simply merges into the population, with no fight and no
            // level change.
            poblacion += e.getSoldados();
        } else {
            // Both sides' attacks are measured before either takes damage, so losses in a round do
            // not weaken that round's counterstrike. The loop ends once either count reaches zero;
            // both damage methods clamp at zero so that point can be reached exactly.
            while (poblacion != 0 && e.getSoldados() != 0) {
                double ataqueEdificio = getCapacidadAtaque(oRecibe);
                double ataqueEjercito = e.capacidadAtaque();
                recibirAtaque(ataqueEjercito, oRecibe);
                e.recibirAtaque(ataqueEdificio);
            }
            // Capture needs an empty building and surviving soldiers. If both reach zero in the
            // same round, the owner and level stay unchanged with zero population.
            if (poblacion == 0 && e.getSoldados() != 0) {
                nivel = 1;
                poblacion = e.getSoldados();
                contadorHumano = 0;
                idJugador = e.getPropietarioJugador();
            }
        }
    }

    /**
     * Defense is population times (base + trainer bonus), with the base taken from literal numbers
     * rather than DataBuilding: Cuartel with population 10 and no bonus gives 10 * 12 = 120.
     */
    public double getCapacidadDefensa(ContendorDatosJugador bonos) {
        double miDefensaPorJugador;
        switch (tropa) {
            case Castillo:
                miDefensaPorJugador = 80;
                break;
            case Cuartel:
                miDefensaPorJugador = 12;
                break;
            case Establo:
                miDefensaPorJugador = 100;
                break;
            case Forja:
                miDefensaPorJugador = 95;
                break;
            default:
                miDefensaPorJugador = 0;
                break;
        }
        miDefensaPorJugador += bonos.PlusDefensa();
        return poblacion * miDefensaPorJugador;
    }

    /**
     * Same formula as getCapacidadDefensa but with the attack table: Establo with population 5 and
     * no bonus gives 5 * 70 = 350.
     */
    public double getCapacidadAtaque(ContendorDatosJugador bonos) {
        double miAtaquePorJugador;
        switch (tropa) {
            case Castillo:
                miAtaquePorJugador = 100;
                break;
            case Cuartel:
                miAtaquePorJugador = 12;
                break;
            case Establo:
                miAtaquePorJugador = 70;
                break;
            case Forja:
                miAtaquePorJugador = 95;
                break;
            default:
                miAtaquePorJugador = 0;
                break;
        }
        miAtaquePorJugador += bonos.PlusAtaque();
        return poblacion * miAtaquePorJugador;
    }

    /**
     * Uses the same literal defense table as getCapacidadDefensa, not the DataBuilding values
     * given to armies.
     */
    private void recibirAtaque(double ataque, ContendorDatosJugador bonos) {
        double miDefensaPorJugador;
        switch (tropa) {
            case Castillo:
                miDefensaPorJugador = 80;
                break;
            case Cuartel:
                miDefensaPorJugador = 12;
                break;
            case Establo:
                miDefensaPorJugador = 100;
                break;
            case Forja:
                miDefensaPorJugador = 95;
                break;
            default:
                miDefensaPorJugador = 0;
                break;
        }
        miDefensaPorJugador += bonos.PlusDefensa();
        // Losses are ataque / defense plus 1 unless the division is exact, then truncated: 250
        // against Castillo's 80 gives 3.125 + 1 = 4.125, so 4 are lost, while 240 gives exactly 3.
        double poblacionPerdida = ataque / miDefensaPorJugador + (ataque % miDefensaPorJugador == 0 ? 0 : 1);
        poblacion -= (int) poblacionPerdida;
        if (poblacion <= 0) {
            poblacion = 0;
        }

    }

    /**
     * The army's per-soldier values are the DataBuilding constants plus the sender's trainer
     * bonuses, not the literal tables used in building combat.
     */
    public Ejercito EnviarAtaque(Punto2D destino, ContendorDatosJugador oEnvia) {
        double miDefensaPorJugador;
        switch (tropa) {
            case Castillo:
                miDefensaPorJugador = DataBuilding.CASTILLO_DEFENSA;
                break;
            case Cuartel:
                miDefensaPorJugador = DataBuilding.CUARTEL_DEFENSA;
                break;
            case Establo:
                miDefensaPorJugador = DataBuilding.ESTABLO_DEFENSA;
                break;
            case Forja:
                miDefensaPorJugador = DataBuilding.FORJA_DEFENSA;
                break;
            default:
                miDefensaPorJugador = 0;
                break;
        }
        double miAtaquePorJugador;
        switch (tropa) {
            case Castillo:
                miAtaquePorJugador = DataBuilding.CASTILLO_ATAQUE;
                break;
            case Cuartel:
                miAtaquePorJugador = DataBuilding.CUARTEL_ATAQUE;
                break;
            case Establo:
                miAtaquePorJugador = DataBuilding.ESTABLO_ATAQUE;
                break;
            case Forja:
                miAtaquePorJugador = DataBuilding.FORJA_ATAQUE;
                break;
            default:
                miAtaquePorJugador = 0;
                break;
        }
        int soldados = 0;
        // Targeting its own location returns a zero-soldier army and leaves population untouched.
        if (destino.equals(ubicacion)) {
            return new Ejercito(soldados, miAtaquePorJugador + oEnvia.PlusAtaque(), miDefensaPorJugador + oEnvia.PlusDefensa(), tropa, idJugador, destino, ubicacion);
        }
        if (this.poblacion > 1) {
            // Both the remaining population and the sent soldiers become the floored half, so with
            // population 7, 3 stay, 3 leave, and the odd unit is not kept.
            this.poblacion /= 2;
            soldados = this.poblacion;
        } else if (this.poblacion == 1) {
            // A single defender leaves in full, emptying the building.
            this.poblacion = 0;
            soldados = 1;
        } else {
            soldados = 0;
        }
        return new Ejercito(soldados, miAtaquePorJugador + oEnvia.PlusAtaque(), miDefensaPorJugador + oEnvia.PlusDefensa(), tropa, idJugador, destino, ubicacion);
    }

    /**
     * Previews EnviarAtaque's army defense, soldiers times (DataBuilding defense + bonus), with
     * the same split (population 9 gives 4 soldiers). It does not change population or check
     * whether the destination is the building's own location.
     */
    public double EjDefensa(ContendorDatosJugador oEnvia) {
        double miDefensaPorJugador;
        switch (tropa) {
            case Castillo:
                miDefensaPorJugador = DataBuilding.CASTILLO_DEFENSA;
                break;
            case Cuartel:
                miDefensaPorJugador = DataBuilding.CUARTEL_DEFENSA;
                break;
            case Establo:
                miDefensaPorJugador = DataBuilding.ESTABLO_DEFENSA;
                break;
            case Forja:
                miDefensaPorJugador = DataBuilding.FORJA_DEFENSA;
                break;
            default:
                miDefensaPorJugador = 0;
                break;
        }
        int soldados;
        if (this.poblacion > 1) {
            soldados = this.poblacion / 2;
        } else if (this.poblacion == 1) {
            soldados = 1;
        } else {
            soldados = 0;
        }
        return soldados * (miDefensaPorJugador + oEnvia.PlusDefensa());
    }

    /**
     * Attack counterpart of EjDefensa, using the same split and the DataBuilding attack values.
     * Population 1 still counts as one soldier here.
     */
    public double EjAtaque(ContendorDatosJugador oEnvia) {
        double miAtaquePorJugador;
        switch (tropa) {
            case Castillo:
                miAtaquePorJugador = DataBuilding.CASTILLO_ATAQUE;
                break;
            case Cuartel:
                miAtaquePorJugador = DataBuilding.CUARTEL_ATAQUE;
                break;
            case Establo:
                miAtaquePorJugador = DataBuilding.ESTABLO_ATAQUE;
                break;
            case Forja:
                miAtaquePorJugador = DataBuilding.FORJA_ATAQUE;
                break;
            default:
                miAtaquePorJugador = 0;
                break;
        }
        int soldados;
        if (this.poblacion > 1) {
            soldados = this.poblacion / 2;
        } else if (this.poblacion == 1) {
            soldados = 1;
        } else {
            soldados = 0;
        }
        return soldados * (miAtaquePorJugador + oEnvia.PlusAtaque());
    }
}
