package org.cymeren.ubiquity;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;
import java.util.List;

import org.cymeren.simplepersist.Element;
import org.cymeren.ubiquity.modifications.ModificationList;

/**
 * Experience and modifications a character got, e.g. for an adventure: the Year Zero Engine's
 * reward, whose modifications are the Ubiquity ones. The optional id names the adventure in the
 * product service.
 */
public class RewardImpl extends org.cymeren.yearzeroengine.RewardImpl {

	/** Hides the Year Zero Engine's list, so the entries are read as Ubiquity modifications */
	@Element
	private ModificationList modifications = new ModificationList();

	//-------------------------------------------------------------------
	public RewardImpl() {
	}

	//-------------------------------------------------------------------
	public RewardImpl(String title, int experiencePoints, Date date) {
		super(title, experiencePoints, date);
	}

	//-------------------------------------------------------------------
	@Override
	public List<Modification> getModifications() {
		return modifications;
	}

}
