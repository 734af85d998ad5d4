// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

/**
 * The output formats a print plugin offers.
 */
public enum PrintType {

	PDF

}
