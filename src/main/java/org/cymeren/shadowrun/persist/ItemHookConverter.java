/*
 * Stores an item hook as its enum constant name and reads it back with valueOf.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.items.ItemHook;
import org.cymeren.simplepersist.StringValueConverter;

public class ItemHookConverter implements StringValueConverter<ItemHook> {

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(ItemHook value) throws Exception {
		// The name is written without surrounding whitespace; read trims its input, so padding
		// added by the storage format still matches the constant.
		return value.name();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public ItemHook read(String v) throws Exception {
		// An unknown name makes valueOf throw IllegalArgumentException.
		return ItemHook.valueOf(v.trim());
	}

}
