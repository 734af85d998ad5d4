package org.cymeren.shadowrun;

/**
 * A feature a ritual can have, referenced by id.
 */
public class RitualFeature extends KeyedPluginData {

}
