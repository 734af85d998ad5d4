// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.products;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import de.rpgframework.core.RoleplayingSystem;

/**
 * The product catalogue. No catalogue is shipped, so it holds no adventures.
 */
public class ProductService {

	private Map<RoleplayingSystem, Map<String,Adventure>> adventures = new EnumMap<>(RoleplayingSystem.class);

	//-------------------------------------------------------------------
	public ProductService() {
	}

	//-------------------------------------------------------------------
	/**
	 * @return the adventure with that id, or null if the catalogue has none
	 */
	public Adventure getAdventure(RoleplayingSystem rules, String id) {
		return adventures.getOrDefault(rules, new HashMap<>()).get(id);
	}

}
