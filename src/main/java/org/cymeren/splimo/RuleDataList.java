/*
 * Gathers the entries of a rule data file, its data element, into one list, each child element
 * read as whichever listed class its element name belongs to. A class left out of the types list
 * cannot be read from such a file, and every listed class must be a BasePluginData, since the list
 * holds nothing else.
 */
package org.cymeren.splimo;

import java.util.ArrayList;

import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.creature.Creature;
import org.cymeren.splimo.creature.CreatureFeatureType;
import org.cymeren.splimo.creature.CreatureModule;
import org.cymeren.splimo.creature.CreatureType;
import org.cymeren.splimo.items.FeatureType;
import org.cymeren.splimo.items.ItemTemplate;
import org.cymeren.splimo.items.Material;

/**
 * The content of a rule data file: entries of any kind of data, each named by its element.
 */
@Root(name="data")
@ElementList(types={Skill.class, Mastership.class, Spell.class, Power.class, Resource.class, Race.class, Culture.class,
		Background.class, Education.class, Language.class, CultureLore.class, NameTable.class, FeatureType.class,
		ItemTemplate.class, Material.class, CreatureType.class, CreatureFeatureType.class, CreatureModule.class, Creature.class})
public class RuleDataList extends ArrayList<BasePluginData> {

	// ArrayList is Serializable, so a fixed serial version is declared.
	private static final long serialVersionUID = 1L;

}
