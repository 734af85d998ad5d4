/*
 * Gives each instance a random UUID at construction, persisted under uniqueid; the setter lets a
 * stored or chosen ID replace the generated one.
 */
package org.cymeren.yearzeroengine;

import java.util.UUID;

public abstract class UniqueObject {
	
	@org.cymeren.simplepersist.Attribute(name="uniqueid")
	private UUID uniqueId;
	
	//-------------------------------------------------------------------
	public UniqueObject() {
		// Generated even for objects whose ID is later replaced through the setter.
		uniqueId = UUID.randomUUID();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the uniqueId
	 */
	public UUID getUniqueId() {
		return uniqueId;
	}

	//-------------------------------------------------------------------
	/**
	 * @param uniqueId the uniqueId to set
	 */
	public void setUniqueId(UUID uniqueId) {
		this.uniqueId = uniqueId;
	}

}
