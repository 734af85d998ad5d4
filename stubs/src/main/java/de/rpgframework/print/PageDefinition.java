// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

import java.util.Iterator;
import java.util.List;

/**
 * One page of a print template: its lines from top to bottom.
 */
public class PageDefinition implements Iterable<PrintLine> {

	private List<PrintLine> lines;

	//-------------------------------------------------------------------
	public PageDefinition(List<PrintLine> lines) {
		this.lines = lines;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<PrintLine> iterator() {
		return lines.iterator();
	}

}
