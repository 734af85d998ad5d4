package org.cymeren.ubiquity.chargen.event;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Sends the events of generators, levellers and screens to every registered listener, in the
 * order they registered. A listener may register or leave while an event is sent; that takes
 * effect from the next event on.
 */
public class GenerationEventDispatcher {

	private final static Logger logger = Logger.getLogger("ubiquity.chargen");

	private static List<GenerationEventListener> listeners = new ArrayList<GenerationEventListener>();

	//-------------------------------------------------------------------
	public static synchronized void addListener(GenerationEventListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	//-------------------------------------------------------------------
	public static synchronized void removeListener(GenerationEventListener listener) {
		listeners.remove(listener);
	}

	//-------------------------------------------------------------------
	public static void fireEvent(GenerationEvent event) {
		List<GenerationEventListener> copy;
		synchronized (GenerationEventDispatcher.class) {
			copy = new ArrayList<GenerationEventListener>(listeners);
		}
		logger.debug("fire "+event);
		for (GenerationEventListener listener : copy)
			listener.handleGenerationEvent(event);
	}

}
