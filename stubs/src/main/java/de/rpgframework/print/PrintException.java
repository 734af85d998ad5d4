// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

/**
 * Printing a character into the given format failed.
 */
@SuppressWarnings("serial")
public class PrintException extends Exception {

	//-------------------------------------------------------------------
	public PrintException(PrintType type, String message, Throwable cause) {
		super(message, cause);
	}

}
