// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

/**
 * An init callback that does nothing.
 */
public class DummyRPGFrameworkInitCallback implements RPGFrameworkInitCallback {

}
