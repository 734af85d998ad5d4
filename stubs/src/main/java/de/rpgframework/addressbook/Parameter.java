// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.addressbook;

/**
 * Qualifiers an {@link IdentityInformation} may carry.
 */
public enum Parameter {

	/** The name of a {@link Scope} */
	SCOPE

}
