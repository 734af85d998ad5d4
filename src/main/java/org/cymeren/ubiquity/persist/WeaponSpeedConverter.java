/*
 * Maps weapon speed to and from the one-letter codes S, A and F; read matches them
 * case-sensitively and without trimming, and throws on anything else.
 */
package org.cymeren.ubiquity.persist;

import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.items.Weapon;
import org.cymeren.ubiquity.items.Weapon.Speed;

public class WeaponSpeedConverter implements StringValueConverter<Weapon.Speed> {

	@Override
	public String write(Speed value) throws Exception {
		switch (value) {
		case SLOW: return "S";
		case AVERAGE: return "A";
		case FAST: return "F";
		}
		// A constant not listed above falls through to its plain name, which read would reject.
		return String.valueOf(value);
	}

	@Override
	public Speed read(String toParse) throws Exception {
		if (toParse.equals("A")) 
			return Speed.AVERAGE;
		if (toParse.equals("S")) 
			return Speed.SLOW;
		if (toParse.equals("F")) 
			return Speed.FAST;
		
		throw new SerializationException("Don't know how to parse speed: "+toParse);
	}

}
