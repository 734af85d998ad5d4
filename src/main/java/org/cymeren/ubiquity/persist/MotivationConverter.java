/*
 * Writes a motivation as its id and reads an id back to the ruleset's motivation object. The
 * constructor takes the ruleset for the given roleplaying system from UbiquityCore and throws
 * NullPointerException when there is none. read throws SerializationException when the ruleset has
 * no motivation with that id.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.Motivation;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class MotivationConverter implements StringValueConverter<Motivation> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public MotivationConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	@Override
	public String write(Motivation value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public Motivation read(String idref) throws Exception {
		Motivation motivation = ruleset.getMotivation(idref);
		if (motivation==null)
			throw new SerializationException("Unknown motivation ID '"+idref);

		return motivation;
	}

}
