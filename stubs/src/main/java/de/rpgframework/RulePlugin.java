// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import de.rpgframework.core.CommandBusListener;
import de.rpgframework.core.RoleplayingSystem;

/**
 * A plugin for one roleplaying system, found through java.util.ServiceLoader. The framework calls
 * {@link #init()} first, then {@link #attachConfigurationTree(ConfigContainer)}.
 *
 * @param <C> the plugin's character or core type
 */
public interface RulePlugin<C> extends CommandBusListener {

	//-------------------------------------------------------------------
	/** Ids repeat across plugins of a system ("CORE"). */
	public String getID();

	//-------------------------------------------------------------------
	public String getReadableName();

	//-------------------------------------------------------------------
	public RoleplayingSystem getRules();

	//-------------------------------------------------------------------
	/** Ids of plugins of the same system that must be initialized before this one */
	public Collection<String> getRequiredPlugins();

	//-------------------------------------------------------------------
	public Collection<RulePluginFeatures> getSupportedFeatures();

	//-------------------------------------------------------------------
	/**
	 * @param addBelow the configuration root, already holding one container per system, named
	 *   like the lower-case system name
	 */
	public void attachConfigurationTree(ConfigContainer addBelow);

	//-------------------------------------------------------------------
	public List<ConfigOption<?>> getConfiguration();

	//-------------------------------------------------------------------
	public void init();

	//-------------------------------------------------------------------
	/** May be null */
	public InputStream getAboutHTML();

	//-------------------------------------------------------------------
	/** Language codes ("de", "en") the plugin's texts exist in; none declared by default */
	public default List<String> getLanguages() {
		return Collections.emptyList();
	}

}
