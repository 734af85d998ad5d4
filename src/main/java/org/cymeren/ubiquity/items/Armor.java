/*
 * Holds the armor part of an item: defense, handicap and a list of requirements, which are read
 * and written through the persistence annotations on the fields. Two armors are equal when
 * defense, handicap and requirements match, while the hash uses only defense and handicap.
 */
package org.cymeren.ubiquity.items;

import java.util.Objects;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;
import org.cymeren.ubiquity.requirements.Requirement;
import org.cymeren.ubiquity.requirements.RequirementList;

/**
 * Armor data of an item: defense, handicap and requirements.
 */
public class Armor extends ItemTypeData {
	
	protected static final Logger logger = Logger.getLogger("ubiquity.items");

	@Attribute
	private int defense;
	@Attribute
	private int handicap;
	@Element(name="requires")
	private RequirementList requires;
	
	//--------------------------------------------------------------------
	public Armor() {
		super(ItemType.ARMOR);
		// Starts with an empty list so addRequirement works on a fresh instance.
		requires = new RequirementList();
	}
	
	//--------------------------------------------------------------------
    public boolean equals(Object o) {
		if (o instanceof Armor) {
			Armor other = (Armor)o;
			// Any exception while comparing, such as one thrown by the requirement list's equals,
			// is logged and counted as unequal instead of being passed on.
			try {
				if (defense!=other.getDefense()) return false;
				if (handicap!=other.getHandicap()) return false;
				if (!requires.equals(other.getRequirements())) return false;
			} catch (Exception e) {
				logger.error("Error comparing items", e);
				return false;
			}
			
			return true;
		}
		return false;
   }

	//--------------------------------------------------------------------
	@Override
	public int hashCode() {
		// Requirements are left out of the hash; this still fits equals, because equal armors
		// always have equal defense and handicap, but armors that differ only in requirements
		// collide.
		return Objects.hash(defense, handicap);
	}
	
	//--------------------------------------------------------------------
	public int getDefense() {
		return defense;
	}
	
	//--------------------------------------------------------------------
	public int getHandicap() {
		return handicap;
	}
	
	//--------------------------------------------------------------------
	public void addRequirement(Requirement req) {
		requires.add(req);
	}
	
	//--------------------------------------------------------------------
	public RequirementList getRequirements() {
		// Returns the list itself, so changes made to it change this armor.
		return requires;
	}
	
	//-------------------------------------------------------------------
	public String toString() {
		return String.format("def=%s req=%s", defense, requires);
	}

	//--------------------------------------------------------------------
	public void setDefense(int defense) {
		this.defense = defense;
	}

	//--------------------------------------------------------------------
	public void setHandicap(int value) {
		this.handicap = value;
	}


}
