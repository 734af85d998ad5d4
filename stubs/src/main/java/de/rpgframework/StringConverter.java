// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

/**
 * Turns a configuration value into the text that is stored or shown, and back.
 */
public interface StringConverter<T> {

	//-------------------------------------------------------------------
	public String toString(T value);

	//-------------------------------------------------------------------
	public T fromString(String value);

}
