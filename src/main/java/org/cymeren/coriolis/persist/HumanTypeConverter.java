/*
 * Converts HumanType values to ID strings and back through the Year Zero Engine ruleset of the
 * system passed to the constructor. Writing needs only the value's ID, while reading needs the
 * ruleset, which is why the constructor insists on finding one.
 */
package org.cymeren.coriolis.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.coriolis.HumanType;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value = {"rulesCoriolis"})
public class HumanTypeConverter implements StringValueConverter<HumanType> {

	private YearZeroEngineRuleset ruleset;

	//--------------------------------------------------------------------
	public HumanTypeConverter(RoleplayingSystem rules) {
		// The ruleset is resolved once here and kept for every later read.
		ruleset = YearZeroEngineCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//--------------------------------------------------------------------
	@Override
	public String write(HumanType value) throws Exception {
		return value.getId();
	}

	//--------------------------------------------------------------------
	@Override
	public HumanType read(String idref) throws Exception {
		HumanType ret = ruleset.getByType(HumanType.class, idref);
		// Lookup misses are reported as a SerializationException carrying the offending ID.
		if (ret==null) throw new SerializationException("Unknown humantype ID '"+idref);
		return ret;
	}

}
