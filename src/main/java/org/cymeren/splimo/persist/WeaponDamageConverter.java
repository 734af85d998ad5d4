/*
 * Converts between dice text and the packed int held in damage fields; writing recovers the parts
 * by rounding to the nearest 10000 and 100, so negative modifiers come back out.
 */
package org.cymeren.splimo.persist;

import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;

/**
 * Damage such as "1W6" or "2W10+3", held as dice*10000 + sides*100 + modifier, so 1W6 is 10600 and
 * 1W6-1 is 10599. Modifiers run from -50 to 49.
 */
public class WeaponDamageConverter implements StringValueConverter<Integer> {

	//-------------------------------------------------------------------
	@Override
	public String write(Integer value) throws Exception {
		// Rounding with +5000 and +50 lets a negative modifier borrow from the sides: 10599 gives
		// dice 1, rest 599, sides 6 and mod -1, so "1W6-1".
		int dice  = (value+5000)/10000;
		int rest  = value - dice*10000;
		int sides = (rest+50)/100;
		int mod   = rest - sides*100;
		String ret = dice+"W"+sides;
		if (mod>0) return ret+"+"+mod;
		if (mod<0) return ret+mod;
		return ret;
	}

	//-------------------------------------------------------------------
	@Override
	public Integer read(String value) throws Exception {
		String text = value.trim().toUpperCase();
		int w = text.indexOf('W');
		// A value below 1 rejects both a missing 'W' (-1) and a 'W' with no dice count before it
		// (0).
		if (w<1)
			throw new SerializationException("Not a damage like 1W6+2: '"+value+"'");
		// Takes the rightmost of '+' and '-'; with neither, both indexes are -1 and the sides run
		// to the end. Example: "2W10+3" gives dice 2, sides 10, mod 3, so 21003.
		int sign = Math.max(text.indexOf('+'), text.indexOf('-'));
		try {
			int dice  = Integer.parseInt(text.substring(0, w));
			int sides = Integer.parseInt(text.substring(w+1, (sign<0)?text.length():sign));
			// A '+' is skipped, but a '-' stays in the parsed text, so "-1" parses to -1.
			int mod   = (sign<0) ? 0 : Integer.parseInt(text.substring((text.charAt(sign)=='+')?sign+1:sign));
			return dice*10000 + sides*100 + mod;
		} catch (NumberFormatException e) {
			throw new SerializationException("Not a damage like 1W6+2: '"+value+"'");
		}
	}

}
