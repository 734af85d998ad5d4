package org.cymeren.splimo.items;

import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.BasePluginData;

/**
 * A kind of item feature ("Merkmal"); names from the key "feature.&lt;id&gt;".
 */
@Root(name="feature")
public class FeatureType extends BasePluginData {

}
