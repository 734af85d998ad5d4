// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.gamemaster.jfx;

import de.rpgframework.session.SessionScreenLevel;

import javafx.scene.Node;

/**
 * One layer of the game master's session screen. The host stacks the content nodes of its plugins
 * by layer, once for the game master and once for the players, and shows their settings nodes.
 */
public interface SessionScreenPlugin {

	//-------------------------------------------------------------------
	public enum Viewer {
		GAMEMASTER,
		PLAYER
	}

	//-------------------------------------------------------------------
	public String getName();

	//-------------------------------------------------------------------
	public SessionScreenLevel getLayer();

	//-------------------------------------------------------------------
	/**
	 * Size of the players' screen in pixels
	 */
	public void setSize(int width, int height);

	//-------------------------------------------------------------------
	public Node getSettingsNode();

	//-------------------------------------------------------------------
	/**
	 * @return The layer's node for this viewer, or null when the layer is hidden
	 */
	public Node getContentNode(Viewer viewer);

}
