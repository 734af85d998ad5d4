// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg.modification;

/**
 * A choice the user still has to make between several modifications.
 */
public interface DecisionToMake {

}
