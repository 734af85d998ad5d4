/*
 * Converts CoriolisSkillCategory constants to and from their enum names, so write and read are
 * inverses. The constructor requires that YearZeroEngineCore holds a ruleset for the given system.
 */
package org.cymeren.coriolis.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.coriolis.CoriolisSkillCategory;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value = {"rulesCoriolis"})
public class CoriolisSkillCategoryConverter implements StringValueConverter<CoriolisSkillCategory> {

	private YearZeroEngineRuleset ruleset;

	//--------------------------------------------------------------------
	public CoriolisSkillCategoryConverter(RoleplayingSystem rules) {
		ruleset = YearZeroEngineCore.getRuleset(rules);
		// A missing ruleset aborts construction, so no converter exists without one.
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//--------------------------------------------------------------------
	@Override
	public String write(CoriolisSkillCategory value) throws Exception {
		return value.name();
	}

	//--------------------------------------------------------------------
	@Override
	public CoriolisSkillCategory read(String idref) throws Exception {
		try {
			// valueOf needs the exact, case-sensitive constant name. An unknown name becomes a
			// SerializationException, while a null idref throws NullPointerException, which this
			// catch does not cover.
			return CoriolisSkillCategory.valueOf(idref);
		} catch (IllegalArgumentException e) {
			throw new SerializationException("Unknown CoriolisSkillCategory ID '"+idref);
		}
	}

}
