// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.addressbook;

/**
 * The part of life an {@link IdentityInformation} belongs to.
 */
public enum Scope {

	HOME,
	WORK

}
