// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.boot;

/**
 * The steps {@link de.rpgframework.RPGFramework#initialize} runs, in this order.
 */
public enum StandardBootSteps {

	/** Services (characters, products, print templates, licences) and the configuration root */
	FRAMEWORK_PLUGINS,
	/** Finds, orders, initializes the rule plugins and lets them attach their configuration */
	ROLEPLAYING_SYSTEMS

}
