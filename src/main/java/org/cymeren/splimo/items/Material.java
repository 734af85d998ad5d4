package org.cymeren.splimo.items;

import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.BasePluginData;

/**
 * A material items can be made of.
 */
@Root(name="material")
public class Material extends BasePluginData {

}
