/*
 * Pairs a Resource with a level and an optional free-text comment. It answers the generic
 * ModifyableValue contract with fixed values: nothing is stored by the modification methods, the
 * modifier is 0, and the modified value equals the level. The resource is persisted as an idref
 * through ResourceConverter, and getPoints and setPoints read and write the level.
 */
package org.cymeren.ubiquity;

import de.rpgframework.genericrpg.ModifyableValue;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.ubiquity.persist.ResourceConverter;

public class ResourceValue implements ModifyableValue<Resource>, Comparable<ResourceValue> {
	
	@org.cymeren.simplepersist.Attribute(name="idref")
	@AttribConvert(ResourceConverter.class)
	private Resource resource;
	@org.cymeren.simplepersist.Attribute(name="level")
	private int level;
	@org.cymeren.simplepersist.Attribute(name="comment", required=false)
	private String comment;
	
	//-------------------------------------------------------------------
	public ResourceValue() {
	}
	
	//-------------------------------------------------------------------
	public ResourceValue(Resource resrc, int level) {
		this.resource = resrc;
		this.level    = level;
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// Example: a resource named Contacts at level 2 with the comment old friend prints
		// Contacts 2 'old friend'.
		if (resource==null)
			buf.append("UNSET_RESOURCE");
		else
			buf.append(resource.getName());
		buf.append(" "+level);
		if (comment!=null)
			buf.append(" '"+comment+"'");
		return buf.toString();
	}
	
	//-------------------------------------------------------------------
	public Resource getModifyable() {
		return resource;
	}
	
	//-------------------------------------------------------------------
	public int getPoints() {
		return level;
	}
	
	//-------------------------------------------------------------------
	public int compareTo(ResourceValue other) {
		// Both resources must be set, since Resource.compareTo calls getName on each of them.
		return resource.compareTo(other.getModifyable());
	}

	//-------------------------------------------------------------------
	public void setPoints(int level) {
		this.level = level;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	//-------------------------------------------------------------------
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	//-------------------------------------------------------------------
	public String getIdReference() {
		// Always null; this class supplies no id reference.
		return null;
	}
	
	//-------------------------------------------------------------------
	/**
	 * Resources carry no modifications, so this is always a new empty list.
	 */
	public List<Modification> getModifications() {
		// A fresh list is returned on each call, so adding to it has no effect on this object.
		return new ArrayList<Modification>();
	}
	
	//-------------------------------------------------------------------
	public void addModification(Modification mod) {
	}

	//-------------------------------------------------------------------
	public void removeModification(Modification mod) {
	}

	//-------------------------------------------------------------------
	public void setModifications(List<Modification> mods) {
		
	}
	
	//-------------------------------------------------------------------
	public int getModifier() {
		// Fixed at 0 because addModification and setModifications keep nothing.
		return 0;
	}
	
	//-------------------------------------------------------------------
	public int getModifiedValue() {
		// Equals the level, since the modifier is always 0.
		return getPoints();
	}

}
