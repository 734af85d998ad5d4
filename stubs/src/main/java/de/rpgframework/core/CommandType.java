// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

/**
 * Commands sent over the {@link CommandBus}.
 */
public enum CommandType {

	DECODE,
	ENCODE,
	PRINT,
	PRINT_GET_ELEMENTS,
	PRINT_GET_OPTIONS,
	SHOW_CHARACTER_CREATION_GUI,
	SHOW_CHARACTER_MODIFICATION_GUI

}
