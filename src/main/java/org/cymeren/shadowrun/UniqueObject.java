/*
 * Gives each instance of a subclass a random UUID when it is created, stored as "uniqueid";
 * setUniqueId replaces it, for example with a stored value.
 */
package org.cymeren.shadowrun;

import de.rpgframework.genericrpg.modification.ModifyableImpl;

import java.util.UUID;

import org.cymeren.simplepersist.Attribute;

public abstract class UniqueObject extends ModifyableImpl {
	
	@Attribute(name="uniqueid")
	private UUID uniqueId = UUID.randomUUID();

	public UUID getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(UUID uniqueId) {
		this.uniqueId = uniqueId;
	}

}
