/*
 * Collects one entity's attribute values. Primary values live in the list itself once
 * initBaseAttributes has run, while the constructor creates the secondary ones at zero in a
 * separate transient map. get searches the list first and then the map, so secondary keys resolve
 * even on a fresh instance. Modifications are routed by their target attribute to the matching
 * AttributeValue.
 */
package org.cymeren.ubiquity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.modifications.AttributeModification;

/**
 * Stores the attributes of one entity.
 */
public class Attributes extends ArrayList<AttributeValue> {

	private static final long serialVersionUID = -7540069057488032815L;
	private final static Logger logger = Logger.getLogger("ubiquity");
	
	/**
	 * Transient, so it is not serialized with the list contents and is filled only by the
	 * constructor.
	 */
	private transient Map<Attribute, AttributeValue> secondary;
	
	//-------------------------------------------------------------------
	public Attributes() {
		secondary = new HashMap<Attribute, AttributeValue>();
		for (Attribute attr : Attribute.secondaryValues()) {
			AttributeValue toAdd = new AttributeValue(attr, 0);
			secondary.put(attr, toAdd);
		}
	}
	
	//-------------------------------------------------------------------
	public void initBaseAttributes() {
		// Calling this twice appends a second set of entries; get then returns the first match it
		// finds.
		for (Attribute attr : Attribute.primaryValues()) {
			AttributeValue toAdd = new AttributeValue(attr, 0);
			add(toAdd);
		}		
	}
	
	//-------------------------------------------------------------------
	public String dump() {
		StringBuffer buf = new StringBuffer();
		for (AttributeValue tmp : this) {
			buf.append("\n "+tmp.getAttribute()+" \t "+tmp);
		}
		for (Attribute tmp : Attribute.secondaryValues()) {
			// Goes through get, so a secondary entry that was added to the list would be shown
			// instead of the map entry.
			buf.append("\n "+tmp+" \t "+get(tmp));
		}
		return buf.toString();
	}

	//-------------------------------------------------------------------
	public int getValue(Attribute key) {
		return get(key).getValue();
	}
	
	//-------------------------------------------------------------------
	public AttributeValue get(Attribute key) {
		if (key==null)
			throw new NullPointerException("Attribute may not be null");
		// Linear search over the list, comparing attributes by identity.
		for (AttributeValue pair : this) {
			if (pair.getAttribute()==key)
				return pair;
		}
		AttributeValue pair = secondary.get(key);
		if (pair!=null)
			return pair;

		// Reached, for example, when a primary attribute is requested before initBaseAttributes
		// has been called.
		logger.error("Something accessed an unset attribute: "+key);
		throw new NoSuchElementException(String.valueOf(key));
	}

	//-------------------------------------------------------------------
	public void addModification(AttributeModification mod) {
		get(mod.getAttribute()).addModification(mod);
	}

	//-------------------------------------------------------------------
	public void removeModification(AttributeModification mod) {
		get(mod.getAttribute()).removeModification(mod);
	}

}
