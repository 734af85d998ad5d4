// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Converts the value of an attribute field from and to its string form.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AttribConvert {
	@SuppressWarnings("rawtypes")
	Class<? extends StringValueConverter> value();
}
