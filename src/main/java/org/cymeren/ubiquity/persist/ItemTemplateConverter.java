/*
 * Writes an item template as its id and reads an id back to the template registered in the
 * ruleset. The ruleset for the given roleplaying system is taken from UbiquityCore in the
 * constructor, which throws when none exists. An id the ruleset does not know makes read throw
 * SerializationException.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.items.ItemTemplate;

@ConstructorParams({"rules"})
public class ItemTemplateConverter implements StringValueConverter<ItemTemplate> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public ItemTemplateConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	@Override
	public String write(ItemTemplate value) throws Exception {
		return value.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public ItemTemplate read(String idref) throws Exception {
		ItemTemplate item = ruleset.getItemTemplate(idref);
		if (item==null)
			throw new SerializationException("Unknown item ID '"+idref);

		return item;
	}

}
