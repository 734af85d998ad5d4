// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers events to every registered listener, in the firing thread.
 */
public class EventBus {

	private static List<EventBusListener> listeners = new CopyOnWriteArrayList<>();

	//-------------------------------------------------------------------
	public static void registerBusEventListener(EventBusListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	//-------------------------------------------------------------------
	public static void fireEvent(Object src, EventType type, Object... values) {
		for (EventBusListener listener : listeners)
			listener.handleEvent(src, type, values);
	}

}
