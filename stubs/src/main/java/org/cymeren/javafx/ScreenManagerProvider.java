// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

/**
 * Anything that knows the screen manager it is shown by.
 */
public interface ScreenManagerProvider {

	public ScreenManager getScreenManager();

}
