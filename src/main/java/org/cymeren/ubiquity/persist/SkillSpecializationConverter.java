/*
 * Stores a skill specialization as 'skillId/specId' and reads that form back into the
 * specialization object held by its skill. The constructor takes the ruleset from UbiquityCore for
 * the given roleplaying system and throws when none exists. read finds the skill in the ruleset
 * and then searches that skill's specializations by id.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class SkillSpecializationConverter implements StringValueConverter<SkillSpecialization> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public SkillSpecializationConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	@Override
	public String write(SkillSpecialization v) throws Exception {
		// Both ids are needed for the two-part form, so a missing specialization id or skill fails
		// here rather than writing an incomplete value.
		if (v.getId()==null)
			throw new NullPointerException("No skill specialization set in "+v);
		if (v.getSkill()==null)
			throw new NullPointerException("No skill set in specialization "+v);
		return v.getSkill().getId()+"/"+v.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public SkillSpecialization read(String v) throws Exception {
		try {
			// Any of '/', '-' or space splits the text, and the first two tokens are used: "S/X",
			// "S-X" and "S X" all give skill S and specialization X, and runs of separators count
			// as one; a hyphen or space inside an id therefore ends that token.
			StringTokenizer tok = new StringTokenizer(v, "/- ");
			String idref = tok.nextToken();
			String special = tok.nextToken();
			Skill skill = ruleset.getSkill(idref);
			if (skill==null)
				throw new SerializationException("Unknown skill ID '"+idref);
			// Linear search through the skill's specializations, comparing ids with equals.
			for (SkillSpecialization spec : skill.getSpecializations()) {
				if (spec.getId().equals(special))
					return spec;
			}

			throw new SerializationException("Unknown specialization '"+special+"' for skill '"+idref);
		} catch (NoSuchElementException e) {
			throw new SerializationException("Cannot parse '"+v+"' to SkillSpecialization", e);
		}
	}

}
