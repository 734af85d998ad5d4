// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist;

/**
 * Reading or writing XML failed.
 */
@SuppressWarnings("serial")
public class SerializationException extends Exception {

	//-------------------------------------------------------------------
	public SerializationException(String message) {
		super(message);
	}

	//-------------------------------------------------------------------
	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}

}
