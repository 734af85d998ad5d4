/*
 * Delegates skill category conversion in both directions to the converter the ruleset returns from
 * getSkillCategoryConverter. It fetches that converter afresh on each call rather than holding it.
 */
package org.cymeren.yearzeroengine.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.SkillCategory;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value={"rulesCoriolis"})
public class MappingSkillCategoryConverter implements StringValueConverter<SkillCategory> {

	private YearZeroEngineRuleset ruleset;

	//-------------------------------------------------------------------
	public MappingSkillCategoryConverter(RoleplayingSystem rules) {
		ruleset = YearZeroEngineCore.getRuleset(rules);
		// Throwing here guarantees the delegating calls in write and read always have a ruleset to
		// ask.
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngine");
	}

	@Override
	public String write(SkillCategory value) throws Exception {
		return ruleset.getSkillCategoryConverter().write(value);
	}

	@Override
	public SkillCategory read(String idref) throws Exception {
		// The delegate's read result is cast to SkillCategory, and a value of another type fails
		// with ClassCastException here.
		return (SkillCategory) ruleset.getSkillCategoryConverter().read(idref);
	}

}
