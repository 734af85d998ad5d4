/*
 * Stores a list of item subtypes as one comma-separated string of enum constant names, and
 * rebuilds the list from such a string.
 */
package org.cymeren.shadowrun.persist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class ItemSubTypesConverter implements StringValueConverter<List<ItemSubType>> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(List<ItemSubType> value) throws Exception {
		// Null and empty lists both write as null, so read cannot tell them apart.
		if (value==null || value.isEmpty())
			return null;
		StringBuffer buf = new StringBuffer();
		Iterator<ItemSubType> it = value.iterator();
		while (it.hasNext()) {
			buf.append(it.next().name());
			// A comma goes only between names, so a list of X then Y writes "X,Y" with no trailing
			// comma.
			if (it.hasNext())
				buf.append(",");
		}
		return buf.toString();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public List<ItemSubType> read(String v) throws Exception {
		List<ItemSubType> ret = new ArrayList<ItemSubType>();
		// StringTokenizer skips empty tokens, so "X,,Y" reads as two entries. Spaces are not
		// trimmed, so "X, Y" passes " Y" to valueOf.
		StringTokenizer tok = new StringTokenizer(v, ",");
		while (tok.hasMoreTokens()) {
			// valueOf throws IllegalArgumentException for any text that is not an exact constant
			// name.
			ret.add( ItemSubType.valueOf(tok.nextToken()) );
		}
		return ret;
	}

}
