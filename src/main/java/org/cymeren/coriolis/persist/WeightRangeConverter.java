/*
 * Converts a weight range to and from text such as "LIGHT" or "LIGHT-HEAVY". A value without a
 * dash has a null upper weight.
 */
package org.cymeren.coriolis.persist;

import org.cymeren.coriolis.CoriolisItemTemplate.Weight;
import org.cymeren.coriolis.WeightRange;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;

/**
 * Stores a weight as "LIGHT" or, for a range, as "LIGHT-HEAVY".
 */
public class WeightRangeConverter implements StringValueConverter<WeightRange> {

	//--------------------------------------------------------------------
	@Override
	public String write(WeightRange value) throws Exception {
		// Writing relies on WeightRange.toString giving a form that read can parse.
		return value.toString();
	}

	//--------------------------------------------------------------------
	@Override
	public WeightRange read(String value) throws Exception {
		// "LIGHT-HEAVY" splits into ["LIGHT","HEAVY"], and "LIGHT" into ["LIGHT"]. Only the whole
		// string is trimmed, so spaces around the dash make valueOf fail, and any parts after the
		// second are ignored.
		String[] parts = value.trim().split("-");
		try {
			return new WeightRange(Weight.valueOf(parts[0]), (parts.length>1) ? Weight.valueOf(parts[1]) : null);
		} catch (IllegalArgumentException e) {
			// Thrown when either part is not a Weight name, quoting the whole input.
			throw new SerializationException("Unknown weight '"+value+"'");
		}
	}

}
