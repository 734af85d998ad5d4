// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.session;

/**
 * Layers of the session screen, from the bottom up.
 */
public enum SessionScreenLevel {

	BACKGROUND,
	EXPLORED,
	GRID

}
