/*
 * Converts an item template to its id for storage and back, resolving the id through
 * ShadowrunCore's item lookup on read; a round trip works only for ids that lookup knows.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.items.ItemTemplate;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class ItemConverter implements StringValueConverter<ItemTemplate> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(ItemTemplate value) throws Exception {
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public ItemTemplate read(String idref) throws Exception {
		ItemTemplate data = ShadowrunCore.getItem(idref);
		// A lookup miss becomes a ReferenceException carrying the item type and the unresolved id,
		// so callers never receive null.
		if (data==null)
			throw new ReferenceException(ReferenceException.ReferenceType.ITEM, idref);
		return data;
	}

}
