// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.character;

import java.io.IOException;

/**
 * Reading or writing a character's rule-specific data failed. An IOException, since callers
 * that store characters handle both alike.
 */
public class DecodeEncodeException extends IOException {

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
