/*
 * Declares seven enum constants whose ordinals follow the listed order.
 */
package uci.conquerors.enums;

public enum ColorGame {
	Rojo,
	Azul,
	Amarrilo,
	Verde,
	Rosado,
	Gris,
	ArcoIris
}
