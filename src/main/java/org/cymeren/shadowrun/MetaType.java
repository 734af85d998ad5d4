package org.cymeren.shadowrun;

/**
 * A metatype (e.g. human or dwarf), stored by its key.
 */
public class MetaType extends KeyedPluginData {

	//-------------------------------------------------------------------
	public String getKey() {
		return id;
	}

}
