// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

/**
 * Gives the one framework instance, created on first request.
 */
public class RPGFrameworkLoader {

	private static RPGFramework instance;

	//-------------------------------------------------------------------
	/**
	 * The system property "ruleLimit" is read when the instance is created.
	 */
	public static synchronized RPGFramework getInstance() {
		if (instance==null)
			instance = new RPGFramework();
		return instance;
	}

}
