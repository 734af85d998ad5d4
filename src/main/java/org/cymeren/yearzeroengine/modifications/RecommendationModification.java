/*
 * Holds a recommendation as two persisted strings, a type and a referenced id. With no constructor
 * besides the default and no setters, both fields are filled only by loading.
 */
package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.simplepersist.Attribute;

public class RecommendationModification extends ModificationImpl {

	@Attribute
	private String type;
	@Attribute
	private String ref;
	
	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification o) {
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the ref
	 */
	public String getReferencedId() {
		// The getter name differs from the persisted attribute name ref.
		return ref;
	}

}
