/*
 * Item definition holding a cost range and a bonus, with its display name, page key and help key
 * all built from the item. prefix plus its ID. Missing names are reported once per key through the
 * shared list in BasePluginData.
 */
package org.cymeren.yearzeroengine;

import java.util.MissingResourceException;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.yearzeroengine.persist.CostRangeConverter;

public class ItemTemplate extends YearZeroModule {
	
	/**
	 * Read from and written to the stored form through CostRangeConverter.
	 */
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(CostRangeConverter.class)
	protected CostRange cost;
	/**
	 * Read by CarriedItem.getBonus for every carried copy of this template.
	 */
	@org.cymeren.simplepersist.Attribute
	protected int bonus;
	
	//-------------------------------------------------------------------------
	public String toString() {
		return "Item:"+id;
	}

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getName()
	 */
	@Override
	public String getName() {
		// Without a bundle the bare id is returned, but once a bundle is set a missing key returns
		// the key itself.
		if (i18n==null) return id;
		try {
			return i18n.getString("item."+getId());
		} catch (MissingResourceException e) {
			if (!reportedKeys.contains(e.getKey())) {
				reportedKeys.add(e.getKey());
				logger.error("Missing property "+e.getKey()+" in "+i18n.getBaseBundleName());
				if (MISSING!=null)
					 MISSING.println(e.getKey()+"=");
			}
		}
		// Example: id rope with no item.rope entry returns "item.rope" rather than "rope".
		return "item."+getId();
	}

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		// For id rope this gives item.rope.page, whose value getPage parses to an int.
		return "item."+getId()+".page";
	}

	//-------------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.YearZeroModule#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "item."+getId()+".desc";
	}

	//-------------------------------------------------------------------------
	public CostRange getCost() {
		return cost;
	}

	//-------------------------------------------------------------------------
	public void setCost(CostRange cost) {
		this.cost = cost;
	}

	//-------------------------------------------------------------------------
	public int getBonus() {
		return bonus;
	}

	//-------------------------------------------------------------------------
	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	
	
}
