/*
 * Maps character classes to their getId() string on write and back through the ruleset's
 * getCharacterClass on read. It uses a ruleset fixed at construction, and the constructor refuses
 * to build without one.
 */
package org.cymeren.yearzeroengine.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.CharacterClass;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value={"rulesCoriolis"})
public class CharacterClassConverter implements StringValueConverter<CharacterClass> {

	private YearZeroEngineRuleset ruleset;

	//-------------------------------------------------------------------
	public CharacterClassConverter(RoleplayingSystem rules) {
		// The lookup happens once, so every later read resolves against this same ruleset
		// instance.
		ruleset = YearZeroEngineCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	@Override
	public String write(CharacterClass value) throws Exception {
		return value.getId();
	}

	@Override
	public CharacterClass read(String idref) throws Exception {
		CharacterClass ret = ruleset.getCharacterClass(idref);
		// Unknown IDs fail with SerializationException instead of yielding null, so callers get
		// either a class or an exception.
		if (ret==null)
			throw new SerializationException("Unknown CharacterClass ID '"+idref);
		return ret;
	}

}
