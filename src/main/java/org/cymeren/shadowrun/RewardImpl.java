/*
 * Records one reward a character received: a title, a date, the karma granted, an optional
 * adventure id and a list of further modifications, filled from stored attributes and one element
 * under the root name reward. It serves these through the framework's Reward interface, where the
 * karma is reported as the experience points.
 */
package org.cymeren.shadowrun;

import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;
import java.util.List;

import org.cymeren.shadowrun.modifications.ModificationList;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.Root;

/**
 * Karma and other modifications a character got, e.g. for an adventure (id).
 */
@Root(name="reward")
public class RewardImpl implements Reward {

	@Attribute
	private String title;
	@Attribute
	private Date date;
	/**
	 * Karma granted; getExperiencePoints returns this value.
	 */
	@Attribute
	private int karma;
	/**
	 * Id of the adventure, if any
	 */
	@Attribute
	private String id;
	@Element
	private ModificationList modifications = new ModificationList();

	//-------------------------------------------------------------------
	public String toString() {
		// Shown as title and karma, e.g. a reward titled Heist with 5 karma prints Heist (5).
		return title+" ("+karma+")";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.Reward#getTitle()
	 */
	@Override
	public String getTitle() {
		return title;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.Datable#getDate()
	 */
	@Override
	public Date getDate() {
		return date;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.Reward#getExperiencePoints()
	 */
	@Override
	public int getExperiencePoints() {
		return karma;
	}

	//-------------------------------------------------------------------
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.Reward#getModifications()
	 */
	@Override
	public List<Modification> getModifications() {
		// Returns the held list itself rather than a copy, so callers that change it change the
		// reward.
		return modifications;
	}

}
