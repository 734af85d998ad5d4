/*
 * Converts a talent to its id and an id back to the ruleset's talent. The constructor resolves the
 * ruleset from UbiquityCore for the given roleplaying system and throws NullPointerException when
 * it is absent. An unknown id makes read throw SerializationException.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class TalentConverter implements StringValueConverter<Talent> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public TalentConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	@Override
	public String write(Talent value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public Talent read(String idref) throws Exception {
		Talent talent = ruleset.getTalent(idref);
		if (talent==null)
			throw new SerializationException("Unknown talent ID '"+idref);

		return talent;
	}

}
