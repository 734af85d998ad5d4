// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

/**
 * The game systems the program knows.
 */
public enum RoleplayingSystem {

	CORIOLIS,
	SHADOWRUN,
	SPACE1889,
	SPLITTERMOND

}
