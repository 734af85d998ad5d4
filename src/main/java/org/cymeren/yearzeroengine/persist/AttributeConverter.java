/*
 * Converts attributes to and from strings for persistence. write emits the attribute's name(), and
 * read looks that string up in a ruleset obtained once from YearZeroEngineCore at construction.
 * The ruleset field is set only in the constructor, so every read goes against the same ruleset.
 */
package org.cymeren.yearzeroengine.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value={"rulesCoriolis"})
public class AttributeConverter implements StringValueConverter<Attribute> {

	private YearZeroEngineRuleset ruleset;

	//-------------------------------------------------------------------
	public AttributeConverter(RoleplayingSystem rules) {
		// Resolving the ruleset here and throwing when it is absent means read never works with a
		// null ruleset.
		ruleset = YearZeroEngineCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Attribute value) throws Exception {
		return value.name();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Attribute read(String idref) throws Exception {
		// A string the ruleset does not know is rejected with SerializationException rather than
		// returned as null.
		Attribute ret = ruleset.getAttribute(idref);
		if (ret==null)
			throw new SerializationException("Unknown attribute ID '"+idref);
		return ret;
	}

}
