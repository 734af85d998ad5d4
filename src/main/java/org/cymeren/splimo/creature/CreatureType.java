package org.cymeren.splimo.creature;

import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.BasePluginData;

/**
 * A kind of creature, such as beast or spirit
 */
@Root(name="creaturetype")
public class CreatureType extends BasePluginData {

}
