/*
 * Holds a plain list of names as a nametable entry of the rule data.
 */
package org.cymeren.splimo;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;

/**
 * Names to pick for characters of a culture.
 */
@Root(name="nametable")
public class NameTable extends BasePluginData {

	/**
	 * Inline, so each name element sits directly inside nametable; getNames returns this list
	 * itself, not a copy.
	 */
	@ElementList(entry="name", type=String.class, inline=true)
	private List<String> names = new ArrayList<>();

	//-------------------------------------------------------------------
	public List<String> getNames() {
		return names;
	}

}
