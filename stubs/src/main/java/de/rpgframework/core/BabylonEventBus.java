// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Delivers application events to every registered listener, in the firing thread.
 */
public class BabylonEventBus {

	private final static Logger logger = Logger.getLogger("rpgframework");

	private static List<BabylonEventListener> listeners = new CopyOnWriteArrayList<>();

	//-------------------------------------------------------------------
	public static void registerListener(BabylonEventListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	//-------------------------------------------------------------------
	public static void unregisterListener(BabylonEventListener listener) {
		listeners.remove(listener);
	}

	//-------------------------------------------------------------------
	public static void fireEvent(BabylonEventType type, Object... values) {
		logger.debug("fireEvent("+type+", "+Arrays.toString(values)+")");
		for (BabylonEventListener listener : listeners)
			listener.handleAppEvent(type, values);
	}

}
