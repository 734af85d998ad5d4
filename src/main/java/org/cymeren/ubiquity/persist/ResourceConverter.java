/*
 * Stores a resource as its id and restores it by id from the ruleset. The constructor resolves
 * that ruleset from UbiquityCore for the given roleplaying system and throws NullPointerException
 * if there is none. read throws SerializationException for ids the ruleset cannot resolve.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class ResourceConverter implements StringValueConverter<Resource> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public ResourceConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	@Override
	public String write(Resource value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public Resource read(String idref) throws Exception {
		Resource resource = ruleset.getResource(idref);
		if (resource==null)
			throw new SerializationException("Unknown resource ID '"+idref);

		return resource;
	}

}
