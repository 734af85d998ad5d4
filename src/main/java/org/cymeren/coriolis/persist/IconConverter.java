/*
 * Persists an Icon as its ID and restores it by looking the ID up in the ruleset of the system
 * given to the constructor. The constructor refuses to build a converter when that ruleset is
 * missing.
 */
package org.cymeren.coriolis.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.coriolis.Icon;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value = {"rulesCoriolis"})
public class IconConverter implements StringValueConverter<Icon> {

	private YearZeroEngineRuleset ruleset;

	//--------------------------------------------------------------------
	public IconConverter(RoleplayingSystem rules) {
		ruleset = YearZeroEngineCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//--------------------------------------------------------------------
	@Override
	public String write(Icon value) throws Exception {
		// A null value fails here with a NullPointerException, since getId is called on it
		// directly.
		return value.getId();
	}

	//--------------------------------------------------------------------
	@Override
	public Icon read(String idref) throws Exception {
		Icon ret = ruleset.getByType(Icon.class, idref);
		// Read fails rather than returning null for an ID the ruleset does not know.
		if (ret==null) throw new SerializationException("Unknown icon ID '"+idref);
		return ret;
	}

}
