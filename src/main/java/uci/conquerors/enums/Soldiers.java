/*
 * Four troop kinds; buildings report one and constructor officer hires carry one.
 */
package uci.conquerors.enums;

public enum Soldiers {
	Castillo,
	Cuartel,
	Establo,
	Forja
}
