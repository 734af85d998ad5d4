/*
 * Maps fire-rate constants to short tokens and back. write emits '1/4', '1/2', '1', 'M' or 'A',
 * and read accepts each of those as well as the alternatives '¼', '½', 'H' and 'V', so text in
 * either form loads.
 */
package org.cymeren.ubiquity.persist;

import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.items.RangeWeapon.FireRate;

public class FireRateConverter implements StringValueConverter<FireRate> {

	//-------------------------------------------------------------------
	public FireRateConverter() {
	}

	//-------------------------------------------------------------------
	@Override
	public String write(FireRate value) throws Exception {
		switch (value) {
		case EVERY_FOURTH_TURN: return "1/4";
		case EVERY_OTHER_TURN : return "1/2";
		case EVERY_TURN       : return  "1";
		case SEMIAUTOMATIC    : return "M";
		case AUTOMATIC        : return "A";
		default:
			// Any other constant is written by its name; read has no branch for such names and
			// rejects them with SerializationException.
			return String.valueOf(value);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public FireRate read(String toParse) throws Exception {
		// Matching is exact and case-sensitive; a null string throws NullPointerException before
		// any check.
		if (toParse.equals("¼")) return FireRate.EVERY_FOURTH_TURN;
		if (toParse.equals("1/4")) return FireRate.EVERY_FOURTH_TURN;
		if (toParse.equals("½")) return FireRate.EVERY_OTHER_TURN;
		if (toParse.equals("1/2")) return FireRate.EVERY_OTHER_TURN;
		if (toParse.equals("1")) return FireRate.EVERY_TURN;

		if (toParse.equals("H")) return FireRate.SEMIAUTOMATIC;
		if (toParse.equals("M")) return FireRate.SEMIAUTOMATIC;
		if (toParse.equals("V")) return FireRate.AUTOMATIC;
		if (toParse.equals("A")) return FireRate.AUTOMATIC;

		throw new SerializationException("Don't know how to parse rate: "+toParse);
	}

}
