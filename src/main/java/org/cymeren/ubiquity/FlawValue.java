/*
 * Wraps a reference to a Flaw, persisted as an idref attribute that FlawConverter maps to and from
 * the Flaw object. Ordering and text delegate to the wrapped flaw.
 */
package org.cymeren.ubiquity;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.ubiquity.persist.FlawConverter;

public class FlawValue implements Comparable<FlawValue> {
	
	@org.cymeren.simplepersist.Attribute(name="idref")
	@AttribConvert(FlawConverter.class)
	private Flaw flaw;
	
	//-------------------------------------------------------------------
	public FlawValue() {
	}
	
	//-------------------------------------------------------------------
	public FlawValue(Flaw flaw) {
		this.flaw = flaw;
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		if (flaw==null)
			return "NO_FLAW_DEFINED";
		return flaw.getName();
	}
	
	//-------------------------------------------------------------------
	/**
	 * @return the flaw
	 */
	public Flaw getFlaw() {
		return flaw;
	}

	//-------------------------------------------------------------------
	public int compareTo(FlawValue other) {
		// With a null flaw this throws NullPointerException, whereas toString handles null.
		return flaw.compareTo(other.getFlaw());
	}

}
