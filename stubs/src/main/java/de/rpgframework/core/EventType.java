// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

/**
 * Events sent over the {@link EventBus}.
 */
public enum EventType {

	SOCIAL_FRIEND_FOUND

}
