// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.social;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import de.rpgframework.ConfigContainer;
import de.rpgframework.core.Player;
import de.rpgframework.social.OnlineService.Feature;

/**
 * The online services "XMPP" (messages between applications) and "Cospace" (character
 * storage and messages), each with its account options in a container below the given one,
 * and the players bound to friends (for the running program).
 */
public class SocialNetworkProvider {

	private List<OnlineService> services;
	private Map<Friend,Player> bound = new HashMap<>();

	//-------------------------------------------------------------------
	public SocialNetworkProvider(ConfigContainer config) {
		config.setResourceBundle(ResourceBundle.getBundle("de/rpgframework/social/social"));
		services = List.of(
				new OnlineService("XMPP", config.createContainer("xmpp"), Feature.APPLICATION_RPC),
				new OnlineService("Cospace", config.createContainer("cospace"), Feature.CHARACTER_STORAGE, Feature.APPLICATION_RPC));
	}

	//-------------------------------------------------------------------
	public List<OnlineService> getOnlineServices() {
		return services;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the player bound to the friend, or null
	 */
	public Player getBoundPlayer(Friend friend) {
		return bound.get(friend);
	}

	//-------------------------------------------------------------------
	public void bindPlayer(Friend friend, Player player) {
		bound.put(friend, player);
	}

}
