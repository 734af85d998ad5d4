/*
 * Carries one generation notification: a type, a key object and an optional value, all fixed at
 * construction and read back through getters.
 */
package org.cymeren.yearzeroengine.chargen.event;

public class GenerationEvent {

	private GenerationEventType type;
	private Object key;
	private Object value;

	//-------------------------------------------------------------------
	public GenerationEvent(GenerationEventType type, Object key) {
		// This form leaves value null, and toString then shows value=null.
		this.type = type;
		this.key  = key;
	}

	//-------------------------------------------------------------------
	public GenerationEvent(GenerationEventType type, Object key, Object val) {
		this.type  = type;
		this.key   = key;
		this.value = val;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return type+"(key="+key+", value="+value+")";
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
	public Object getValue() { return value; }

}
