/*
 * Stores a HomeSystem by its ID and resolves that ID back to the ruleset's HomeSystem on load,
 * using the ruleset chosen at construction. For example, writing a home system whose getId() is
 * "x" stores "x", and reading "x" returns what the ruleset holds under that ID.
 */
package org.cymeren.coriolis.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.coriolis.HomeSystem;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value = {"rulesCoriolis"})
public class HomeSystemConverter implements StringValueConverter<HomeSystem> {

	private YearZeroEngineRuleset ruleset;

	//--------------------------------------------------------------------
	public HomeSystemConverter(RoleplayingSystem rules) {
		ruleset = YearZeroEngineCore.getRuleset(rules);
		// The ruleset must exist; otherwise construction fails.
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//--------------------------------------------------------------------
	@Override
	public String write(HomeSystem value) throws Exception {
		return value.getId();
	}

	//--------------------------------------------------------------------
	@Override
	public HomeSystem read(String idref) throws Exception {
		HomeSystem ret = ruleset.getByType(HomeSystem.class, idref);
		// Unknown IDs raise a SerializationException instead of yielding null.
		if (ret==null) throw new SerializationException("Unknown homesystem ID '"+idref);
		return ret;
	}

}
