// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx.fluent;

import org.cymeren.javafx.CloseType;

/**
 * Content that decides itself how it is left. When the user goes back from such a screen, the
 * {@link org.cymeren.javafx.ScreenManager} calls {@link #close()}, which is expected to ask the
 * user and then call {@link #close(CloseType)}; afterwards the screen leaves the stack.
 */
public interface CloseableContent {

	public void close();

	/**
	 * @return false to stay open
	 */
	public boolean close(CloseType type);

}
