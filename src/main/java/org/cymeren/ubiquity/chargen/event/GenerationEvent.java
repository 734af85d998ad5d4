/*
 * Carries one change at a character: its type, a key and an optional value, whose meaning per type
 * is set out in GenerationEventType. The fields have no setters, so an event is fixed once it is
 * built.
 */
package org.cymeren.ubiquity.chargen.event;

import java.util.Arrays;

/**
 * A change at a character, sent to all listeners of the {@link GenerationEventDispatcher}.
 * Key and value per type are listed in {@link GenerationEventType}.
 */
public class GenerationEvent {

	private GenerationEventType type;
	private Object key;
	private Object value;

	//-------------------------------------------------------------------
	public GenerationEvent(GenerationEventType type, Object key) {
		this.type = type;
		this.key  = key;
	}

	//-------------------------------------------------------------------
	public GenerationEvent(GenerationEventType type, Object key, Object value) {
		this(type, key);
		// The two-argument constructor leaves value null.
		this.value = value;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// int[] values such as {old, new} points print their contents, for example [2, 3], instead
		// of the array's identity.
		return type+"(key="+key+", value="+((value instanceof int[]) ? Arrays.toString((int[])value) : value)+")";
	}

	//-------------------------------------------------------------------
	public GenerationEventType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public Object getKey() {
		return key;
	}

	//-------------------------------------------------------------------
	public Object getValue() {
		return value;
	}

}
