// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.session;

/**
 * The screen shown to the players during a session.
 */
public interface SessionScreen {

	//-------------------------------------------------------------------
	/**
	 * How an image is fitted to the screen: SCALE fits it inside, FILL covers the screen.
	 */
	public enum DisplayHint {
		SCALE,
		FILL
	}

}
