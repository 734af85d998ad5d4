// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

import java.util.Iterator;
import java.util.List;

/**
 * Stacks several cells on top of each other in the columns of one cell.
 */
public class MultiRowCell implements PrintCell, Iterable<PrintCell> {

	private int requiredColumns;
	private List<PrintCell> cells;

	//-------------------------------------------------------------------
	public MultiRowCell(int requiredColumns, List<PrintCell> cells) {
		this.requiredColumns = requiredColumns;
		this.cells           = cells;
	}

	//-------------------------------------------------------------------
	public int getRequiredColumns() {
		return requiredColumns;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<PrintCell> iterator() {
		return cells.iterator();
	}

}
