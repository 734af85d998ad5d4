/*
 * Delivers generation events to listeners held in one static collection shared by every caller of
 * this class. Listeners register with addListener and stay until removeListener or clear.
 * fireEvent calls each listener in registration order, and CHARACTER_CHANGED events can be muted
 * with setBlockCharacterChanged.
 */
package org.cymeren.yearzeroengine.chargen.event;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;

public class GenerationEventDispatcher {

	private static Logger logger = Logger.getLogger("yearzero.chargen");

	/**
	 * Static and shared, so a listener registered by one generator also receives events fired from
	 * anywhere else.
	 */
	private static Collection<GenerationEventListener> listener;

	/**
	 * While true, fireEvent drops CHARACTER_CHANGED events; other types still go out.
	 */
	private static boolean blockCharacterChanged;

	//-------------------------------------------------------------------
	static {
		listener = new ArrayList<GenerationEventListener>();
	}

	//-------------------------------------------------------------------
	/**
	 * Make sure, you remove all listeners again
	 * @see #removeListener(GenerationEventListener)
	 */
	public static void addListener(GenerationEventListener callback) {
		// contains uses equals, so registering the same listener twice keeps only one entry.
		if (!listener.contains(callback))
			listener.add(callback);
	}

	//-------------------------------------------------------------------
	public static void removeListener(GenerationEventListener callback) {
		listener.remove(callback);
	}

	//-------------------------------------------------------------------
	public static void clear() {
		listener.clear();
	}

	//-------------------------------------------------------------------
	public static void fireEvent(GenerationEvent event) {
		logger.debug("fire "+event.getType());

		// Only the CHARACTER_CHANGED type is blocked.
		if (event.getType()==GenerationEventType.CHARACTER_CHANGED && blockCharacterChanged)
			return;

		for (GenerationEventListener callback : listener) {
			// Each listener call is wrapped on its own, so a listener that throws is logged and
			// the rest still get the event.
			try {
				callback.handleGenerationEvent(event);
			} catch (Exception e) {
				logger.error("Error delivering generation event",e);
			}
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @param type Type of event
	 */
	public static void fireEvent(GenerationEventType type, Object key) {
		// Builds an event without a value.
		fireEvent(new GenerationEvent(type, key));
	}

	//-------------------------------------------------------------------
	public static void fireCharacterChange(YearZeroEngineCharacter model) {
		fireEvent(new GenerationEvent(GenerationEventType.CHARACTER_CHANGED, model));
	}

	//-------------------------------------------------------------------
	public static void setBlockCharacterChanged(boolean value) { blockCharacterChanged=value; 	}

}
