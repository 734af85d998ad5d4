package org.cymeren.splimo.creature;

import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.BasePluginData;

/**
 * A kind of creature feature, such as WEAK
 */
@Root(name="creaturefeature")
public class CreatureFeatureType extends BasePluginData {

}
