/*
 * A persistable reward whose title, experience points, date and optional id are attributes, with
 * the granted modifications as a nested element. The three-argument constructor fills title,
 * experience and date, leaving id null and the modification list empty.
 */
package org.cymeren.yearzeroengine;

import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;
import java.util.List;

import org.cymeren.simplepersist.Element;
import org.cymeren.yearzeroengine.modifications.ModificationList;

/**
 * Experience and modifications a character got, e.g. for an adventure. The optional id names
 * the adventure in the product service.
 */
public class RewardImpl implements Reward {

	@org.cymeren.simplepersist.Attribute
	private String id;
	/**
	 * Required when stored, so a reward without a title cannot be written or read.
	 */
	@org.cymeren.simplepersist.Attribute(required=true)
	private String title;
	/**
	 * Stored under the short name "exp".
	 */
	@org.cymeren.simplepersist.Attribute(name="exp")
	private int experiencePoints;
	@org.cymeren.simplepersist.Attribute
	private Date date;
	@Element
	private ModificationList modifications = new ModificationList();

	//-------------------------------------------------------------------------
	public RewardImpl() {
	}

	//-------------------------------------------------------------------------
	public RewardImpl(String title, int experiencePoints, Date date) {
		this.title = title;
		this.experiencePoints = experiencePoints;
		this.date  = date;
	}

	//-------------------------------------------------------------------------
	public String toString() {
		// For example title "Intro" with 5 points gives "Intro (5 XP)".
		return title+" ("+experiencePoints+" XP)";
	}

	//-------------------------------------------------------------------------
	/**
	 * @return the adventure id, or null
	 */
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------------
	@Override
	public String getTitle() {
		return title;
	}

	//-------------------------------------------------------------------------
	@Override
	public int getExperiencePoints() {
		return experiencePoints;
	}

	//-------------------------------------------------------------------------
	@Override
	public Date getDate() {
		return date;
	}

	//-------------------------------------------------------------------------
	/**
	 * @return the live list of modifications
	 */
	@Override
	public List<Modification> getModifications() {
		// Changes made to this list are the ones that get stored.
		return modifications;
	}

}
