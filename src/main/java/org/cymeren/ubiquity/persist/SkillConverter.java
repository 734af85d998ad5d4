/*
 * Converts a skill to its id and an id back to a skill from the ruleset taken from UbiquityCore in
 * the constructor. read recognises the literal 'CHOSEN' before any lookup and throws
 * SerializationException for any other id the ruleset lacks.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class SkillConverter implements StringValueConverter<Skill> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public SkillConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	@Override
	public String write(Skill value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public Skill read(String idref) throws Exception {
		// The literal 'CHOSEN' is checked before the lookup and maps to the Skill.CHOSEN constant,
		// so it never depends on the ruleset.
		if ("CHOSEN".equals(idref))
			return Skill.CHOSEN;

		Skill skill = ruleset.getSkill(idref);
		if (skill==null)
			throw new SerializationException("Unknown skill ID '"+idref);

		return skill;
	}

}
