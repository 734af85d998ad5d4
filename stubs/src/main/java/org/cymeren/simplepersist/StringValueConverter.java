// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist;

/**
 * Converts an attribute value from and to its string form.
 */
public interface StringValueConverter<T> {

	T read(String value) throws Exception;

	String write(T value) throws Exception;

}
