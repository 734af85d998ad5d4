/*
 * Maps Upbringing values to their IDs when saving and back to ruleset entries when loading. The
 * RoleplayingSystem passed to the constructor fixes which ruleset is used.
 */
package org.cymeren.coriolis.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.coriolis.Upbringing;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value = {"rulesCoriolis"})
public class UpbringingConverter implements StringValueConverter<Upbringing> {

	private YearZeroEngineRuleset ruleset;

	//--------------------------------------------------------------------
	public UpbringingConverter(RoleplayingSystem rules) {
		ruleset = YearZeroEngineCore.getRuleset(rules);
		// Without a ruleset no Upbringing could be read, so construction stops with a
		// NullPointerException naming the system.
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//--------------------------------------------------------------------
	@Override
	public String write(Upbringing value) throws Exception {
		return value.getId();
	}

	//--------------------------------------------------------------------
	@Override
	public Upbringing read(String idref) throws Exception {
		Upbringing ret = ruleset.getByType(Upbringing.class, idref);
		// A null lookup, such as for an unknown or misspelled ID, is reported as a
		// SerializationException.
		if (ret==null) throw new SerializationException("Unknown upbringing ID '"+idref);
		return ret;
	}

}
