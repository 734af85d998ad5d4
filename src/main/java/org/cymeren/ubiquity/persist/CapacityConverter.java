/*
 * Converts a Capacity to and from a string. Writing uses the value's own toString, while reading
 * splits off the leading digits as the number and keeps any remaining text as the loading note.
 */
package org.cymeren.ubiquity.persist;

import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.items.Capacity;

/**
 * Reads a capacity as leading digits followed by an optional loading note, e.g. "6" or "8m".
 */
public class CapacityConverter implements StringValueConverter<Capacity> {

	//-------------------------------------------------------------------
	@Override
	public String write(Capacity value) throws Exception {
		return value.toString();
	}

	//-------------------------------------------------------------------
	@Override
	public Capacity read(String toParse) throws Exception {
		// Digits are counted from the start, so "8m" stops at index 1. A blank string or a leading
		// sign leaves pos at 0 and fails.
		String text = toParse.trim();
		int pos = 0;
		while (pos<text.length() && Character.isDigit(text.charAt(pos)))
			pos++;
		if (pos==0)
			throw new SerializationException("Don't know how to parse capacity: "+toParse);
		// Trimming lets "12 m" read as 12 with note "m"; "6" leaves an empty note, stored as null.
		String loading = text.substring(pos).trim();
		return new Capacity(Integer.parseInt(text.substring(0, pos)), loading.isEmpty()?null:loading);
	}

}
