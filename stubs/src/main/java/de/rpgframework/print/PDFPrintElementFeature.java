// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

/**
 * What a print element supports when it is placed in a print template.
 */
public enum PDFPrintElementFeature {

	/** Renders differently as left or right part of a pair, or standalone */
	ORIENTATION,
	/** Can take more columns than it requires */
	EXPAND_HORIZONTAL,
	/** Can take more rows */
	EXPAND_VERTICAL,
	/** Prints one of several objects of the character, chosen by index */
	INDEXABLE,
	/** Prints the entries matching one of its filter options */
	FILTER

}
