// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

/**
 * A node of the configuration tree holding containers and options in the order they were
 * created. The values of its options persist under its preference node: the one given with
 * {@link #changePreferences(Preferences)}, else the parent's node plus this container's id
 * (the root's node is /de/rpgframework/config).
 */
public class ConfigContainer implements ConfigNode, Iterable<ConfigNode> {

	private final static Logger logger = Logger.getLogger("rpgframework");

	private ConfigContainer parent;
	private String id;
	private List<ConfigNode> children = new ArrayList<>();
	private Preferences prefs;
	private ResourceBundle res;

	//-------------------------------------------------------------------
	/**
	 * @param parent null for the root
	 */
	ConfigContainer(ConfigContainer parent, String id) {
		this.parent = parent;
		this.id     = id;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return getPathID();
	}

	//-------------------------------------------------------------------
	public String getName() {
		return label(id);
	}

	//-------------------------------------------------------------------
	public String getPathID() {
		return (parent==null) ? id : parent.getPathID()+"/"+id;
	}

	//-------------------------------------------------------------------
	public Iterator<ConfigNode> iterator() {
		return children.iterator();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the new container, or the existing one with this id
	 */
	public ConfigContainer createContainer(String id) {
		ConfigNode existing = getChild(id);
		if (existing instanceof ConfigContainer)
			return (ConfigContainer) existing;
		ConfigContainer child = new ConfigContainer(this, id);
		children.add(child);
		return child;
	}

	//-------------------------------------------------------------------
	public <T> ConfigOption<T> createOption(String id, ConfigOption.Type type, T defaultValue) {
		ConfigOption<T> option = new ConfigOption<>(this, id, type, defaultValue);
		children.add(option);
		return option;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the child with that id, or null
	 */
	public ConfigNode getChild(String id) {
		for (ConfigNode node : children) {
			if (id.equals(nodeID(node)))
				return node;
		}
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the option with that id, or null
	 */
	@SuppressWarnings("rawtypes")
	public ConfigOption getOption(String id) {
		ConfigNode node = getChild(id);
		return (node instanceof ConfigOption) ? (ConfigOption)node : null;
	}

	//-------------------------------------------------------------------
	private static String nodeID(ConfigNode node) {
		return (node instanceof ConfigContainer) ? ((ConfigContainer)node).id : ((ConfigOption<?>)node).getID();
	}

	//-------------------------------------------------------------------
	public void changePreferences(Preferences prefs) {
		this.prefs = prefs;
	}

	//-------------------------------------------------------------------
	Preferences getPreferences() {
		if (prefs!=null)
			return prefs;
		return (parent==null) ? Preferences.userRoot().node("/de/rpgframework/"+id) : parent.getPreferences().node(id);
	}

	//-------------------------------------------------------------------
	public void setResourceBundle(ResourceBundle res) {
		this.res = res;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the key's text in the nearest bundle up the tree, else the key
	 */
	String label(String key) {
		for (ConfigContainer cont = this; cont!=null; cont = cont.parent) {
			if (cont.res!=null)
				return cont.res.containsKey(key) ? cont.res.getString(key) : key;
		}
		return key;
	}

	//-------------------------------------------------------------------
	/**
	 * Stores the changed values of the options in this container and below.
	 */
	public void fireConfigChange() {
		for (ConfigNode node : children) {
			if (node instanceof ConfigContainer)
				((ConfigContainer)node).fireConfigChange();
			else
				((ConfigOption<?>)node).store();
		}
		try {
			getPreferences().flush();
		} catch (BackingStoreException e) {
			logger.error("Failed storing configuration "+getPathID(), e);
		}
	}

}
