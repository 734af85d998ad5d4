/*
 * Persists talents by getId() and resolves them with the ruleset's generic getByType lookup keyed
 * by Talent.class, where the skill and attribute converters use dedicated getters.
 */
package org.cymeren.yearzeroengine.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value={"rulesCoriolis"})
public class TalentConverter implements StringValueConverter<Talent> {
	
	private YearZeroEngineRuleset ruleset;

	//-------------------------------------------------------------------
	public TalentConverter(RoleplayingSystem rules) {
		// The ruleset is resolved once, and a missing one aborts construction with
		// NullPointerException, so read can use it unchecked.
		ruleset = YearZeroEngineCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");		
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Talent value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Talent read(String idref) throws Exception {
		// Passing Talent.class selects the talent type in the ruleset and gives a Talent result
		// without a cast. A null result signals an unknown ID and is turned into a
		// SerializationException.
		Talent ret = ruleset.getByType(Talent.class, idref);
		if (ret==null)
			throw new SerializationException("Unknown talent ID '"+idref);
		return ret;
	}

}
