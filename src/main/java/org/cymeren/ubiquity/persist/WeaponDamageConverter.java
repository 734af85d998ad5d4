/*
 * Converts weapon damage to and from short text: the number followed by L for lethal or N for
 * non-lethal, with a lone "*" standing for any negative value.
 */
package org.cymeren.ubiquity.persist;

import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.items.Damage;

public class WeaponDamageConverter implements StringValueConverter<Damage> {

	@Override
	public String write(Damage value) throws Exception {
		if (value.getValue()<0)
			return "*";
		if (value.getType()==Damage.Type.LETHAL)
			return value.getValue()+"L";
		else
			return value.getValue()+"N";
	}

	@Override
	public Damage read(String toParse) throws Exception {
		toParse = toParse.trim();
		// A lone "*" carries no type letter; it stands for negative damage.
		if (toParse.equals("*"))
			return new Damage(-1, Damage.Type.LETHAL);
		// A trailing "*" is dropped, so "4L*" parses the same as "4L".
		if (toParse.endsWith("*"))
			toParse = toParse.substring(0, toParse.length()-1);
		String num_s = toParse.substring(0, toParse.length()-1);
		// The type letter is upper-cased, so "3n" yields non-lethal 3; D and T are read as lethal
		// too.
		char type = toParse.toUpperCase().charAt(toParse.length()-1);
		int val  = Integer.parseInt(num_s);
		// Any negative number collapses to -1, the same value a lone "*" gives.
		if (val<0) val=-1;
		
		if (type=='L' || type=='D' || type=='T')
			return new Damage(val, Damage.Type.LETHAL);
		else if (type=='N')
			return new Damage(val, Damage.Type.NON_LETHAL);
		else
			throw new SerializationException("Don't know how to parse damage: "+toParse);
	}

}
