package org.cymeren.ubiquity;

import org.apache.log4j.Logger;

/**
 * Base for localized Ubiquity rule data: the Year Zero Engine's base with the name and short
 * description the Ubiquity screens show. Each subclass keeps its own id.
 */
public abstract class BasePluginData extends org.cymeren.yearzeroengine.BasePluginData {

	protected static Logger logger = Logger.getLogger("ubiquity");

	//-------------------------------------------------------------------------
	public abstract String getName();

	//-------------------------------------------------------------------------
	/**
	 * @return a one-line description, or null where the data has none
	 */
	public String getShortDescription() {
		return null;
	}

}
