/*
 * Turns a flaw into its id when writing and back into the ruleset's flaw object when reading. The
 * ruleset is resolved once, in the constructor, from UbiquityCore for the given roleplaying
 * system. A missing ruleset aborts construction with NullPointerException, and an unknown id makes
 * read throw SerializationException.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.Flaw;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class FlawConverter implements StringValueConverter<Flaw> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public FlawConverter(RoleplayingSystem rules) {
		// Failing here keeps a converter with no ruleset from ever being created.
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Flaw value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Flaw read(String idref) throws Exception {
		Flaw flaw = ruleset.getFlaw(idref);
		if (flaw==null)
			throw new SerializationException("Unknown flaw ID '"+idref);

		return flaw;
	}

}
