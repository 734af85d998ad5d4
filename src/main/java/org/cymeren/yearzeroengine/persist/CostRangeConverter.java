/*
 * Converts a cost to and from attribute text: one number gives a range whose minimum and maximum
 * are equal, two numbers joined by a hyphen give the minimum and the maximum.
 */
package org.cymeren.yearzeroengine.persist;

import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.yearzeroengine.CostRange;

/**
 * Stores a cost as "100" or, for a range, as "100-500".
 */
public class CostRangeConverter implements StringValueConverter<CostRange> {

	//-------------------------------------------------------------------
	@Override
	public String write(CostRange value) throws Exception {
		return value.toString();
	}

	//-------------------------------------------------------------------
	@Override
	public CostRange read(String value) throws Exception {
		// Each part is trimmed again, so "100 - 500" reads as 100 to 500. Parts after the second
		// are ignored: "1-2-3" reads as 1 to 2.
		String[] parts = value.trim().split("-");
		try {
			int min = Integer.parseInt(parts[0].trim());
			return new CostRange(min, (parts.length>1) ? Integer.parseInt(parts[1].trim()) : min);
		} catch (NumberFormatException e) {
			// A part that is not a number becomes a SerializationException that quotes the whole
			// raw text.
			throw new SerializationException("Invalid cost '"+value+"'");
		}
	}

}
