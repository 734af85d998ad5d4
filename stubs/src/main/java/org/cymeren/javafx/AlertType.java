// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

/**
 * Kind of an alert of {@link ScreenManager#showAlertAndCall}. It decides the buttons:
 * CONFIRMATION offers YES and NO, QUESTION OK and CANCEL, NOTIFICATION and ERROR only OK.
 */
public enum AlertType {
	CONFIRMATION,
	ERROR,
	NOTIFICATION,
	QUESTION
}
