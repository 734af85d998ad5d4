/*
 * Persists a Feature as its ID string and restores it by looking that ID up in the Year Zero
 * Engine ruleset for the system given at construction. Reading succeeds only for IDs the ruleset
 * knows, so write and read round-trip only for features the ruleset holds.
 */
package org.cymeren.coriolis.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.coriolis.Feature;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value = {"rulesCoriolis"})
public class FeatureConverter implements StringValueConverter<Feature> {

	private YearZeroEngineRuleset ruleset;

	//--------------------------------------------------------------------
	public FeatureConverter(RoleplayingSystem rules) {
		ruleset = YearZeroEngineCore.getRuleset(rules);
		// Checking here means read never has to handle a null ruleset.
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//--------------------------------------------------------------------
	@Override
	public String write(Feature value) throws Exception {
		return value.getId();
	}

	//--------------------------------------------------------------------
	@Override
	public Feature read(String idref) throws Exception {
		Feature ret = ruleset.getByType(Feature.class, idref);
		if (ret==null) throw new SerializationException("Unknown feature ID '"+idref);
		return ret;
	}

}
