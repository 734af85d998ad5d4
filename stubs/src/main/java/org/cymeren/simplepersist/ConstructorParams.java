// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the values (set with Persister.setConstructorParameter) passed, in this order, to the
 * constructor of the annotated converter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConstructorParams {
	String[] value();
}
