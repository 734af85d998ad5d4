/*
 * Converts an archetype to its id for stored data and back again. The constructor fetches the
 * ruleset for the given roleplaying system from UbiquityCore and throws at once if there is none,
 * so read never works against a missing ruleset. write returns the archetype's id; read looks the
 * id up in that ruleset and throws SerializationException for an id it does not know.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.Archetype;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class ArchetypeConverter implements StringValueConverter<Archetype> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public ArchetypeConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	@Override
	public String write(Archetype value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public Archetype read(String idref) throws Exception {
		Archetype archetype = ruleset.getArchetype(idref);
		if (archetype==null)
			throw new SerializationException("Unknown archetype ID '"+idref);

		return archetype;
	}

}
