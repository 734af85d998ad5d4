// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.character;

/**
 * Marks the character model of a rule system.
 */
public interface RuleSpecificCharacterObject {

}
