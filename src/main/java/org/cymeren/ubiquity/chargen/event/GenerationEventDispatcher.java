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
	/**
	 * A listener that fails (e.g. one left from a closed screen, still showing another
	 * character) is logged; the others still get the event.
	 */
	public static void fireEvent(GenerationEvent event) {
		List<GenerationEventListener> copy;
		synchronized (GenerationEventDispatcher.class) {
			copy = new ArrayList<GenerationEventListener>(listeners);
		}
		logger.debug("fire "+event);
		for (GenerationEventListener listener : copy) {
			try {
				listener.handleGenerationEvent(event);
			} catch (RuntimeException e) {
				logger.error("Listener "+listener.getClass().getSimpleName()+" failed on "+event, e);
			}
		}
	}

}
