// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

/**
 * How a screen, wizard page or alert was left. Also names the navigation buttons.
 */
public enum CloseType {
	APPLY,
	BACK,
	CANCEL,
	FINISH,
	NEXT,
	NO,
	OK,
	YES
}
