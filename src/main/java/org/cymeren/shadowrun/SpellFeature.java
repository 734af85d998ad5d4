package org.cymeren.shadowrun;

/**
 * A feature a spell can have, referenced by id.
 */
public class SpellFeature extends KeyedPluginData {

}
