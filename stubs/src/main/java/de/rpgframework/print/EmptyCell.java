// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

/**
 * Leaves some columns of a line empty.
 */
public class EmptyCell implements PrintCell {

	private int requiredColumns;

	//-------------------------------------------------------------------
	public EmptyCell(int requiredColumns) {
		this.requiredColumns = requiredColumns;
	}

	//-------------------------------------------------------------------
	public int getRequiredColumns() {
		return requiredColumns;
	}

}
