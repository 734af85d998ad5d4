// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

import java.util.Iterator;
import java.util.List;

/**
 * One line of a page: its cells from left to right.
 */
public class PrintLine implements Iterable<PrintCell> {

	private List<PrintCell> cells;

	//-------------------------------------------------------------------
	public PrintLine(List<PrintCell> cells) {
		this.cells = cells;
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
