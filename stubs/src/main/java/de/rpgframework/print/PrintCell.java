// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

/**
 * One cell of a line in a print template: an EmptyCell, an ElementCell or a MultiRowCell.
 */
public interface PrintCell {

}
