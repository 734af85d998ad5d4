/*
 * Maps a GroupConcept to its ID for storage and back to the ruleset's object on load. The ruleset
 * is fetched once in the constructor and reused by every read.
 */
package org.cymeren.coriolis.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.coriolis.GroupConcept;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value = {"rulesCoriolis"})
public class GroupConceptConverter implements StringValueConverter<GroupConcept> {

	private YearZeroEngineRuleset ruleset;

	//--------------------------------------------------------------------
	public GroupConceptConverter(RoleplayingSystem rules) {
		ruleset = YearZeroEngineCore.getRuleset(rules);
		// Fails fast with a NullPointerException naming the system when YearZeroEngineCore has no
		// ruleset for it.
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//--------------------------------------------------------------------
	@Override
	public String write(GroupConcept value) throws Exception {
		return value.getId();
	}

	//--------------------------------------------------------------------
	@Override
	public GroupConcept read(String idref) throws Exception {
		GroupConcept ret = ruleset.getByType(GroupConcept.class, idref);
		// A null lookup result becomes a SerializationException, so read never returns null.
		if (ret==null) throw new SerializationException("Unknown groupconcept ID '"+idref);
		return ret;
	}

}
