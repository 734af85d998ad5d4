// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

/**
 * Application events sent over the {@link BabylonEventBus}.
 */
public enum BabylonEventType {

	CHAR_RENAMED,
	PRINT_REQUESTED,
	SESSION_SCREEN_CHANGED,
	SESSION_SCREEN_REGULAR_GRID_CHANGED,
	SESSION_SCREEN_UNCOVERED,
	UI_MESSAGE

}
