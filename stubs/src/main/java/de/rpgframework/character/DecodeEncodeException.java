// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.character;

/**
 * Reading or writing a character's rule-specific data failed.
 */
public class DecodeEncodeException extends Exception {

	private static final long serialVersionUID = 1L;

	//-------------------------------------------------------------------
	public DecodeEncodeException(String message) {
		super(message);
	}

	//-------------------------------------------------------------------
	public DecodeEncodeException(String message, Throwable cause) {
		super(message, cause);
	}

}
