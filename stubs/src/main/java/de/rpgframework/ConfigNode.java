// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

/**
 * A node of the configuration tree: a {@link ConfigContainer} or a {@link ConfigOption}.
 */
public interface ConfigNode {

	//-------------------------------------------------------------------
	/** The label: the node's id looked up in the resource bundle, else the id */
	public String getName();

	//-------------------------------------------------------------------
	/** The ids from the root to this node, joined by "/" */
	public String getPathID();

}
