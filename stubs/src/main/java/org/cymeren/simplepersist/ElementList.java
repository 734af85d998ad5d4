// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stores a list, one element per entry. On a field the entries sit in a wrapper element named after
 * the field, or directly in the owner's element if inline. On a class that extends a list the
 * object's own element holds the entries.
 * <p>
 * Entries of several classes: list them in types(); each entry's element name is the
 * {@link Root} name of its class (else its lower-case simple name) and picks the class on read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
@Inherited
public @interface ElementList {
	String entry() default "";
	Class<?> type() default Object.class;
	boolean inline() default false;
	/** Builds each entry from its start element and writes its attributes; the default means none. */
	@SuppressWarnings("rawtypes")
	Class<? extends XMLElementConverter> convert() default XMLElementConverter.class;
	Class<?>[] types() default {};
}
