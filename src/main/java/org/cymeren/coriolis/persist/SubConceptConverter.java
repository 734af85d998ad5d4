/*
 * Turns a SubConcept into its ID string for storage and resolves the string back through the Year
 * Zero Engine ruleset for the constructor's system. Null lookups are rejected in the constructor
 * with a NullPointerException and in read with a SerializationException.
 */
package org.cymeren.coriolis.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.coriolis.SubConcept;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value = {"rulesCoriolis"})
public class SubConceptConverter implements StringValueConverter<SubConcept> {

	private YearZeroEngineRuleset ruleset;

	//--------------------------------------------------------------------
	public SubConceptConverter(RoleplayingSystem rules) {
		ruleset = YearZeroEngineCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//--------------------------------------------------------------------
	@Override
	public String write(SubConcept value) throws Exception {
		// The stored string is only getId(), so read can restore it only while the ruleset still
		// holds that ID.
		return value.getId();
	}

	//--------------------------------------------------------------------
	@Override
	public SubConcept read(String idref) throws Exception {
		// Every read consults the ruleset fetched once in the constructor.
		SubConcept ret = ruleset.getByType(SubConcept.class, idref);
		if (ret==null) throw new SerializationException("Unknown subconcept ID '"+idref);
		return ret;
	}

}
