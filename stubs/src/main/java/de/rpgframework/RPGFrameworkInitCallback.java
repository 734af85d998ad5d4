// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

/**
 * Passed to {@link RPGFramework#initialize(RPGFrameworkInitCallback)}.
 */
public interface RPGFrameworkInitCallback {

}
