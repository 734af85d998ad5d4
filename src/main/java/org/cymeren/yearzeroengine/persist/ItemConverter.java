/*
 * Converts item templates to their getId() string and back, resolving IDs through the ruleset's
 * getByType with an item template class supplied at construction. Both the ruleset and that class
 * are fixed per converter, so the same ID can resolve differently depending on the class the
 * converter was built with. Failed lookups are logged under the yze.persist logger before the
 * exception is thrown.
 */
package org.cymeren.yearzeroengine.persist;

import de.rpgframework.core.RoleplayingSystem;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.ItemTemplate;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

@ConstructorParams(value={"rulesCoriolis","itemTemplateYZE"})
public class ItemConverter implements StringValueConverter<ItemTemplate> {
	
	private final static Logger logger = Logger.getLogger("yze.persist");
	
	private YearZeroEngineRuleset ruleset;
	// The type that read asks getByType for, so lookups are narrowed to this subtype of
	// ItemTemplate.
	private Class<? extends ItemTemplate> itemTemplateClass;

	//-------------------------------------------------------------------
	public ItemConverter(RoleplayingSystem rules, Class<? extends ItemTemplate> cls) {
		this.ruleset = YearZeroEngineCore.getRuleset(rules);
		this.itemTemplateClass = cls;
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in YearZeroEngineCore");
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public ItemTemplate read(String idref) throws Exception {
		ItemTemplate ret = ruleset.getByType(itemTemplateClass, idref);
		if (ret==null) {
			// Logging before throwing keeps a record of the unresolved reference even if the
			// caller swallows the exception.
			logger.error("Unknown item reference: '"+idref+"'");
			throw new SerializationException("Unknown item template "+idref);
		}
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(ItemTemplate value) throws Exception {
		return value.getId();
	}

}
