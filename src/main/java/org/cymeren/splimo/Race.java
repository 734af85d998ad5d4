package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * A race, which sets the size of its members.
 */
@Root(name="race")
public class Race extends BasePluginData {

	@org.cymeren.simplepersist.Attribute
	private int size = 5;

	//-------------------------------------------------------------------
	public int getSize() {
		return size;
	}

}
