// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

import java.util.ResourceBundle;

/**
 * Rule data printed in a book: it belongs to a plugin and refers to a page there.
 */
public interface HardcopyPluginData extends PluginData {

	//-------------------------------------------------------------------
	public String getId();

	//-------------------------------------------------------------------
	public RulePlugin<?> getPlugin();

	//-------------------------------------------------------------------
	public void setPlugin(RulePlugin<?> value);

	//-------------------------------------------------------------------
	public int getPage();

	//-------------------------------------------------------------------
	public ResourceBundle getResourceBundle();

	//-------------------------------------------------------------------
	public ResourceBundle getHelpResourceBundle();

	//-------------------------------------------------------------------
	public String getHelpText();

}
