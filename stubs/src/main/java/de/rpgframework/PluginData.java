// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

/**
 * Rule data whose page reference and help text come from resource bundle keys.
 */
public interface PluginData {

	//-------------------------------------------------------------------
	public String getHelpI18NKey();

	//-------------------------------------------------------------------
	public String getPageI18NKey();

}
