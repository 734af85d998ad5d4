package org.cymeren.splimo;

import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.cymeren.simplepersist.Root;

/**
 * Experience points a character got, e.g. for an adventure. What they were spent on is not
 * recorded, so a reward carries no modifications.
 */
@Root(name="reward")
public class RewardImpl implements Reward {

	@org.cymeren.simplepersist.Attribute(required=true)
	private String title;
	@org.cymeren.simplepersist.Attribute(name="exp")
	private int experiencePoints;
	@org.cymeren.simplepersist.Attribute
	private Date date;

	//-------------------------------------------------------------------
	@Override
	public String getTitle() {
		return title;
	}

	//-------------------------------------------------------------------
	@Override
	public int getExperiencePoints() {
		return experiencePoints;
	}

	//-------------------------------------------------------------------
	@Override
	public Date getDate() {
		return date;
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> getModifications() {
		return Collections.emptyList();
	}

}
