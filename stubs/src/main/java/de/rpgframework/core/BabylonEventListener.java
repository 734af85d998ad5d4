// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

/**
 * Receives the events fired on the {@link BabylonEventBus}.
 */
public interface BabylonEventListener {

	//-------------------------------------------------------------------
	public void handleAppEvent(BabylonEventType type, Object... values);

}
