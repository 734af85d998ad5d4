package org.cymeren.shadowrun;

/**
 * A mentor spirit a magician or adept can follow.
 */
public class MentorSpirit extends KeyedPluginData {

}
