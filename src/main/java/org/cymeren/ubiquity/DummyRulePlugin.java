/*
 * Answers every plugin query with a fixed value: the id and rules given to the constructor come
 * back unchanged, the readable name is built from both, and the required plugins, features and
 * configuration options are each a new empty list on every call. Configuration, init and the about
 * page do nothing or return null, and each command is refused. No state changes after
 * construction, so the methods may be called in any order.
 */
package org.cymeren.ubiquity;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.RulePlugin;
import de.rpgframework.RulePluginFeatures;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A plugin that only names a system and an id: the owner of rule data loaded outside the
 * framework's boot (e.g. by an example program). It does nothing and claims no commands.
 */
public class DummyRulePlugin<T> implements RulePlugin<T> {

	/**
	 * Set only by the constructor; getRules and getReadableName read it.
	 */
	private RoleplayingSystem rules;
	/**
	 * Set only by the constructor and returned by getID, so the framework knows this plugin only
	 * by this value.
	 */
	private String id;

	//-------------------------------------------------------------------
	public DummyRulePlugin(RoleplayingSystem rules, String id) {
		this.rules = rules;
		this.id    = id;
	}

	//-------------------------------------------------------------------
	@Override
	public String getID() {
		return id;
	}

	//-------------------------------------------------------------------
	@Override
	public String getReadableName() {
		// String concatenation, so null rules give "null " followed by the id.
		return rules+" "+id;
	}

	//-------------------------------------------------------------------
	@Override
	public RoleplayingSystem getRules() {
		return rules;
	}

	//-------------------------------------------------------------------
	@Override
	public Collection<String> getRequiredPlugins() {
		// A fresh list per call, so a caller adding to it changes nothing here.
		return new ArrayList<String>();
	}

	//-------------------------------------------------------------------
	@Override
	public Collection<RulePluginFeatures> getSupportedFeatures() {
		return new ArrayList<RulePluginFeatures>();
	}

	//-------------------------------------------------------------------
	@Override
	public void attachConfigurationTree(ConfigContainer addBelow) {
	}

	//-------------------------------------------------------------------
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return new ArrayList<ConfigOption<?>>();
	}

	//-------------------------------------------------------------------
	@Override
	public void init() {
	}

	//-------------------------------------------------------------------
	@Override
	public InputStream getAboutHTML() {
		// No about page exists, so callers must handle null.
		return null;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean willProcessCommand(Object src, CommandType type, Object... values) {
		// Always false, so a framework that asks first never routes a command here.
		return false;
	}

	//-------------------------------------------------------------------
	@Override
	public CommandResult handleCommand(Object src, CommandType type, Object... values) {
		// Echoes the type with the flag false, matching the refusal in willProcessCommand.
		return new CommandResult(type, false);
	}

}
