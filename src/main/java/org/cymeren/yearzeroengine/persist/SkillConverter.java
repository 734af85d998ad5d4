/*
 * Persists skills by their getId() string and resolves them back with the ruleset's getSkill. The
 * ruleset is looked up once from YearZeroEngineCore when the converter is built.
 */
package org.cymeren.yearzeroengine.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value={"rulesCoriolis"})
public class SkillConverter implements StringValueConverter<Skill> {

	private YearZeroEngineRuleset ruleset;

	//-------------------------------------------------------------------
	public SkillConverter(RoleplayingSystem rules) {
		// Failing fast here with NullPointerException guarantees the ruleset is non-null for every
		// later read.
		ruleset = YearZeroEngineCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Skill value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Skill read(String idref) throws Exception {
		// A null from getSkill means the ID is unknown, and it becomes a SerializationException so
		// read never returns null.
		Skill ret = ruleset.getSkill(idref);
		if (ret==null)
			throw new SerializationException("Unknown skill ID '"+idref);
		return ret;
	}

}
