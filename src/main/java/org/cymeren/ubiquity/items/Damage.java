/*
 * Pairs a damage amount with whether it is lethal or non-lethal; both are set in the constructor
 * and only read afterwards.
 */
package org.cymeren.ubiquity.items;

public class Damage {
	
	public enum Type {
		LETHAL,
		NON_LETHAL
	}
	
	private int value;
	private Type type;
	
	//--------------------------------------------------------------------
	public Damage(int val, Type type) {
		this.value = val;
		this.type  = type;
	}
	
	//--------------------------------------------------------------------
	public int getValue() {
		return value;
	}
	
	//--------------------------------------------------------------------
	public Type getType() {
		return type;
	}
	
}
